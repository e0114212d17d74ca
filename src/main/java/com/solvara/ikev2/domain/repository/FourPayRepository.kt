/*
 * Declares two suspend calls that both return a FourReqResponse: one asks for a payment URL for a
 * payway and a package, the other checks a transaction; every argument may be null.
 */
package com.solvara.ikev2.domain.repository

import com.solvara.ikev2.data.remote.model.FourReqResponse
import com.solvara.ikev2.data.remote.model.Response

interface FourPayRepository {
    suspend fun getFourPayUrl(paywayId: String?, packageId: String?): Response<FourReqResponse>
    suspend fun checkSubscribe(transactionId: String?): Response<FourReqResponse>
}
