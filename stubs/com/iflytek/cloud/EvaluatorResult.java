package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's evaluation result (a cloud service, not rebuilt): the result's XML text.
 */
public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
