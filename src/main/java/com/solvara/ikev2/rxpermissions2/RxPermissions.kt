/*
 * Wraps one permission request in an Observable that emits a single Boolean and completes. When
 * something is still missing, the request runs in a fragment added for the purpose. Its
 * PublishSubject carries the system's answer back, and it removes itself once answered.
 */
package com.solvara.ikev2.rxpermissions2

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions and answers, as an Observable, whether all of them were granted.
 * Permissions already granted answer at once; otherwise a headless fragment asks the system.
 */
class RxPermissions(private val activity: FragmentActivity) {

    /**
     * defer repeats the granted check on every subscription, not once when request is called.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }) {
            Observable.just(true)
        } else {
            val fragment = RequestFragment()
            fragment.permissions = arrayOf(*permissions)
            // commitNow runs the fragment's onCreate before returning, so the request is already
            // pending. The caller subscribes to the subject before the system can answer.
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            fragment.result
        }
    }

    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        val result: PublishSubject<Boolean> = PublishSubject.create()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty results array, as when the request is cancelled, counts as not granted.
            result.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            result.onComplete()
            // Allowing state loss lets the removal go through even if the answer arrives after the
            // activity saved its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
