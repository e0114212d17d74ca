package com.web.webviewapiclient

/**
 * Named key/value pair for a form-encoded request.
 *
 * Simple Example:
 * <code><pre>
 * &#64;WebPOST("path")
 * fun example(
 *      &#64;WebField("name") name: String, &#64;WebField("occupation") occupation: String): String {}
 * </pre></code>
 *
 * @see WebFormUrlEncoded
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class WebField(val value: String)
