/*
 * Holds speed and traffic limits for the anonymous and premium tiers, filled from JSON by Gson
 * using the serialized names, and passed between Android components as a Parcelable. The parcel
 * writer and CREATOR reader must keep the same order and types (int, long, int, long), or fields
 * shift on reading.
 */
package com.solvara.ikev2.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AccountLimit(
    @SerializedName(value = "anonymousSpeed") val anonymousSpeed: Int = 0,
    @SerializedName(value = "anonymousTraffic") val anonymousTraffic: Long = 0,
    @SerializedName(value = "premiumSpeed") val premiumSpeed: Int = 0,
    @SerializedName(value = "premiumTraffic") val premiumTraffic: Long = 0
) : Parcelable {
    /**
     * Integer division truncates, so premiumSpeed 10 over anonymousSpeed 3 gives 3; an
     * anonymousSpeed of 0, the default, throws ArithmeticException.
     */
    val premiumSpeedIncreasedByTimes: Int
        get() = premiumSpeed / anonymousSpeed

    /**
     * Same truncating ratio for traffic, for example 5000 over 1000 gives 5; a zero
     * anonymousTraffic throws.
     */
    val premiumTrafficIncreasedByTimes: Long
        get() = premiumTraffic / anonymousTraffic

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.anonymousSpeed)
        dest.writeLong(this.anonymousTraffic)
        dest.writeInt(this.premiumSpeed)
        dest.writeLong(this.premiumTraffic)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountLimit?> = object : Parcelable.Creator<AccountLimit?> {
            override fun createFromParcel(source: Parcel): AccountLimit =
                AccountLimit(source.readInt(), source.readLong(), source.readInt(), source.readLong())

            override fun newArray(size: Int): Array<AccountLimit?> = arrayOfNulls(size)
        }
    }
}
