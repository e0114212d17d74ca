package com.web.webviewapiclient

/**
 * Receives the outcome that the page reports for a sendRequest call.
 */
interface ApiCallback {
    /**
     * 处理成功的响应
     * @param response JS 返回的 JSON 字符串
     */
    fun onSuccess(response: String)

    /**
     * 处理错误
     * @param error 错误信息
     */
    fun onError(error: String)

}
