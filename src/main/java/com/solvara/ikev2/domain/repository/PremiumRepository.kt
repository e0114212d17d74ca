/*
 * Declares the premium package source as three list calls, of which only V3 returns a
 * PackageListObject instead of a plain list, plus a purchase completion that takes a free-form
 * parameter map.
 */
package com.solvara.ikev2.domain.repository

import androidx.lifecycle.LiveData
import com.solvara.ikev2.data.remote.model.PackageListObject
import com.solvara.ikev2.data.remote.model.PackageObject
import com.solvara.ikev2.data.remote.model.Response

interface PremiumRepository {
    fun getPackageList(): LiveData<Response<List<PackageObject>>>
    fun getPackageListV2(): LiveData<Response<List<PackageObject>>>
    fun getPackageListV3(): LiveData<Response<PackageListObject>>
    fun completePurchase(params: Map<String, Any>): LiveData<Response<Any>>
}
