/*
 * Looks up payment channels by a nullable country code; the whole Response may be null, not only
 * its data.
 */
package com.solvara.ikev2.domain.repository

import com.solvara.ikev2.data.remote.model.ChannelResponse
import com.solvara.ikev2.data.remote.model.Response

interface PayChannelRepository {
    suspend fun getPayChannels(countryCode: String?): Response<ChannelResponse>?
}
