/*
 * Carries an expiry time plus optional speed and flow strings, read from JSON and made Parcelable.
 * Because expiredAt is nullable, it is parcelled as a presence flag followed by the value.
 */
package com.solvara.ikev2.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AdPremium(
    @SerializedName(value = "expiredAt") val expiredAt: Long? = 0,
    val maxSpeed: String? = null,
    val maxFlow: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks null and a 1 means a long follows, since Parcel has no nullable long;
        // createFromParcel reads this flag first.
        if (expiredAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expiredAt)
        }
        dest.writeString(this.maxSpeed)
        dest.writeString(this.maxFlow)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdPremium?> = object : Parcelable.Creator<AdPremium?> {
            override fun createFromParcel(source: Parcel): AdPremium = AdPremium(
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<AdPremium?> = arrayOfNulls(size)
        }
    }
}
