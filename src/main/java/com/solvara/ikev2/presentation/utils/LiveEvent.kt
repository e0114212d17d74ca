/*
 * Delivers each set or posted value to each observer at most once, by wrapping observers in
 * pending-flag wrappers. observe records every wrapper in a set, setValue and postValue flag all
 * recorded wrappers before passing the value on, and removeObserver clears the matching wrapper.
 */
package com.solvara.ikev2.presentation.utils

import android.util.ArraySet

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// LiveData that hands each new value to every observer only once.
class LiveEvent<T> : MediatorLiveData<T>() {

    private val observers = ArraySet<ObserverWrapper<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // The argument may be a wrapper itself; otherwise the loop finds the wrapper holding it
        // and removes that.
        if (observers.remove<Observer<in T>>(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    @MainThread
    override fun setValue(value: T) {
        observers.forEach { it.newValue() }
        super.setValue(value)
    }

    override fun postValue(value: T) {
        observers.forEach { it.newValue() }
        super.postValue(value)
    }

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {

        private var pending = false

        fun newValue() {
            pending = true
        }

        /**
         * A wrapper starts unflagged, so an observer attached later never receives the value
         * already held.
         */
        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
