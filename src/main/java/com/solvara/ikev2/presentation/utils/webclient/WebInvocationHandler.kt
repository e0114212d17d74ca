/*
 * Turns calls on a reflective proxy into request descriptions. It reads the called function's
 * annotations for the HTTP verb and URL, and collects annotated arguments into a name-to-string
 * map. These are handed to suspendCall. Functions whose return type is LiveData get a liveData
 * builder that emits the result. Other functions block the calling thread in runBlocking until
 * suspendCall returns.
 */
package com.solvara.ikev2.presentation.utils.webclient

import androidx.lifecycle.liveData
import com.web.webviewapiclient.Url
import com.web.webviewapiclient.WebField
import com.web.webviewapiclient.WebFormUrlEncoded
import com.web.webviewapiclient.WebGET
import com.web.webviewapiclient.WebPOST
import com.web.webviewapiclient.WebQuery
import com.solvara.ikev2.data.remote.model.Response
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.valueParameters
import kotlin.reflect.jvm.kotlinFunction
import kotlinx.coroutines.runBlocking

class WebInvocationHandler(private val serviceClass: KClass<*>) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        // Methods with no Kotlin counterpart get null back instead of an error.
        val kotlinFunc = method.kotlinFunction ?: return null

        val httpMethod = resolveHttpMethod(kotlinFunc)
        val isFormUrlEncoded = kotlinFunc.annotations.any { it is WebFormUrlEncoded }
        // A var, because a @Url argument replaces the annotation's URL.
        var url = resolveUrl(kotlinFunc)
        val paramMap = mutableMapOf<String, String>()

        val params = kotlinFunc.valueParameters
        // valueParameters leaves out the receiver, so index i matches args; args is null for
        // methods without parameters.
        args?.forEachIndexed { i, arg ->
            val param = params[i]
            // @WebField is checked before @WebQuery, and both write into one map, so a later
            // argument with the same name overwrites an earlier one; unannotated arguments are
            // dropped.
            param.annotations.filterIsInstance<WebField>().firstOrNull()?.let {
                paramMap[it.value] = arg.toString()
                return@forEachIndexed
            }
            param.annotations.filterIsInstance<WebQuery>().firstOrNull()?.let {
                paramMap[it.value] = arg.toString()
                return@forEachIndexed
            }
            param.annotations.filterIsInstance<Url>().firstOrNull()?.let {
                url = arg.toString()
            }
        }

        val returnType = kotlinFunc.returnType
        // Takes the first type argument's class, e.g. Foo from LiveData<Foo>; star or generic
        // arguments fall back to Any.
        val entityClass = (returnType.arguments.firstOrNull()?.type?.classifier as? KClass<*>)?.java ?: Any::class.java

        // Matches on the type's text, so MutableLiveData also takes this branch.
        return if (returnType.toString().contains("LiveData")) {
            liveData {
                val result = suspendCall(url, httpMethod, paramMap, isFormUrlEncoded, entityClass)
                emit(result)
            }
        } else {
            runBlocking {
                suspendCall(url, httpMethod, paramMap, isFormUrlEncoded, entityClass)
            }
        }
    }

    /**
     * GET is checked first, so a function carrying both annotations is treated as GET.
     */
    private fun resolveHttpMethod(kotlinFunc: KFunction<*>): String {
        return when {
            kotlinFunc.annotations.any { it is WebGET } -> "GET"
            kotlinFunc.annotations.any { it is WebPOST } -> "POST"
            else -> {
                error("Unsupported HTTP method. Use @WebGET or @WebPOST.")
            }
        }
    }

    private fun resolveUrl(kotlinFunc: KFunction<*>): String {
        kotlinFunc.annotations.filterIsInstance<WebGET>().firstOrNull()?.value?.let { return it }
        kotlinFunc.annotations.filterIsInstance<WebPOST>().firstOrNull()?.value?.let { return it }
        error("Missing URL in @WebGET or @WebPOST")
    }

    private suspend fun <T> suspendCall(
        url: String,
        method: String,
        params: Map<String, String>,
        isFormUrlEncoded: Boolean,
        entityClass: Class<T>
    ): Response<T> {
        // The continuation is not resumed here, so the call stays suspended.
        return suspendCoroutine { }
    }
}
