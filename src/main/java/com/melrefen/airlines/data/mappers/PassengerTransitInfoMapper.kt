/*
 * Maps a passenger's transfer check data to PassengerTransitInfo, keeping the ID card and
 * converting the transfer entries through TripTransitInfoMapper's list form.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckByPassengerData
import com.melrefen.airlines.data.model.trips.PassengerTransitInfo
import javax.inject.Inject

class PassengerTransitInfoMapper @Inject constructor(
    private val tripTransitInfoMapper: TripTransitInfoMapper
) : Mapper<CheckByPassengerData, PassengerTransitInfo> {

    override suspend fun map(value: CheckByPassengerData): PassengerTransitInfo {
        val idCard = value.idCard
        // 检查是否为空
        if (value.transferInfoList == null){
            // A null transfer list yields an empty list rather than null.
            return PassengerTransitInfo(idCard, listOf())
        }
        // orEmpty also turns a null result from the list mapper into an empty list.
        return PassengerTransitInfo(idCard, tripTransitInfoMapper.forLists()(value.transferInfoList).orEmpty())
    }
}
