/*
 * Wraps Toast so that callers can show a short message with the given context in one call.
 */
package com.alralor.atm.phonics.student.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    /**
     * 短时间显示 Toast
     */
    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
