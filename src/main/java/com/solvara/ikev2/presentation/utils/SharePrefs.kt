/*
 * Thin wrappers over MMKV's default instance, plus helpers that give the stored authorized key or
 * the current user's id.
 */
package com.solvara.ikev2.presentation.utils

import com.tencent.mmkv.MMKV

/**
 * The app's small settings, kept in the default MMKV store. The functions are extensions on any
 * receiver, so they read the same from a repository, a view model or SharePrefs itself.
 */
object SharePrefs

/**
 * Fetched on every access, not cached; MMKV must be initialized before the first use.
 */
private val prefs: MMKV
    get() = MMKV.defaultMMKV()

fun Any?.getStringPref(key: String): String? = prefs.decodeString(key, null)

fun Any?.putStringPref(key: String, value: String?) {
    prefs.encode(key, value)
}

fun Any?.removePref(key: String) {
    prefs.remove(key)
}

/**
 * Returns default when the key was never stored.
 */
fun Any?.getBooleanPref(key: String, default: Boolean = false): Boolean = prefs.decodeBool(key, default)

fun Any?.putBooleanPref(key: String, value: Boolean) {
    prefs.encode(key, value)
}

/** The authorized key of the logged-in user, stored at login under "UserID". */
fun getCurrentUserId(): String? = SharePrefs.getStringPref("UserID")

/** The id of the logged-in user, or null before a login. */
fun getUserId(context: Any? = null): String? = AccountManager.userObj?.id

/**
 * Reads AccountManager on each access, so it follows logins and logouts.
 */
val userId: String?
    get() = getUserId()
