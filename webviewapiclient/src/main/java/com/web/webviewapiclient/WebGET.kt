/*
 * Function annotation carrying one string, readable by reflection at runtime.
 */
package com.web.webviewapiclient

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WebGET(val value:String)
