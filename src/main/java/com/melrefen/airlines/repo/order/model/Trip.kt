/*
 * Carries one itinerary's flight segments and optional right table through Android parcels;
 * createFromParcel must read values in exactly the order writeToParcel writes them, so the two
 * change together.
 */
package com.melrefen.airlines.repo.order.model

import android.os.Parcel
import android.os.Parcelable
import com.melrefen.airlines.repo.response.flightexchange.FlightSeg
import com.melrefen.airlines.repo.response.optimize.RightTable

class Trip(
    val flightSegs: List<FlightSeg>,
    val rightTable: List<RightTable>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the count before the segments; writeParcelable also records each segment's class,
        // resolved on reading through Trip's class loader.
        dest.writeInt(flightSegs.size)
        flightSegs.forEach {
            dest.writeParcelable(it, flags)
        }
        // A null table writes only 0; two entries write 1, 2, then both entries inline.
        if (rightTable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rightTable.also {
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Trip> {
        override fun createFromParcel(source: Parcel): Trip {
            return Trip(
                flightSegs = mutableListOf<FlightSeg>().apply {
                    for (index in 0.until(source.readInt())) {
                        add(source.readParcelable(Trip::class.java.classLoader)!!)
                    }
                },
                rightTable = if (source.readInt() == 0) null else mutableListOf<RightTable>().apply {
                    for (index in 0.until(source.readInt())) {
                        // Entries carry no class name, so they are read with RightTable.CREATOR,
                        // not readParcelable.
                        add(RightTable.CREATOR.createFromParcel(source))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Trip?> {
            return arrayOfNulls(size)
        }
    }
}
