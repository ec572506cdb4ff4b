package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek's speech SDK set-up (a cloud service, not rebuilt): nothing to connect to here.
 */
public class SpeechUtility {

    /**
     * params is ignored here.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
