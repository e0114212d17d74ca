/*
 * A MutableLiveData that hands each value set through setValue to observers at most once. setValue
 * raises the shared mPending flag before storing the value. Each observer passed to observe is
 * wrapped, and a wrapper forwards a value only if it can atomically clear that flag. So the first
 * wrapper to run consumes the value, and redelivery to that observer after a lifecycle restart is
 * suppressed.
 */
package com.solvara.ikev2.logic.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each set value only once; only one observer will be notified of changes.
 */
class SingleLiveData<T> : MutableLiveData<T> {

    /**
     * Set by setValue and cleared by the first wrapper to see it. It is shared by all registered
     * observers.
     */
    private val mPending = AtomicBoolean(false)

    constructor() : super()

    /**
     * The value is stored without raising mPending, so observers are not notified of this initial
     * value.
     */
    constructor(value: T) : super(value)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, { t ->
            if (mPending.compareAndSet(true, false)) {
                // Reached only when this call flipped mPending from true to false. Other observers
                // of the same value then find it false and skip.
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T) {
        // Must come before super.setValue, because that call dispatches to the wrappers
        // synchronously and they check the flag.
        mPending.set(true)
        super.setValue(value)
    }


    companion object {
        private const val TAG = "SingleLiveData"
    }
}
