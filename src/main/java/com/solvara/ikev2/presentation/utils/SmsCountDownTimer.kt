/*
 * Wraps Android's CountDownTimer so callers pass lambdas: each tick forwards the remaining
 * milliseconds, and completion invokes the finish lambda; both default to doing nothing.
 */
package com.solvara.ikev2.presentation.utils

import android.os.CountDownTimer

class SmsCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val onTickCallback: (millisUntilFinished: Long) -> Unit = {},
    private val onFinishCallback: () -> Unit = {},
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        onTickCallback(millisUntilFinished)
    }

    override fun onFinish() {
        onFinishCallback()
    }
}
