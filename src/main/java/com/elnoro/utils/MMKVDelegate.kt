/*
 * Backs a Kotlin property with a key in MMKV's default instance, so every read and write goes
 * straight to storage. The type of the default picks the decode call, and the runtime type of the
 * assigned value picks the encode overload. Both steps sit in open methods that subclasses can
 * override.
 */
package com.elnoro.utils

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class MMKVDelegate<T>(val name: String, val default: T) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getMMKVValue(name, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        setMMKVValue(name, value)
    }

    /**
     * Parcelable values decode with the default's runtime class.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    open fun getMMKVValue(name: String, default: T): T {
        // A null default matches no branch and throws, so nullable properties need a non-null
        // default such as an empty string.
        return when (default) {
            is Int -> MMKV.defaultMMKV().decodeInt(name, default)
            is Boolean -> MMKV.defaultMMKV().decodeBool(name, default)
            is String -> MMKV.defaultMMKV().decodeString(name, default)
            is Float -> MMKV.defaultMMKV().decodeFloat(name, default)
            is Double -> MMKV.defaultMMKV().decodeDouble(name, default)
            is Long -> MMKV.defaultMMKV().decodeLong(name, default)
            is ByteArray -> MMKV.defaultMMKV().decodeBytes(name, default)
            is Parcelable -> MMKV.defaultMMKV().decodeParcelable(name, default.javaClass, default)
            else -> throw IllegalArgumentException("不支持该类型")
        } as T
    }

    open fun setMMKVValue(name: String, value: T) {
        // Assigning null throws IllegalArgumentException because null matches no branch.
        when (value) {
            is Int -> MMKV.defaultMMKV().encode(name, value)
            is Boolean -> MMKV.defaultMMKV().encode(name, value)
            is String -> MMKV.defaultMMKV().encode(name, value)
            is Float -> MMKV.defaultMMKV().encode(name, value)
            is Double -> MMKV.defaultMMKV().encode(name, value)
            is Long -> MMKV.defaultMMKV().encode(name, value)
            is ByteArray -> MMKV.defaultMMKV().encode(name, value)
            is Parcelable -> MMKV.defaultMMKV().encode(name, value)
            else -> throw IllegalArgumentException("咱不支持该类型")
        }
    }
}
