/*
 * Holds the game screen's five views, each looked up once by id in the given root; findViewById
 * returns null for an id the layout lacks, so the fields must match the layout.
 */
package com.alralor.atm.phonics.student.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alralor.atm.phonics.student.R;

/**
 * What the data-binding compiler makes from res/layout/activity_game.xml: a field for each view
 * with an id, bound from the layout's root view.
 */
public class ActivityGameBinding extends ViewDataBinding {
    public final EditText content;
    public final Button start;
    public final Button stop;
    /**
     * A tap replaces the raw XML shown in grade with the parsed, readable result.
     */
    public final Button result;
    public final TextView grade;

    public ActivityGameBinding(View root) {
        content = root.findViewById(R.id.content);
        start = root.findViewById(R.id.start);
        stop = root.findViewById(R.id.stop);
        result = root.findViewById(R.id.result);
        grade = root.findViewById(R.id.grade);
    }
}
