/*
 * Holds the login screen's only bound view, the WeChat login button, found by id in the given
 * root; a tap starts the login or, without WeChat, only shows a toast.
 */
package com.alralor.atm.phonics.student.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import com.alralor.atm.phonics.student.R;

/**
 * What the data-binding compiler makes from res/layout/activity_login.xml: a field for each view
 * with an id, bound from the layout's root view.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    public final Button wxlogin;

    public ActivityLoginBinding(View root) {
        wxlogin = root.findViewById(R.id.wxlogin);
    }
}
