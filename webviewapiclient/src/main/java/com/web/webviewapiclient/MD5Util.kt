/*
 * Exposes one shared object whose single function turns a string into its MD5 hex digest.
 */
package com.web.webviewapiclient

import java.security.MessageDigest

object MD5Util {
    // Lower-case hex MD5 of the UTF-8 bytes.
    fun getMD5String(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
