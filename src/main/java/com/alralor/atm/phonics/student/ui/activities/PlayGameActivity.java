/*
 * Hosts one game as a web page. The game id and type come from the launching Intent and the token
 * from stored preferences, and the page is loaded with these plus deviceType=2 as query
 * parameters. A JsInterface, exposed to the page as "mobile", gets the starting music volume as a
 * fraction. A registered receiver then pushes each later volume change into the page through
 * OnVoiceChange. Back calls the page's PopView and closes the activity, and onDestroy destroys the
 * WebView and unregisters the receiver.
 */
package com.alralor.atm.phonics.student.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alralor.atm.phonics.student.R;
import com.alralor.atm.phonics.student.bean.Config;
import com.alralor.atm.phonics.student.bean.Constant;
import com.alralor.atm.phonics.student.databinding.ActivityPlaygameBinding;
import com.alralor.atm.phonics.student.presenter.JsInterface;
import com.alralor.atm.phonics.student.ui.base.BaseActivity;
import com.alralor.atm.phonics.student.utils.FileHelper;
import com.alralor.atm.phonics.student.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PlayGameActivity extends BaseActivity {

    private ActivityPlaygameBinding mbind;
    private Map<String, String> filterMap = new HashMap<>();
    private String gameId;
    private String token;
    private JsInterface jsInterface;
    private FileHelper fileHelper;
    private AudioManager audioManager;
    private VoiceBro bro;
    private String gameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getIntent().getStringExtra("id");
        gameType = getIntent().getStringExtra("gametype");
        token = ShareUtils.getInstance().getString("token");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        mbind = DataBindingUtil.setContentView(this, R.layout.activity_playgame);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Example: with a maximum of 15 and a current level of 6 the result is 0.4. Both values
        // are doubles so the division keeps the fraction.
        double max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        double current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        double result = current / max;
        jsInterface = new JsInterface(PlayGameActivity.this, mbind.playgameWeb,result);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        bro = new VoiceBro(mbind.playgameWeb);
        // Paired with unregisterReceiver in onDestroy, which throws for a receiver that is not
        // registered.
        registerReceiver(bro, intentFilter);
        initWebView();
    }


    private void initWebView() {
        final WebSettings settings = mbind.playgameWeb.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        // Pages load from the cache when one is present and from the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setUseWideViewPort(true);
        mbind.playgameWeb.setInitialScale(1);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(true);
        // Remote debugging of the page is switched on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The page calls the JsInterface methods through the global name mobile.
        mbind.playgameWeb.addJavascriptInterface(jsInterface, "mobile");
        // Example: for id 12 the query appended to Config.getWebUrl() is ?game=12&token= followed
        // by the stored token and &deviceType=2.
        mbind.playgameWeb.loadUrl(Config.getWebUrl()+"?game="+Uri.encode(gameId)+"&token="+token+"&deviceType=2");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is handled. It runs PopView in the page and
        // finishes at once, and returning true skips the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (mbind.playgameWeb != null) {
                mbind.playgameWeb.loadUrl("javascript:PopView()");
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Computes the same volume fraction as onCreate on each volume broadcast and hands it to the
     * page by loading a javascript: URL. It is an inner class so it can call the activity's
     * getSystemService.
     */
    public class VoiceBro extends BroadcastReceiver {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        private WebView mwebView;
        public VoiceBro(WebView webView){
            this.mwebView=webView;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            double max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            double current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            double result = current / max;
            // Example: a level of 9 out of 15 loads javascript:OnVoiceChange(0.6).
            String js="javascript:OnVoiceChange("+result+")";
            mwebView.loadUrl(js);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // gameType comes from the gametype extra, which MainActivity always sets, with an empty
        // string for unknown rows. TEST and the empty string match no branch, so no page timing is
        // recorded for them.
        if (gameType.equals(Constant.UMGAME_TYPE.CANNON)) {
            MobclickAgent.onPageStart(Constant.UMGAME_TYPE.CANNON);
        }else if (gameType.equals(Constant.UMGAME_TYPE.MEMORY)){
            MobclickAgent.onPageStart(Constant.UMGAME_TYPE.MEMORY);
        }else if (gameType.equals(Constant.UMGAME_TYPE.NINJA)) {
            MobclickAgent.onPageStart(Constant.UMGAME_TYPE.NINJA);
        }else if (gameType.equals(Constant.UMGAME_TYPE.WRITING)) {
            MobclickAgent.onPageStart(Constant.UMGAME_TYPE.WRITING);
        }else if (gameType.equals(Constant.UMGAME_TYPE.FIND)){
            MobclickAgent.onPageStart(Constant.UMGAME_TYPE.FIND);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same page name that onResume started.
        if (gameType.equals(Constant.UMGAME_TYPE.CANNON)) {
            MobclickAgent.onPageEnd(Constant.UMGAME_TYPE.CANNON);
        }else if (gameType.equals(Constant.UMGAME_TYPE.MEMORY)){
            MobclickAgent.onPageEnd(Constant.UMGAME_TYPE.MEMORY);
        }else if (gameType.equals(Constant.UMGAME_TYPE.NINJA)) {
            MobclickAgent.onPageEnd(Constant.UMGAME_TYPE.NINJA);
        }else if (gameType.equals(Constant.UMGAME_TYPE.WRITING)) {
            MobclickAgent.onPageEnd(Constant.UMGAME_TYPE.WRITING);
        }else if (gameType.equals(Constant.UMGAME_TYPE.FIND)){
            MobclickAgent.onPageEnd(Constant.UMGAME_TYPE.FIND);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the page, then unregisters the receiver registered in onCreate.
        if (mbind.playgameWeb != null) {
            mbind.playgameWeb.destroy();
        }
        unregisterReceiver(bro);
    }
}
