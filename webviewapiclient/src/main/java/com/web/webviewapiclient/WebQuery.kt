package com.web.webviewapiclient

/**
 * 用于 get
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class WebQuery(val value: String)
