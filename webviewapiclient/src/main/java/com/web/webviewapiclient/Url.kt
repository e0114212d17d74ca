/*
 * Runtime-retained, memberless marker for function parameters, included in generated
 * documentation.
 */
package com.web.webviewapiclient

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Url
