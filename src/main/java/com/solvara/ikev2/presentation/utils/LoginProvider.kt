/*
 * Integer codes for the two login methods: email and Google.
 */
package com.solvara.ikev2.presentation.utils

object LoginProvider {

    const val EMAIL = 0
    const val GOOGLE = 1

}
