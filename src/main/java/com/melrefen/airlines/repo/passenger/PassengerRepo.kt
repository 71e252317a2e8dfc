/*
 * Forwards passenger queries and edits to the remote data sources, passing arguments through
 * unchanged and returning their results. Passenger lists, family lists and both update calls go to
 * PassengerRemoteDataSource, and beneficiaries go to BeneficiaryRemoteDataSource.
 */
package com.melrefen.airlines.repo.passenger

import com.melrefen.airlines.api.model.passenger.EditPassengerIdCard
import com.melrefen.airlines.api.model.passenger.EditPassengerParam
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import javax.inject.Inject

class PassengerRepo @Inject constructor(
  private val passengerRemoteDataSource: PassengerRemoteDataSource,
  private val beneficiaryRemoteDataSource: BeneficiaryRemoteDataSource,
  private val passengerLocalDataSource: PassengerLocalDataSource,
) {

  suspend fun passengerList(source: PassengerSource? = null): List<Passenger> {
    return passengerRemoteDataSource.passengerList(passengerSource = source)
  }

  /**
   * The travel argument is passed to the remote source as productCode, and it defaults to null.
   */
  suspend fun familyPassengerList(travel: String? = null): List<Passenger?> {
    return passengerRemoteDataSource.familyPassengerList(productCode = travel)
  }

  suspend fun beneficiaryList(isAlwaysQueryBeneficiary: Boolean): List<Passenger?> {
    return beneficiaryRemoteDataSource.beneficiaryList(isAlwaysQueryBeneficiary)
  }

  /**
   * The ffpToken defaults to null and is passed along with the edit parameters and the id cards in
   * addCardList.
   */
  suspend fun updatePlusFamilyPassenger(
    param: EditPassengerParam,
    addCardList: List<EditPassengerIdCard>,
    ffpToken: String? = null,
  ): Passenger? {
    return passengerRemoteDataSource.updatePlusFamilyPassenger(
        param, addCardList, ffpToken
    )
  }

  suspend fun update(
    param: EditPassengerParam,
    addCardList: List<EditPassengerIdCard>,
    source: PassengerSource?,
  ): Passenger? {
    return passengerRemoteDataSource.update(
        param, addCardList, source
    )
  }
}
