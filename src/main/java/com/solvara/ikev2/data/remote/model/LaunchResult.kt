/*
 * Launch response with optional settings and account limit, made Parcelable by hand, so
 * writeToParcel and createFromParcel must read and write fields in exactly the same order.
 */
package com.solvara.ikev2.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LaunchResult(

    @SerializedName(value = "settings")
    val  settings : LaunchSettings?  = null,

    @SerializedName(value = "accountLimit")
    val  accountLimit : AccountLimit? = null,

): Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    // Each field is preceded by a 0 or 1 presence flag, so a null field survives the round trip
    // without writing a body.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(settings == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            settings.writeToParcel(dest, flags)
        }
        if(accountLimit == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            accountLimit.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LaunchResult> {
        override fun createFromParcel(parcel: Parcel): LaunchResult {
            // Kotlin evaluates arguments left to right, so each flag and its body are read in the
            // order writeToParcel wrote them.
            return LaunchResult(
                if (parcel.readInt() == 0) null
                else LaunchSettings.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else AccountLimit.CREATOR.createFromParcel(parcel),

            )
        }

        override fun newArray(size: Int): Array<LaunchResult?> {
            return arrayOfNulls(size)
        }
    }
}
