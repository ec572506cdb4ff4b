package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's engine set-up callback (a cloud service, not rebuilt).
 */
public interface InitListener {
}
