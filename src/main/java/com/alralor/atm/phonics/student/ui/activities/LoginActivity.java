/*
 * Login screen with one action. onCreate hides the action bar, builds an IWXAPI handle for the app
 * id and registers it. The wxlogin button then passes this activity and that handle to
 * WXEntryActivity.loginWeixin.
 */
package com.alralor.atm.phonics.student.ui.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.alralor.atm.phonics.student.R;
import com.alralor.atm.phonics.student.databinding.ActivityLoginBinding;
import com.alralor.atm.phonics.student.ui.base.BaseActivity;
import com.alralor.atm.phonics.student.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding mBind;
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        mBind= DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The same id string is passed to createWXAPI and to registerApp, so change both together.
        api = WXAPIFactory.createWXAPI(LoginActivity.this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        initData();
    }

    private void initData() {
        mBind.wxlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXEntryActivity.loginWeixin(LoginActivity.this,api);
            }
        });
    }
}
