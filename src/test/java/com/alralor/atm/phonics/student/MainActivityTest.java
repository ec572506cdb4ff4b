/*
 * Runs MainActivity under Robolectric against a MockWebServer whose URL goes into phonics.api.url
 * before each test. The first two tests queue envelopes, wait for the loading view to hide, and
 * check the rows, the extras a tap sends and the retry after an error. The third calls
 * BaseSubscriber.onError directly and checks each error's toast and the clearing of the token.
 */
package com.alralor.atm.phonics.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alralor.atm.phonics.student.bean.Constant;
import com.alralor.atm.phonics.student.retrofits.ApiException;
import com.alralor.atm.phonics.student.retrofits.BaseSubscriber;
import com.alralor.atm.phonics.student.ui.activities.MainActivity;
import com.alralor.atm.phonics.student.ui.activities.PlayGameActivity;
import com.alralor.atm.phonics.student.utils.ShareUtils;

import org.apache.http.conn.ConnectTimeoutException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The game list against a MockWebServer backend, and the API and network error handling.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * An envelope with code 200 holding seven games, ids 11 to 17; the seventh is past the six
     * type names.
     */
    private static final String GAMES = "{\"code\":200,\"errorCode\":0,\"message\":\"ok\","
            + "\"data\":[{\"id\":11,\"name\":\"Cannon\"},{\"id\":12,\"name\":\"Memory\"},{\"id\":13,\"name\":\"Ninja\"},"
            + "{\"id\":14,\"name\":\"Writing\"},{\"id\":15,\"name\":\"Find\"},{\"id\":16,\"name\":\"Test\"},{\"id\":17,\"name\":\"Spell\"}]}";

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        System.setProperty("phonics.api.url", server.url("/").toString());
    }

    @Test
    public void listShowsGamesAndTapOpensGame() throws Exception {
        server.enqueue(new MockResponse().setBody(GAMES));
        // Only create has run, so the state right after the request is sent can be seen: both
        // loading views are visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_loading_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        // visible attaches the window, so the rows can be laid out and clicked.
        controller.start().resume().visible();

        RecyclerView rows = waitForRows(activity);
        assertEquals("/game", server.takeRequest().getPath());
        assertEquals("Cannon", ((TextView) rows.getChildAt(0)).getText().toString());
        // Row 1 is the second game, id 12, so it opens with the second type name, memory.
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels as a string extra, so the check compares with "12".
        assertEquals("12", intent.getStringExtra("id"));
        assertEquals(Constant.UMGAME_TYPE.MEMORY, intent.getStringExtra("gametype"));
        // A game past the six known types opens with no type.
        rows.getChildAt(6).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("17", intent.getStringExtra("id"));
        assertEquals("", intent.getStringExtra("gametype"));
    }

    @Test
    public void errorShowsRetryWhichLoadsList() throws Exception {
        // Code 0 with errorCode SYSTEM_ERROR fails the request even though the HTTP status is the
        // default 200.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"errorCode\":" + Constant.ERROR_CODE.SYSTEM_ERROR
                + ",\"message\":\"fail\",\"data\":null}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.error);
        // The error view appears, together with the toast for SYSTEM_ERROR.
        Waiting.until(error::isShown);
        assertEquals("系统发生错误", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setBody(GAMES));
        activity.findViewById(R.id.retry).performClick();
        // Retry sends a new request, which gets the second queued answer: all seven rows.
        assertEquals(7, waitForRows(activity).getChildCount());
    }

    @Test
    public void errorsReachTheirHandlers() {
        ApiException[] failed = new ApiException[1];
        // Overrides only onFail, so everything else shows what the base class does by itself for
        // each error.
        BaseSubscriber<Object> subscriber = new BaseSubscriber<Object>() {
            @Override
            public void onFail(ApiException e) {
                failed[0] = e;
            }
        };
        ShareUtils.getInstance().putString("token", "old");
        ApiException tokenError = new ApiException(Constant.ERROR_CODE.TOKEN_ERROR, "expired", "{}");
        // A token error reaches onFail as the same object, clears the stored token and shows no
        // toast.
        subscriber.onError(tokenError);
        assertSame(tokenError, failed[0]);
        assertEquals("", ShareUtils.getInstance().getString("token"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // 500 is not one of Constant's codes and gets the general network message; each named code
        // has its own toast.
        String[][] toasts = {
                {"500", "连接网络出错"},
                {"" + Constant.ERROR_CODE.SYSTEM_ERROR, "系统发生错误"},
                {"" + Constant.ERROR_CODE.WX_API_ERROR, "微信支付错误"}};
        for (String[] toast : toasts) {
            subscriber.onError(new ApiException(Integer.parseInt(toast[0]), "fail", null));
            assertEquals(toast[1], ShadowToast.getTextOfLatestToast());
        }
        // Throwables that are not API errors are told apart by type: an IOException gets the
        // network message, and both timeout types get the timeout message.
        subscriber.onError(new IOException("no route"));
        assertEquals("网络异常,请检查网络重新打开", ShadowToast.getTextOfLatestToast());
        subscriber.onError(new ConnectTimeoutException("connect"));
        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
        // The previous toast had the same text, so the reset makes the last assertion depend on
        // the SocketTimeoutException alone.
        ShadowToast.reset();
        subscriber.onError(new SocketTimeoutException("read"));
        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the loading view to hide, then measures and lays out the list at a fixed 1080 by
     * 1920, so its child views exist and getChildAt returns them.
     */
    private static RecyclerView waitForRows(MainActivity activity) throws InterruptedException {
        Waiting.until(() -> !activity.findViewById(R.id.main_loading_view).isShown());
        RecyclerView rows = activity.findViewById(R.id.mainactivity_rv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }
}
