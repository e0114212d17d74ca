/*
 * Collects app-wide helpers: email and password-match checks, locale-derived strings, a lazily
 * cached device ID and time-zone name, and a resource-id lookup where -1 from toResId means no
 * match.
 */
package com.solvara.ikev2.presentation.utils

import android.content.res.Resources
import android.provider.Settings
import android.util.Patterns
import androidx.core.os.ConfigurationCompat
import com.solvara.ikev2.presentation.MyApp
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

object Util {
    /**
     * Takes the first system-configuration locale's country, falling back to the default locale
     * when that list is empty or the lookup throws; a blank result becomes the uppercased
     * language.
     */
    private val country: String
        get() {
            val language: String = Locale.getDefault().language
            val country = try {
                val locales = ConfigurationCompat
                    .getLocales(Resources.getSystem().configuration)
                if (locales.isEmpty) {
                    Locale.getDefault().country
                } else {
                    locales[0]?.country ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Locale.getDefault().country
            }
            return if (country.isBlank()) {
                language.uppercase()
            } else {
                country
            }
        }

    fun validateEmail(email: String): Boolean {
        val pattern: Pattern = Patterns.EMAIL_ADDRESS
        return pattern.matcher(email).matches()
    }

    fun validatePassword(password: String, confirmPassword: String): Boolean {
        return password == confirmPassword
    }

    /**
     * With language en and country US this gives en_US; with no country, en_EN.
     */
    val languageCode: String
        get() = Locale.getDefault().language + "_" + country

    /**
     * Read once from the application's content resolver on first access, so MyApp.self must be set
     * by then.
     */
    val androidId: String by lazy {
        Settings.Secure.getString(
            MyApp.self.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    val anonymousId: String by lazy {
        androidId
    }

    /**
     * Computed once, so later time-zone changes are not reflected.
     */
    val timeZone: String by lazy {
        TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
    }

    /**
     * Looks up a resource id for the key, then for "ic_" + key, then for "ic_" + its first letter;
     * null when none exists.
     */
    fun getResId(input: String?): Int? {
        if (input == null) return null
        val resKey = input.lowercase(Locale.ROOT)
        var result = resKey.toResId()
        if (result == -1) {
            result = "ic_$resKey".toResId()
        }
        // The key is lowercased first, so Home tries home, ic_home, then ic_h.
        return if (result == -1) {
            "ic_${resKey.subSequence(0, 1)}".toResId().takeIf { it != -1 }
        } else {
            result
        }
    }
}
