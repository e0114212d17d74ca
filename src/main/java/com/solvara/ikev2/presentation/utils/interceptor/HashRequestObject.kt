/*
 * Holds the fields of a signed request payload and builds user-agent strings. On construction,
 * time is captured as Unix seconds, and hash is the lowercase hex SHA-256 of time joined to a
 * fixed salt by a pipe, so the pair stays fixed for each instance. toJson serializes the object's
 * fields with Gson.
 */
package com.solvara.ikev2.presentation.utils.interceptor

import android.os.Build
import com.google.gson.Gson
import com.solvara.ikev2.BuildConfig
import com.solvara.ikev2.presentation.utils.Util
import java.security.MessageDigest
import kotlin.random.Random

class HashRequestObject (){

    var bundleId: String = "app.example.vpn"
    var time: String = (System.currentTimeMillis() / 1000).toString()
    /**
     * Must stay below time: property initializers run in order, and otherwise time would still be
     * null inside the template.
     */
    var hash: String = hash256("${time}|YOUR_HASH_SALT")

    fun getUserAgent(): String {
        // Only the part before the first underscore is used. For example, "2.3.1_beta" gives
        // "2.3.1", and a name with no underscore is used whole.
        val version = BuildConfig.VERSION_NAME.split("_")
        return "(APP; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) GolGol/${version[0]}" +
            " NetType/unknown Language/${Util.languageCode})"
    }

    // Builds a randomized desktop browser user agent
    fun getXUserAgent(): String {
        // nextInt(6) returns 0 to 5, which is even for 0, 2 and 4, so each branch is equally
        // likely. The same even split holds for nextInt(10).
        val osName = if (Random.nextInt(6) % 2 == 0) "Windows NT 10.0 " else "Windows 11.0"
        val browser = if (Random.nextInt(10) % 2 == 0) "Chrome" else "Firefox"
        // Ranges: major 100 to 138, patch 0 to 199, minor 0 to 29, build 0 to 999, WebKit 490 to
        // 549 and 20 to 49.
        val browserMajor = Random.nextInt(39) + 100
        val browserPatch = Random.nextInt(200)
        val browserMinor = Random.nextInt(30)
        val browserBuild = Random.nextInt(1000)
        val webkitMajor = Random.nextInt(60) + 490
        val webkitMinor = Random.nextInt(30) + 20
        return "Mozilla/5.0 ($osName; Win64; ${if (Random.nextInt(6) % 2 == 0) "x64" else "x86"}) " +
            "AppleWebKit/$webkitMajor.$webkitMinor (KHTML, like Gecko) " +
            "$browser/$browserMajor.$browserMinor.$browserBuild.$browserPatch " +
            "Safari/$webkitMajor.$webkitMinor"
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    private fun hash256(str: String): String {
        val bytes = str.toByteArray()
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val digest = messageDigest.digest(bytes)
        val sb = StringBuilder()
        for(byte in digest)
            // A negative byte still formats to two digits, for example -1 becomes "ff", so the
            // result is always 64 characters.
            sb.append(String.format("%02x", byte))
        return sb.toString()
    }
}
