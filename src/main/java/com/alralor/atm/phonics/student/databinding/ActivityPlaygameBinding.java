/*
 * Holds the play screen's single bound view, a WebView, looked up once by id in the given root
 * view; the field is null if the layout has no such id.
 */
package com.alralor.atm.phonics.student.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;

import com.alralor.atm.phonics.student.R;

/**
 * What the data-binding compiler makes from res/layout/activity_playgame.xml: a field for each view
 * with an id, bound from the layout's root view.
 */
public class ActivityPlaygameBinding extends ViewDataBinding {
    public final WebView playgameWeb;

    public ActivityPlaygameBinding(View root) {
        playgameWeb = root.findViewById(R.id.playgame_web);
    }
}
