/*
 * Groups outbound, return and multi-leg Trip values, which Gson fills from the keys goTrip, rtTrip
 * and mulTrips. Each field goes into a parcel as a 0/1 presence flag followed by its data, and is
 * read back in the same order.
 */
package com.melrefen.airlines.repo.order.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TripInfo(
    @SerializedName("goTrip")
    val goTrip: Trip? = null, //去程信息
    @SerializedName("rtTrip")
    val backTrip: Trip? = null, //回程信息
    @SerializedName("mulTrips")
    val multiTrips: List<Trip>? = null //多程信息
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, with only goTrip set the parcel holds 1, the go trip, 0, 0.
        if (goTrip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Trips are written inline and read back with Trip.createFromParcel, so no class name
            // precedes them.
            goTrip.writeToParcel(dest, flags)
        }
        if (backTrip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            backTrip.writeToParcel(dest, flags)
        }
        if (multiTrips == null) {
            dest.writeInt(0)

        } else {
            dest.writeInt(1)
            multiTrips.also {
                // The count tells the reader how many trips follow; an empty list writes 1, 0 and
                // reads back empty, not null.
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TripInfo> {
        override fun createFromParcel(source: Parcel): TripInfo {
            return TripInfo(
                goTrip = if (source.readInt() == 0) null else Trip.createFromParcel(source),
                backTrip = if (source.readInt() == 0) null else Trip.createFromParcel(source),
                multiTrips = if (source.readInt() == 0) null else mutableListOf<Trip>().apply {
                    for (index in 0.until(source.readInt())) {
                        add(Trip.createFromParcel(source))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TripInfo?> {
            return arrayOfNulls(size)
        }
    }
}
