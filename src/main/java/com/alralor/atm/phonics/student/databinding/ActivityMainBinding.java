/*
 * Holds the game list screen's views, each found once by id in the given root view.
 */
package com.alralor.atm.phonics.student.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alralor.atm.phonics.student.R;
import com.alralor.atm.phonics.student.views.LoadingView;

/**
 * What the data-binding compiler makes from res/layout/activity_main.xml: a field for each view
 * with an id, bound from the layout's root view.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;
    public final View mainMonster;
    /**
     * The list of games; tapping a row opens PlayGameActivity for that game.
     */
    public final RecyclerView mainactivityRv;
    /**
     * Visible from creation until the list has loaded; the tests wait for it to hide before they
     * read any rows.
     */
    public final LoadingView mainLoadingView;

    public ActivityMainBinding(View root) {
        linearLayout = root.findViewById(R.id.linear_layout);
        mainMonster = root.findViewById(R.id.main_monster);
        mainactivityRv = root.findViewById(R.id.mainactivity_rv);
        mainLoadingView = root.findViewById(R.id.main_loading_view);
    }
}
