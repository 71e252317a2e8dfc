/*
 * Holds an optional title and description that can travel as a Parcelable, written as two strings,
 * or through Java serialization.
 */
package com.melrefen.airlines.repo.response.flight

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CheckinInfo(var title: String? = null, var description: String? = null) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckinInfo> {
            override fun createFromParcel(parcel: Parcel): CheckinInfo? {
                // Reads the two strings back in the order writeToParcel wrote them; a string
                // written as null comes back as null.
                return CheckinInfo(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CheckinInfo?> {
                return arrayOfNulls<CheckinInfo>(size)
            }
        }
    }

}
