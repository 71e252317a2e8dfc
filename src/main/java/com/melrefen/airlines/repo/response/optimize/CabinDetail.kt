/*
 * Pairs a non-null cabin code with an optional discount and passes them through a Parcel as two
 * strings, in that order.
 */
package com.melrefen.airlines.repo.response.optimize

import android.os.Parcel
import android.os.Parcelable

data class CabinDetail(var cabin: String, val discount: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cabin)
        parcel.writeString(discount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CabinDetail> {
            override fun createFromParcel(parcel: Parcel): CabinDetail? {
                // The !! makes reading throw if the cabin string comes back null.
                return CabinDetail(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<CabinDetail?> {
                return arrayOfNulls<CabinDetail>(size)
            }
        }
    }


}
