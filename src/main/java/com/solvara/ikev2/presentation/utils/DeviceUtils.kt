/*
 * Collects device facts in a singleton: a channel string and environment flags derived from it,
 * manufacturer and HarmonyOS checks, a heuristic emulator test and a two-letter country code.
 * Android system properties are read by reflection through systemProperty, which the emulator and
 * CDMA lookups share. The emulator test also runs a shell command through run. env and country are
 * computed once and then cached.
 */
package com.solvara.ikev2.presentation.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.meituan.android.walle.WalleChannelReader
import com.solvara.ikev2.presentation.MyApp
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale

object DeviceUtils {
    /**
     * Read from channel once, on first access; the three flags below compare against this cached
     * value, so they reflect whatever channel resolved first.
     */
    val env: String by lazy { channel }

    val isXiaomiEnv: Boolean by lazy { env == "xiaomi" }
    val isInternalEnv: Boolean by lazy { env == "internal" }
    val isVipEnv: Boolean by lazy { env == "vip" }

    fun isMIUI(): Boolean {
        return Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)
    }

    fun isHuawei(): Boolean {
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true)
    }

    /**
     * Reflectively calls the static getOsBrand on the Huawei BuildEx class; any failure, including
     * the class being absent on other devices, yields false.
     */
    fun isHarmonyOs(): Boolean {
        return try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
            "Harmony".equals(osBrand.toString(), ignoreCase = true)
        } catch (e: Throwable) {
            false
        }
    }

    fun isMeizu(): Boolean {
        return Build.MANUFACTURER.equals("meizu", ignoreCase = true)
    }

    /**
     * Scores six hints and reports an emulator when more than two hold: missing baseband, flavor
     * containing vbox or missing, missing board, missing platform, board differing from platform,
     * and empty cgroup output. For example, a missing board, platform and baseband already score
     * 3, so the result is true.
     */
    @Throws(IOException::class)
    fun isEmulator(): Boolean {
        var result = 0

        if (TextUtils.isEmpty(systemProperty("gsm.version.baseband"))) {
            ++result
        }

        var `is` = systemProperty("ro.build.flavor")
        if ((`is`?.contains("vbox") == true) or TextUtils.isEmpty(`is`)
        ) ++result

        val m1 = systemProperty("ro.product.board")
        if (TextUtils.isEmpty(m1))
            ++result

        val m2 = systemProperty("ro.board.platform")
        if (TextUtils.isEmpty(m2))
            ++result

        if (m1 != null && m2 != null) {
            if (m1 != m2)
                ++result
        }

        val command = arrayOf("cat", "/proc/self/cgroup")
        `is` = run(command, "/system/bin")
        if (TextUtils.isEmpty(`is`)) {
            ++result
        }

        return result > 2
    }

    /**
     * An Android system property (Java's system properties do not hold them); null when unset.
     */
    private fun systemProperty(key: String): String? =
        try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java).invoke(null, key) as String
        } catch (e: Exception) {
            null
        }?.takeIf { it.isNotEmpty() }

    /**
     * Synchronized, so concurrent callers run one at a time. Stderr is merged into stdout and read
     * in 1024-byte chunks; any exception is printed, and whatever was read so far is returned.
     * With a null workdirectory no process starts, and the result is empty.
     */
    @Synchronized
    @Throws(IOException::class)
    fun run(cmd: Array<String>, workdirectory: String?): String {
        var result: String
        var process: Process?
        var bufferedReader: InputStream?
        var buffer = StringBuffer()
        try {
            val builder = cmd.toList().let { ProcessBuilder(it) }

            if (workdirectory != null) {
                builder.directory(File(workdirectory))
                builder.redirectErrorStream(true)
                process = builder.start()

                bufferedReader = process.inputStream
                val by = ByteArray(1024)
                var count = 0
                while (bufferedReader.read(by).also { count = it } != -1) {
                    buffer = buffer.append(String(by, 0, count))
                }
                if (bufferedReader != null) {
                    bufferedReader.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result = buffer.toString()
        return result
    }


    val country: String by lazy { getDeviceCountryCode() }
    val language: String
        get() = Locale.getDefault().language


    /**
     * Resolved again on every access: the Walle channel if present, else the CHANNEL meta-data
     * entry, else unknown.
     */
    val channel: String
        get() {
            val context = MyApp.self.applicationContext
            return WalleChannelReader.getChannel(context)?.let { it } ?: let {
                val applicationInfo = context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                )
                applicationInfo.metaData.getString("CHANNEL")
            } ?: "unknown"
        }


    /**
     * Tries the SIM country, then the CDMA property or network country, then the first
     * configuration locale. Each candidate is accepted only when it has exactly two characters,
     * and it is uppercased, so us becomes US; otherwise the empty string is returned.
     */
    private fun getDeviceCountryCode(): String {
        val context = MyApp.self.applicationContext
        //第一种：获取sim卡的国家码
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE)
        if (tm != null && tm is TelephonyManager) {
            //1. if a SIM card is present, return its country code
            var countryCode = tm.simCountryIso
            if (!TextUtils.isEmpty(countryCode) && countryCode.length == 2) {
                return countryCode.uppercase()
            }
            //2. if the device type is CDMA, read the country from SystemProperties, otherwise use the network country
            countryCode = if (tm.phoneType == TelephonyManager.PHONE_TYPE_CDMA) cdmaCountryIso else tm.networkCountryIso
            if (!TextUtils.isEmpty(countryCode) && countryCode.length == 2) {
                return countryCode.uppercase()
            }
        }

        //On no value from above, get the country code from the configuration locale
        val config = context.resources.configuration
        return config.locales[0].country.let { countryCode ->
            if (!TextUtils.isEmpty(countryCode) && countryCode.length == 2) {
                countryCode.uppercase()
            } else {
                ""
            }
        }
    }


    /**
     * Parses the first three characters of the property as an integer and maps them through the
     * table, so 46000 gives CN. An unset or too-short value throws inside the try and yields the
     * empty string.
     */
    private val cdmaCountryIso: String
        get() {
            try {
                val result = systemProperty("ro.cdma.home.operator.numeric") ?: ""
                val mcc = Integer.parseInt(result.substring(0, 3))
                return when (mcc) {
                    204 -> "NL"
                    232 -> "AT"
                    247 -> "LV"
                    255 -> "UA"
                    262 -> "DE"
                    310, 311, 312, 316 -> "US"
                    330 -> "PR"
                    414 -> "MM"
                    434 -> "UZ"
                    450 -> "KR"
                    460 -> "CN"
                    455 -> "MO"
                    283 -> "AM"
                    619 -> "SL"
                    634 -> "SD"
                    else -> ""
                }
            } catch (e: Exception) {
            }
            return ""
        }


}
