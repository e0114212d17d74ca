package com.solvara.ikev2.presentation.utils.interceptor

import com.google.gson.Gson
import com.solvara.ikev2.presentation.ui.dialog.ConfigLoadFailDialog
import com.solvara.ikev2.presentation.utils.createResponse
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ApiExceptionInterceptor @Inject constructor(
    
) : Interceptor {

  private var mTimeOutDialog: ConfigLoadFailDialog? = null

  // Turns a failed request into a JSON error response instead of throwing
  @Throws(Exception::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    try {
      // Any exception from the chain, including IOException, is caught here, so callers never see
      // network failures as exceptions.
      return chain.proceed(request)
    } catch (e: Exception) {
      e.printStackTrace()

      // The built response reports code 200 with a JSON body from e.createResponse<Any>(false);
      // build() requires request, protocol and a non-null message.
      return Response.Builder()
          .code(200)
          .body(Gson().toJson(e.createResponse<Any>(false)).toResponseBody("application/json; charset=utf-8".toMediaType()))
          .message(e.localizedMessage ?: "")
          .protocol(Protocol.HTTP_2)
          .request(chain.request())
          .build()
    }
  }
}
