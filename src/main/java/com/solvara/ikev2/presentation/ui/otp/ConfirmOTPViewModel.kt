/*
 * Drives sign-up and one-time-code login. signUp runs the register call in a coroutine and reports
 * loading, then success or error, through signUpState. loginOtp stores an email/code pair that
 * switchMap turns into a repository login, whose result is loginLiveData. handleError also posts
 * errors to signUpState.
 */
package com.solvara.ikev2.presentation.ui.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.domain.model.Resource
import com.solvara.ikev2.domain.repository.UserRepository
import com.solvara.ikev2.presentation.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class ConfirmOTPViewModel @Inject constructor(
    val userRepository: UserRepository
): BaseViewModel() {
    val _signUpStateMutableLiveData = MutableLiveData<Resource<Boolean>>()

    private val _loginLiveData = MutableLiveData<Pair<String,String>>()
    /**
     * Each new pair replaces the previous source, so observers see only the latest login's result;
     * a thrown exception yields null, and then no new value is emitted.
     */
    val loginLiveData: LiveData<Response<LoginResult>> = _loginLiveData.switchMap {
      try {
          userRepository.loginOtp(it.first, it.second)
      } catch (e: Exception) {
          e.printStackTrace()
          null
      }
    }

    fun signUp(email: String, inviteCode: String) {
        _signUpStateMutableLiveData.postValue(Resource.loading(false))
        viewModelScope.launch(exceptionHandler) {
            val map = mutableMapOf<String, Any>(
                "email" to email,
                "inviterId" to inviteCode
            )
            val resp = userRepository.register(map)
            // Any nonzero code is an error whose flag is true only for 403: 403 gives
            // error(message, true), and 500 gives error(message, false).
            if (resp.code != 0) {
                // handle error response
                _signUpStateMutableLiveData.postValue(Resource.error(resp.message, resp.code == 403))
            } else {
                _signUpStateMutableLiveData.postValue(Resource.success(true))
            }
        }
    }

    fun loginOtp(email: String, code: String) {
        // This uses setValue, so call it on the main thread; the login request runs only while
        // loginLiveData has an active observer.
        _loginLiveData.value = Pair(email, code)
    }

    val signUpState: LiveData<Resource<Boolean>>
        get() = _signUpStateMutableLiveData

    override fun handleError(msg: String?) {
        _signUpStateMutableLiveData.postValue(Resource.error(msg, false))
    }
}
