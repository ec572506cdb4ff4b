/*
 * Runs the WeChat sign-in. loginWeixin, called from the login screen, remembers that screen in a
 * static field and sends an auth request to the WeChat app, which later opens this activity with
 * the result. onResp trades the auth code for an access token and openid, fetches the user's
 * profile and sends it to the app's server through login. A successful server login stores the
 * returned token, opens MainActivity and closes the login screen. Failures show a toast.
 */
package com.alralor.atm.phonics.student.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alralor.atm.phonics.student.bean.WXAccessToken;
import com.alralor.atm.phonics.student.bean.WXUserInfo;
import com.alralor.atm.phonics.student.bean.WXloginBean;
import com.alralor.atm.phonics.student.https.ApiService;
import com.alralor.atm.phonics.student.https.WXRetrofitHttpClient;
import com.alralor.atm.phonics.student.retrofits.BaseSubscriber;
import com.alralor.atm.phonics.student.retrofits.RetrofitClient;
import com.alralor.atm.phonics.student.retrofits.TransformUtils;
import com.alralor.atm.phonics.student.retrofits.WXHttpUtils;
import com.alralor.atm.phonics.student.ui.activities.LoginActivity;
import com.alralor.atm.phonics.student.ui.activities.MainActivity;
import com.alralor.atm.phonics.student.utils.LogUtils;
import com.alralor.atm.phonics.student.utils.ShareUtils;
import com.alralor.atm.phonics.student.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.schedulers.Schedulers;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Static because loginWeixin runs before this activity exists; it holds the login screen so a
     * successful login can close it, and onDestroy clears it.
     */
    private static LoginActivity loginActivity ;
    private  String openid;
    private  String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

            // handleIntent parses the result WeChat sent back and calls onReq or onResp on this
            // handler.
            api.handleIntent(getIntent(), this);

    }

    public static void loginWeixin(Context context, IWXAPI api) {
        // The cast requires the caller's context to be a LoginActivity; any other Context throws
        // ClassCastException.
        loginActivity = (LoginActivity) context;
        // Without an installed WeChat client no request is sent and only a toast is shown.
        if (!api.isWXAppInstalled()) {
            Utils.showShort(context,"您还未安装微信客户端！");
        }else {
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope is what allows the later getInfo call to read the
            // nickname, avatar and sex.
            req.scope = "snsapi_userinfo";
            req.state = "app_wechat";
            api.sendReq(req);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this newest result rather than the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Kept here, since onDestroy clears the field before the requests answer. The login screen
        // closes only when the login succeeds, so a cancel or a failure returns to it.
        final LoginActivity loginScreen = loginActivity;
        LogUtils.i("WXEntry-onResp, errCode = ", resp.errCode + ", errStr = " + resp.errStr + ", transaction = " + resp.transaction);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only a successful response is cast to SendAuth.Resp to read the one-time code
                // that is traded for the access token.
                String code = ((SendAuth.Resp) resp).code;
                Call<WXAccessToken> call = WXHttpUtils.getInstance().getWxRetrofitHttpClient().getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code");
                call.enqueue(new Callback<WXAccessToken>() {
                    @Override
                    public void onResponse(Call<WXAccessToken> call, Response<WXAccessToken> response) {

                       // Kept in fields so the nested profile request below can use them.
                       openid = response.body().getOpenid();
                        token = response.body().getAccess_token();

                        WXRetrofitHttpClient wxRetrofitHttpClient = WXHttpUtils.getInstance().getWxRetrofitHttpClient();

                      Call<WXUserInfo> info = wxRetrofitHttpClient.getInfo(token, openid);
                        info.enqueue(new Callback<WXUserInfo>() {
                            @Override
                            public void onResponse(Call<WXUserInfo> call, Response<WXUserInfo> response) {
                                String openid = response.body().getOpenid();
                                String headimgurl = response.body().getHeadimgurl();
                                int sex = response.body().getSex();
                                // Swaps WeChat's sex codes 0 and 1 before sending them to the
                                // server: 1 becomes 0, 0 becomes 1, and 2 passes through
                                // unchanged.
                                if (sex == 0){
                                    sex  = 1;
                                }else if(sex == 1){
                                    sex = 0 ;
                                }
                                String nickname = response.body().getNickname();
                                login(openid, nickname, headimgurl, sex, loginScreen);
                            }

                            @Override
                            public void onFailure(Call<WXUserInfo> call, Throwable t) {
                                showLoginFailed();
                            }
                        });
                    }
                    @Override
                    public void onFailure(Call<WXAccessToken> call, Throwable t) {
                        showLoginFailed();
                    }
                });

                break;
            default:
                finish();
                break;
        }
        // Finishes for every code, ERR_OK included, so the activity closes before the network
        // callbacks answer. Those callbacks still run later and use loginScreen, captured above.
        finish();

    }

    private void login(String wechatOpenId, String nickname, String headImgWechat, int gender, final LoginActivity loginScreen) {
        ApiService.WxUser wxUser = new ApiService.WxUser(wechatOpenId, nickname, headImgWechat, gender);
        // Sends the profile to the app's own server; only onNext is overridden, so errors go to
        // BaseSubscriber's own handling.
        RetrofitClient.getService().wxlogin(wxUser)
                .subscribeOn(Schedulers.io())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new BaseSubscriber<WXloginBean>() {
                    @Override
                    public void onNext(WXloginBean wXloginBean) {
                        String token = wXloginBean.getToken();
                        // The server's token is saved under the key "token" through ShareUtils.
                        ShareUtils.getInstance().putString("token",token);
                        Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Closes the login screen captured in onResp, so it does not stay under
                        // MainActivity.
                        loginScreen.finish();
                    }
                });
    }

    /**
     * Retrofit may answer off the main thread, where no toast can be shown.
     */
    private void showLoginFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showShort(getApplicationContext(), "微信登录失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the login screen be garbage-collected once this
        // activity is gone.
        loginActivity = null;
    }
}
