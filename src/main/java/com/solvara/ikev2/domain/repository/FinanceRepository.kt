/*
 * Declares the money side of an account. Purchase validation, balance, withdrawal options and
 * withdrawal requests are delivered through LiveData, while commission and withdrawal records are
 * fetched a page at a time by suspend calls that return a RecordSet.
 */
package com.solvara.ikev2.domain.repository

import androidx.lifecycle.LiveData
import com.solvara.ikev2.data.remote.RecordSet
import com.solvara.ikev2.data.remote.model.BillingValidateResult
import com.solvara.ikev2.data.remote.model.CommissionRecord
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserBalance
import com.solvara.ikev2.data.remote.model.WithdrawOptions
import com.solvara.ikev2.data.remote.model.WithdrawRecord

interface FinanceRepository {
    fun billingValidate(driver: String, productId: String, token: String): LiveData<Response<BillingValidateResult>>
    /**
     * extraParams is the only nullable argument. The result is Response<Any>, so a caller learns
     * only success or failure and gets an untyped payload.
     */
    fun requestWithdraw(
        amount: Int,
        gatewayId: String,
        account: String,
        accountName: String,
        extraParams: String?
    ): LiveData<Response<Any>>
    fun getWithdrawOptions(): LiveData<Response<WithdrawOptions>>
    fun findBalanceByUserId(): LiveData<Response<UserBalance>>
    // The view models pass only page, so userId defaults to null.
    suspend fun findCommissionRecordsByUserId(userId: String? = null, page: Int): Response<RecordSet<CommissionRecord>>
    /**
     * userId comes before page and has a default, so a caller that leaves out userId must name
     * page, as in findWithdrawRecordsByUserId(page = 2).
     */
    suspend fun findWithdrawRecordsByUserId(userId: String? = null, page: Int): Response<RecordSet<WithdrawRecord>>
}
