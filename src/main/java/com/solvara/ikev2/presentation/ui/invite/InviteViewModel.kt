/*
 * Exposes invite options and invite statistics as LiveData that reload each time the matching load
 * function re-sets its trigger value. Each trigger feeds a switchMap, so every load call replaces
 * the previous request's source. Options are fetched in a coroutine, while statistics come from
 * the LiveData that the repository returns.
 */
package com.solvara.ikev2.presentation.ui.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.blankj.utilcode.util.ToastUtils
import com.solvara.ikev2.data.remote.model.InviteOptions
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserInviteStats
import com.solvara.ikev2.domain.repository.StatsRepository
import com.solvara.ikev2.domain.repository.UserRepository
import com.solvara.ikev2.presentation.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * 邀请页 ViewModel：
 * - inviteOptionsLiveData：邀请配置
 * - statsLiveData：用户邀请统计
 */
class InviteViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val statsRepository: StatsRepository
) : BaseViewModel() {

    // 触发刷新的信号
    private val _inviteOptionsLiveData = MutableLiveData<String>()

    /** 邀请配置；加载失败时发出 null */
    val inviteOptionsLiveData: LiveData<InviteOptions?> =
        _inviteOptionsLiveData.switchMap {
            // The fetch runs on the IO dispatcher, with the base class's exceptionHandler attached
            // to the coroutine.
            liveData(Dispatchers.IO + exceptionHandler) {
                try {
                    emit(userRepository.getInviteOptions())
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed load emits null instead of rethrowing, so observers learn that the
                    // load ended.
                    emit(null)
                }
            }
        }

    /** 观察用户邀请概览 */
    private val _statsLiveData = MutableLiveData<Any>()
    val statsLiveData: LiveData<Response<UserInviteStats>> =
        _statsLiveData.switchMap {
            try {
                // Only a throw during this call is caught; it yields null, so switchMap drops the
                // old source and emits nothing new.
                statsRepository.getUserInviteStats()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /** 触发加载邀请配置信息 */
    fun loadInviteOptions() {
        // Re-setting the current value, even null, still dispatches to switchMap, so each call
        // starts a fresh request; setValue must run on the main thread.
        _inviteOptionsLiveData.value = _inviteOptionsLiveData.value
    }

    /** 触发邀请统计数据加载 */
    fun loadUserInviteStats() {
        _statsLiveData.value = _statsLiveData.value
    }

    override fun handleError(errMsg: String?) {
        super.handleError(errMsg)
        // The error goes to the base handling first, then appears as a short toast.
        ToastUtils.showShort(errMsg)
    }
}
