/*
 * Runs once per process, before any activity is created, so the preferences singleton and the two
 * error helpers hold the application context before any screen or request needs them.
 */
package com.alralor.atm.phonics.student;

import android.app.Application;

import com.alralor.atm.phonics.student.retrofits.BaseSubscriber;
import com.alralor.atm.phonics.student.retrofits.converter.ErrorHandler;
import com.alralor.atm.phonics.student.utils.ShareUtils;

/**
 * Sets up the preferences and the context that the network error toasts use.
 */
public class StudentApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ShareUtils.init(this);
        BaseSubscriber.init(this);
        ErrorHandler.init(this);
    }
}
