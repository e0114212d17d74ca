/*
 * Holds launch-time feature flags and links parsed by Gson from their SerializedName keys, and
 * passes them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must write and read the fields in exactly the same order. Only enableReferral is nullable, so it
 * alone uses a presence marker.
 */
package com.solvara.ikev2.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LaunchSettings(
    @SerializedName("enableReferral") val enableReferral: Boolean? = false,
    @SerializedName("enableAdMob") val enableAdMob: Boolean = false,
    @SerializedName("enablePremium") val enablePremium: Boolean = false,
    @SerializedName("enableGame") val enableGame: Boolean = false,
    @SerializedName("enableHttpDns") val enableHttpDns: Boolean = true,
    @SerializedName("serviceUri") val serviceUri: String? = null,
    @SerializedName("privacyUri") val privacyUri: String? = null,
    @SerializedName("adPremiumMinutes") val adPremiumMinutes: Int = 0
): Parcelable {

    /**
     * Reads in writeToParcel's order: a leading 0 means enableReferral is null and no value int
     * follows; otherwise the next int is the value, e.g. ints 1,0 give false.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Without this marker the constructor could not tell whether a second int follows.
        parcel.writeInt(if (enableReferral == null) 0 else 1)
        if (enableReferral != null) {
            parcel.writeInt(if (enableReferral) 1 else 0)
        }
        parcel.writeInt(if (enableAdMob) 1 else 0)
        parcel.writeInt(if (enablePremium) 1 else 0)
        parcel.writeInt(if (enableGame) 1 else 0)
        parcel.writeInt(if (enableHttpDns) 1 else 0)
        parcel.writeString(serviceUri)
        parcel.writeString(privacyUri)
        parcel.writeInt(adPremiumMinutes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it as the Parcelable factory.
     */
    companion object CREATOR : Parcelable.Creator<LaunchSettings> {
        override fun createFromParcel(parcel: Parcel): LaunchSettings {
            return LaunchSettings(parcel)
        }

        override fun newArray(size: Int): Array<LaunchSettings?> {
            return arrayOfNulls(size)
        }
    }
}
