/*
 * Declares start-up data: launch delivers a Response through LiveData, while loadVersionConfig
 * suspends and may return null instead of a Response.
 */
package com.solvara.ikev2.domain.repository

import androidx.lifecycle.LiveData
import com.solvara.ikev2.data.remote.model.LaunchResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.VersionConfig

interface CommonRepository {
    fun launch(): LiveData<Response<LaunchResult>>
    suspend fun loadVersionConfig(): VersionConfig?
}
