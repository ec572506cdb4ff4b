/*
 * Opens the game activity under Robolectric and checks that it builds the page address from the
 * intent extras and the saved token, answers the page's mobile bridge, passes music-volume changes
 * to the page and closes through the page on Back. Every check reads the WebView shadow's last
 * loaded URL, so each one is made right after the call it tests.
 */
package com.alralor.atm.phonics.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alralor.atm.phonics.student.bean.Constant;
import com.alralor.atm.phonics.student.presenter.JsInterface;
import com.alralor.atm.phonics.student.ui.activities.PlayGameActivity;
import com.alralor.atm.phonics.student.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The game page, opened with the extras that MainActivity sends.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {
    private static final String VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    private AudioManager audio;
    private ActivityController<PlayGameActivity> controller;

    @Before
    public void openGame() {
        System.setProperty("phonics.web.url", "http://localhost/play.html");
        ShareUtils.getInstance().putString("token", "TOKEN");
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGameActivity.class)
                .putExtra("id", "7 a").putExtra("gametype", Constant.UMGAME_TYPE.CANNON);
        controller = Robolectric.buildActivity(PlayGameActivity.class, intent).setup();
    }

    @Test
    public void pageLoadsWithGameAndTokenAndBridgeAnswers() {
        ShadowWebView web = shadowOf((WebView) controller.get().findViewById(R.id.playgame_web));
        // The id 7 a arrives percent-encoded as 7%20a, followed by the saved token and
        // deviceType=2.
        assertEquals("http://localhost/play.html?game=7%20a&token=TOKEN&deviceType=2", web.getLastLoadedUrl());

        JsInterface bridge = (JsInterface) web.getJavascriptInterface("mobile");
        bridge.VoiceNow();
        // VoiceNow makes the activity call OnVoiceChange with the music volume as a fraction of
        // its maximum.
        assertEquals("javascript:OnVoiceChange(" + volume() + ")", web.getLastLoadedUrl());
        bridge.PopView("");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void volumeChangeReachesPageAndBackClosesIt() {
        PlayGameActivity activity = controller.get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.playgame_web));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        activity.sendBroadcast(new Intent(VOLUME_CHANGED));
        // The broadcast is delivered only when the main looper runs, so without idle() the page
        // would still hold the earlier URL.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("javascript:OnVoiceChange(" + volume() + ")", web.getLastLoadedUrl());

        // Back must be consumed and passed to the page's PopView, and the activity still ends up
        // finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:PopView()", web.getLastLoadedUrl());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After destroy no receiver may remain for the volume action, so the activity must
        // unregister the one it registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(VOLUME_CHANGED)).isEmpty());
    }

    private double volume() {
        // Casting before dividing keeps the fraction, since int division would give 0 whenever the
        // volume is below the maximum.
        return (double) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
