/*
 * Shared AppCompat base for the app's screens; its onCreate only hands the saved state to the
 * framework.
 */
package com.alralor.atm.phonics.student.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
