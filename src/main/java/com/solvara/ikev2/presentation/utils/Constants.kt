/*
 * Both arrays hold seven zeros and are shared, mutable instances.
 */
package com.solvara.ikev2.presentation.utils

object Constants {
    /** The points the traffic charts start with, before any traffic is measured. */
    val chartUpload = intArrayOf(0, 0, 0, 0, 0, 0, 0)
    val chartDownload = intArrayOf(0, 0, 0, 0, 0, 0, 0)
}
