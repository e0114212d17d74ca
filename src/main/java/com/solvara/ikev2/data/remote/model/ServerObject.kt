/*
 * Parcelable server entry whose writeToParcel and CREATOR must list the nine fields in the same
 * order. The companion's localSelected keeps one server as Gson JSON in MMKV's default instance.
 * getLocalSelectedServer looks that stored copy up again in a fresh list.
 */
package com.solvara.ikev2.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.tencent.mmkv.MMKV

/**
 * A server region; the connect check fills in the address, the CA certificate and the EAP
 * credentials (u_nsm / p_nsm) of the chosen server.
 */
data class ServerObject(
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("premium") val premium: Boolean = false,
    @SerializedName("ipAddress") val ipAddress: String? = null,
    @SerializedName("caFile") val caFile: String? = null,
    @SerializedName("u_nsm") val u_nsm: String? = null,
    @SerializedName("p_nsm") val p_nsm: String? = null,
    @SerializedName("adPremium") val adPremium: AdPremium? = null,
) : Parcelable {

    /** Keeps this server as the user's choice, also across starts. */
    fun saveLocalSelected() {
        localSelected = this
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryCode)
        dest.writeString(country)
        dest.writeString(state)
        // Stored as 1 or 0 and read back with != 0.
        dest.writeInt(if (premium) 1 else 0)
        dest.writeString(ipAddress)
        dest.writeString(caFile)
        dest.writeString(u_nsm)
        dest.writeString(p_nsm)
        // writeParcelable also records the class, so a null adPremium round-trips as null.
        dest.writeParcelable(adPremium, flags)
    }

    companion object {
        private const val KEY_LOCAL_SELECTED = "local_selected_server"

        /**
         * Every read parses the stored JSON again and returns a new object; an absent key gives
         * null.
         */
        var localSelected: ServerObject?
            get() = MMKV.defaultMMKV().decodeString(KEY_LOCAL_SELECTED, null)
                ?.let { Gson().fromJson(it, ServerObject::class.java) }
            set(value) {
                MMKV.defaultMMKV().encode(KEY_LOCAL_SELECTED, value?.let { Gson().toJson(it) })
            }

        @JvmField
        val CREATOR: Parcelable.Creator<ServerObject?> = object : Parcelable.Creator<ServerObject?> {
            // Reads follow the write order exactly; moving one line on either side shifts every
            // later field into the wrong slot.
            override fun createFromParcel(source: Parcel): ServerObject = ServerObject(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable(AdPremium::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<ServerObject?> = arrayOfNulls(size)
        }
    }
}

/** The fresh entry of the locally selected server in this list, matched by country and state. */
fun List<ServerObject>.getLocalSelectedServer(): ServerObject? {
    val local = ServerObject.localSelected ?: return null
    // Only countryCode and state are compared, so a stored US entry with a null state matches the
    // first list entry with countryCode US and a null state.
    return firstOrNull { it.countryCode == local.countryCode && it.state == local.state }
}
