/*
 * Declares two argument-free stats feeds, invite stats and current traffic stats, each delivered
 * as LiveData wrapping a Response.
 */
package com.solvara.ikev2.domain.repository

import androidx.lifecycle.LiveData
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserInviteStats
import com.solvara.ikev2.data.remote.model.UserTrafficStats

interface StatsRepository {
    fun getUserInviteStats(): LiveData<Response<UserInviteStats>>
    fun getUserTrafficStatsCurrent(): LiveData<Response<UserTrafficStats>>
}
