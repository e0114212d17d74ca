/*
 * Declares server lookups: the full list and the regions as LiveData, plus suspend calls for one
 * server by country, state and premium flag, and for a token-based connection check.
 */
package com.solvara.ikev2.domain.repository

import androidx.lifecycle.LiveData
import com.solvara.ikev2.data.remote.model.DomainConfigObject
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.ServerObject

interface ServerRepository {
    fun getServerList(): LiveData<Response<List<ServerObject>>>
    fun getServerRegions(): LiveData<Response<List<ServerObject>>>
    /**
     * Returns a bare nullable DomainConfigObject rather than a Response, so a null result carries
     * no error message.
     */
    suspend fun loadDomainConfig(url: String?): DomainConfigObject?
    suspend fun getServer(countryCode: String?, state: String?, premium: Boolean): Response<ServerObject>
    suspend fun connectionCheck(token: String?, countryCode: String?, state: String?): Response<ServerObject>
}
