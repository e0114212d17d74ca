/*
 * Signs a sorted parameter map by hashing its joined entries.
 */
package com.web.webviewapiclient

import java.util.TreeMap

// 按键排序拼接 key=value&...，去掉末尾的 & 后取 MD5
fun TreeMap<String, String>.sign(): String {
    val stringBuilder = StringBuilder()
    this.forEach { entry ->
        stringBuilder.append(entry.key).append("=").append(entry.value).append("&")
    }
    // Only the trailing separator is removed; ampersands inside values survive.
    return MD5Util.getMD5String(stringBuilder.toString().substringBeforeLast("&"))
}
