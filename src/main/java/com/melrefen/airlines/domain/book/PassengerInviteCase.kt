/*
 * Forwards a list of passenger wrappers, which is this use case's parameter type, to the invite
 * data source in a single suspending passengerInvite call. The use case produces no result of its
 * own.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.repo.book.InvitePassengerDataSource
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject

class PassengerInviteCase @Inject constructor(private val invitePassengerDataSource: InvitePassengerDataSource) :
    UseCase<List<PassengerInfoWrapper>>() {

    data class Params(
        /**
         * 数据来源
         */
        var list: Source?
    )

    override suspend fun execute(parameters: List<PassengerInfoWrapper>) {
        invitePassengerDataSource.passengerInvite(parameters)
    }
}
