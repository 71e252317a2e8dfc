/*
 * Describes one flight segment: its place, an optional plane, the segment type, a wide-airport
 * flag, cross-day and duration text, and the lc and union type strings. AirItinerary writes each
 * segment inline through writeToParcel and rebuilds it through CREATOR, so the field order here is
 * part of that outer format too. The LC and ORG constants equal the literals AirItinerary checks
 * when grouping segments.
 */
package com.melrefen.airlines.repo.response.optimize

import android.os.Parcel
import android.os.Parcelable

class FlightSeg(
    val id: Int = 0,
    val place: Place,
    val plane: Plane? = null,
    val type: String = "org",
    val isWideAirPort: Boolean = false,
    val acrossDay: String? = null,
    val durationText: String? = null,
    val lcType: String? = null,
    val unionType: String? = null
) : Parcelable {
    /**
     * stopNode is transient and writeToParcel does not write it, so it is null on any segment
     * rebuilt from a parcel.
     */
    @Transient
    var stopNode : FlightSeg? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        place.writeToParcel(parcel, flags)
        // The plane is preceded by a 0/1 flag, so a missing plane reads back as null.
        plane.let {
            if (null == plane) {
                parcel.writeInt(0)
            }else {
                parcel.writeInt(1)
                plane!!.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(type)
        parcel.writeInt(if (isWideAirPort) 1 else 0)
        parcel.writeString(acrossDay)
        parcel.writeString(durationText)
        parcel.writeString(lcType)
        parcel.writeString(unionType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightSeg> {
            override fun createFromParcel(parcel: Parcel): FlightSeg? {
                // A type string read back as null becomes ORG, matching the constructor default.
                return FlightSeg(
                    parcel.readInt(),
                    Place.CREATOR.createFromParcel(parcel),
                    if (0 == parcel.readInt())
                        null
                    else
                        Plane.CREATOR.createFromParcel(parcel),
                    parcel.readString() ?: ORG,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FlightSeg?> {
                return arrayOfNulls<FlightSeg>(size)
            }
        }

        const val LC = "lc"
        const val ORG = "org"
        const val DST = "dst"
        const val STOP = "stop"
    }
}
