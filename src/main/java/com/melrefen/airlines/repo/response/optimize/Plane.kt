/*
 * Describes the aircraft and operating carrier of a flight segment, filled by Gson from a response
 * and passed between Android components as a Parcelable. Two JSON keys differ from the property
 * names and are mapped with SerializedName. Parcel writes and CREATOR reads follow one fixed
 * sequence (five strings, an int, a boolean-as-int, three strings, a boolean-as-int and a string)
 * and must stay aligned.
 */
package com.melrefen.airlines.repo.response.optimize

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Plane(
    val fltNo: String,
    val airline: String,
    val airlineName: String?,
    val services: String,
    val planeStyle: String,
    private val wideBody: Int = 0,
    @SerializedName("codeShare") val isCodeShare: Boolean = false,
    @SerializedName("optFltNo") val operatingFltNo: String? = null,
    val operatingAirline: String? = null,
    val operatingAirlineName: String? = null,
    val isWideAirPort: Boolean = false,
    val tip: String?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Plane> {
            override fun createFromParcel(parcel: Parcel): Plane {
                return Plane(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Plane?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only the exact value 1 counts as wide body; 0, 2 or any other number reads as false.
     */
    val isWideBody: Boolean get() = wideBody == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(fltNo)
            writeString(airline)
            writeString(airlineName)
            writeString(services)
            writeString(planeStyle)
            writeInt(wideBody)
            // Booleans travel as 1 or 0 and are rebuilt with readInt() != 0, so any non-zero int
            // would read back as true.
            writeInt(if (isCodeShare) 1 else 0)
            writeString(operatingFltNo)
            writeString(operatingAirline)
            writeString(operatingAirlineName)
            writeInt(if (isWideAirPort) 1 else 0)
            writeString(tip)
        }
    }
}
