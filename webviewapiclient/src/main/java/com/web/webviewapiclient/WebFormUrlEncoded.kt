package com.web.webviewapiclient

/**
 * Marks a method whose request is sent form-url-encoded.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class WebFormUrlEncoded
