/*
 * Carries one endpoint of a flight (airport code, names, terminal, date and time) and lets Android
 * pass it between components as a Parcelable. writeToParcel writes the seven strings in
 * constructor order, and CREATOR reads them back in that same order, so the two lists must change
 * together.
 */
package com.melrefen.airlines.repo.response.optimize

import android.os.Parcel
import android.os.Parcelable

data class Place(
    val airCode: String,
    val name: String,
    val cityName: String? = null,
    val airportName: String? = null,
    val terminal: String?,
    val date: String?,
    val time: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Place> {
            override fun createFromParcel(parcel: Parcel): Place {
                return Place(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Place?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the wire format that createFromParcel relies on; swapping two
     * writes silently swaps those values after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(airCode)
            writeString(name)
            writeString(cityName)
            writeString(airportName)
            writeString(terminal)
            writeString(date)
            writeString(time)
        }
    }
}
