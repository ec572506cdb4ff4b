/*
 * Drives the login screen under Robolectric, with a fresh MockWebServer for each test. The first
 * test finds the launcher from the manifest. The second points both the WeChat URL and the backend
 * URL at the server, queues answers in call order, and follows the whole chain from the tap to the
 * game list. The third shows that no request is made without WeChat or after a cancel.
 * installWeChat and tapLogin prepare the WeChat side for the last two.
 */
package com.alralor.atm.phonics.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alralor.atm.phonics.student.ui.activities.LoginActivity;
import com.alralor.atm.phonics.student.ui.activities.MainActivity;
import com.alralor.atm.phonics.student.utils.ShareUtils;
import com.alralor.atm.phonics.student.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The start (the manifest's launcher) and the WeChat login. MockWebServer stands in for both
 * WeChat's OAuth API and the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * As a rule the server starts before each test and shuts down after it, so queued answers and
     * recorded requests never carry over.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensWithLoginButtonAndNoActionBar() throws Exception {
        // The launcher is looked up from the manifest rather than named, so the test fails if
        // another activity becomes the launcher.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(LoginActivity.class, activity.getClass());
        // getSupportActionBar is not null here: the screen has a support action bar, and it is
        // hidden.
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(activity.findViewById(R.id.wxlogin).isShown());
    }

    @Test
    public void wechatLoginStoresTokenAndOpensGameList() throws Exception {
        // Both base URLs point at one server, so the token, user-info and login requests are
        // recorded in the order they are made.
        System.setProperty("wx.api.url", server.url("/").toString());
        System.setProperty("phonics.api.url", server.url("/").toString());
        installWeChat();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A failed WeChat request says so and leaves the login screen open for another try.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        // WXEntryActivity is destroyed straight after setup; the failure still arrives later,
        // which is why the test waits for the toast instead of asserting at once.
        Robolectric.buildActivity(WXEntryActivity.class, tapLogin(login)).setup().destroy();
        Waiting.until(() -> "微信登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // Removes the failed request from the record, so the next takeRequest returns the token
        // request.
        server.takeRequest();

        // Queued in the order the login makes its calls: token, then user info, then the backend
        // login, whose envelope data holds the app token.
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"WX_TOKEN\",\"openid\":\"OPEN_ID\"}"));
        server.enqueue(new MockResponse().setBody("{\"openid\":\"OPEN_ID\",\"nickname\":\"小明\",\"sex\":1,\"headimgurl\":\"http://img/1.png\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"errorCode\":0,\"message\":\"ok\",\"data\":{\"token\":\"APP_TOKEN\"}}"));

        // A fresh tap gives a new answer intent; its wx_code must come back as the code query
        // parameter.
        Intent answer = tapLogin(login);
        // WXEntryActivity finishes at once, before the requests answer.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().destroy().get();
        // The login screen stays open while the requests run and finishes only after the game list
        // starts.
        assertFalse(login.isFinishing());

        // With a timeout, takeRequest returns null if a call is never made, so the test ends with
        // an exception instead of hanging.
        HttpUrl token = server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/sns/oauth2/access_token", token.encodedPath());
        assertEquals(answer.getStringExtra("wx_code"), token.queryParameter("code"));
        assertEquals("authorization_code", token.queryParameter("grant_type"));
        HttpUrl info = server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/sns/userinfo", info.encodedPath());
        assertEquals("WX_TOKEN", info.queryParameter("access_token"));
        assertEquals("OPEN_ID", info.queryParameter("openid"));
        RecordedRequest wxlogin = server.takeRequest(10, TimeUnit.SECONDS);
        // The backend base URL ends with a slash, so the relative path wxlogin resolves to
        // /wxlogin.
        assertEquals("POST /wxlogin HTTP/1.1", wxlogin.getRequestLine());
        // WeChat's sex 1 (male) is the backend's gender 0.
        assertEquals("{\"wechatOpenId\":\"OPEN_ID\",\"nickname\":\"小明\",\"headImgWechat\":\"http://img/1.png\",\"gender\":0}",
                wxlogin.getBody().readUtf8());

        // The array slot lets the lambda keep the intent it found, since a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        // The game list is started from WXEntryActivity, even though that activity was already
        // destroyed.
        Waiting.until(() -> (started[0] = shadowOf(entry).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // By the time the game list starts, the backend token is in preferences under token.
        assertEquals("APP_TOKEN", ShareUtils.getInstance().getString("token"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutWeChatOrWhenCancelledNothingIsSent() throws Exception {
        // No WeChat package is installed yet, so the tap stops at a toast and starts nothing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wxlogin).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        installWeChat();
        // A cancel code in the answer makes WXEntryActivity finish at once without sending any
        // request.
        Intent answer = tapLogin(login).putExtra("wx_err_code", BaseResp.ErrCode.ERR_USER_CANCEL);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
        // The short sleep gives any stray request time to reach the server before the count is
        // checked.
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    /**
     * Registering the package with the shadow package manager is what makes the app see WeChat as
     * installed.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Taps the login button; the stand-in WeChat answers by starting WXEntryActivity.
     */
    private static Intent tapLogin(LoginActivity login) {
        // Each call taps again and returns a new intent, which the caller uses to build
        // WXEntryActivity.
        View button = login.findViewById(R.id.wxlogin);
        button.performClick();
        Intent answer = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }
}
