/*
 * A Handler that holds its context only through a weak reference, so getReference returns null
 * once that context has been collected.
 */
package com.alralor.atm.phonics.student.presenter;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class UIHandler<T extends Context> extends Handler {
    protected WeakReference<T> tWeakReference;

    public UIHandler(Context context) {
        tWeakReference = new WeakReference<>((T) context);
    }

    public T getReference() {
        return tWeakReference.get();
    }
}
