/*
 * Turns an inviter code into a bind request: bindInviter sets the code, and switchMap calls the
 * repository, exposing its response as bindInviterLiveData.
 */
package com.solvara.ikev2.presentation.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.domain.repository.UserRepository
import com.solvara.ikev2.presentation.base.BaseViewModel
import javax.inject.Inject

class BindInviterViewModel @Inject constructor(
    private val userRepository: UserRepository
): BaseViewModel() {

    private val _inviterCodeLiveData = MutableLiveData<String>()

    /**
     * This runs only while observed. Each new code swaps the source, so earlier requests stop
     * reaching observers. An exception gives null, so no value is emitted.
     */
    val bindInviterLiveData: LiveData<Response<UserObject>> = _inviterCodeLiveData.switchMap {
        try {
            userRepository.bindInviter(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun bindInviter(inviterCode: String) {
        _inviterCodeLiveData.value = inviterCode
    }


}
