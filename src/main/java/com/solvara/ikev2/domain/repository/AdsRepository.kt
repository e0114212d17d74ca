/*
 * Declares the ad data source: two suspend reward checks that take a token and a duration string
 * and return a Response, and the ad config delivered through LiveData.
 */
package com.solvara.ikev2.domain.repository

import androidx.lifecycle.LiveData
import com.elnoro.data.AdConfigResponse
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.RewardResponse

interface AdsRepository {
    suspend fun rewardV2Check(token: String?, duration: String): Response<RewardResponse>
    suspend fun rewardV3Check(token: String?, duration: String): Response<RewardResponse>
    fun loadAdConfig(): LiveData<Response<AdConfigResponse>>
}
