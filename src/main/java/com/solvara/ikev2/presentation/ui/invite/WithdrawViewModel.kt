/*
 * Drives the withdraw screen through two trigger LiveData. Each trigger is switchMapped into a
 * repository call, so assigning a trigger's value starts a fetch whose result LiveData the UI
 * observes. requestWithdraw first stores the chosen account for its gateway as JSON in string
 * preferences. It then packs its arguments into a string map, which becomes the request trigger.
 * getCacheAccount reads that stored JSON back to prefill the account for a gateway.
 */
package com.solvara.ikev2.presentation.ui.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.WithdrawOptions
import com.solvara.ikev2.domain.repository.FinanceRepository
import com.solvara.ikev2.presentation.base.BaseViewModel
import com.solvara.ikev2.presentation.utils.getStringPref
import com.solvara.ikev2.presentation.utils.jsonDump
import com.solvara.ikev2.presentation.utils.putStringPref

import javax.inject.Inject

class WithdrawViewModel
@Inject
constructor(
    private val financeRepository: FinanceRepository
) : BaseViewModel() {

    // The trigger's value is never read, because only the act of assigning it matters. When the
    // repository call throws, the switchMap returns null, so that trigger produces no emission.
    private val _withdrawOptionsLiveData = MutableLiveData<Any>()
    val withdrawOptionsLiveData: LiveData<Response<WithdrawOptions>> = _withdrawOptionsLiveData.switchMap {
        try {
            financeRepository.getWithdrawOptions()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private val _withdrawRequestLiveData = MutableLiveData<MutableMap<String, String?>>()
    // Every value travels as a string, so the amount is parsed back with toInt. The `!!` lookups
    // depend on requestWithdraw always filling these four keys. extraParams is allowed to be null.
    val withdrawRequestLiveData: LiveData<Response<Any>> = _withdrawRequestLiveData.switchMap {
        try {
            financeRepository.requestWithdraw(
                amount = it["amount"]!!.toInt(),
                gatewayId = it["gatewayId"]!!,
                account = it["account"]!!,
                accountName = it["accountName"]!!,
                extraParams = it["extraParams"]
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun loadWithdrawOptions() {
        // Assigning the current value again, even null, still counts as a new value. This makes
        // switchMap run again and fetch the options anew.
        _withdrawOptionsLiveData.value = _withdrawOptionsLiveData.value
    }

    fun requestWithdraw(
        amount: Int,
        gatewayId: String,
        account: String,
        accountName: String,
        extraParams: String? = null
    ) {
        // The account is cached before the request is sent, so it is kept whether or not the
        // withdrawal succeeds.
        cacheAccount(gatewayId, account, accountName)
        _withdrawRequestLiveData.value = mutableMapOf(
            "amount" to amount.toString(),
            "gatewayId" to gatewayId,
            "account" to account,
            "accountName" to accountName,
            "extraParams" to extraParams
        )
    }


    // Holds the JSON shape stored for each gateway under its preference key.
    data class GatewayAccount(
        val gatewayId: String,
        val account: String,
        val accountName: String,
    )

    // 提现账号缓存key样式, "WA_${gateway_id}"
    fun getCacheAccount(gatewayId: String): GatewayAccount? {
        /**
         * The key joins "WA_" with the id, so gateway "7" is read from "WA_7". A JsonIOException
         * gives null, the same result as when nothing is stored.
         */
        return getStringPref("WA_${gatewayId}")?.let {
            try {
                Gson().fromJson(it, GatewayAccount::class.java)
            } catch (e: JsonIOException) {
                null
            }
        }
    }

    private fun cacheAccount(
        gatewayId: String,
        account: String,
        accountName: String
    ) {
        // When jsonDump returns null, no preference is written and the earlier cached account for
        // this gateway stays.
        jsonDump(
            GatewayAccount(
                gatewayId = gatewayId,
                account = account,
                accountName = accountName
            )
        )?.let {
            putStringPref("WA_${gatewayId}", it)
        }
    }
}
