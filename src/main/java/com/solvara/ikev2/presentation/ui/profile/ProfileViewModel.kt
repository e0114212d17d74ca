/*
 * Loads the current user's traffic stats: any write to mTrafficStats makes switchMap fetch from
 * the repository into trafficStats.
 */
package com.solvara.ikev2.presentation.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserTrafficStats
import com.solvara.ikev2.domain.repository.StatsRepository
import com.solvara.ikev2.presentation.base.BaseViewModel
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    private val statsRepository: StatsRepository
): BaseViewModel() {


    private val mTrafficStats  = MutableLiveData<Any>()

    val trafficStats: LiveData<Response<UserTrafficStats>> = mTrafficStats.switchMap {
        try {
            statsRepository.getUserTrafficStatsCurrent()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Call this to refresh
     */
    fun getUserTrafficStatsCurrent() {
        // Writing back the same value, even null, still notifies switchMap, which fetches again.
        // The value itself is never read, and this call must run on the main thread.
        mTrafficStats.value = mTrafficStats.value
    }

}
