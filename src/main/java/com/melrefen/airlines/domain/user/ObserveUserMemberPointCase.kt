/*
 * Passes the repository's observeUser flow through unchanged as a flow of nullable MemberPoint.
 * The Unit parameter is ignored, and no mapping or filtering is applied.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.data.model.user.MemberPoint
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveUserMemberPointCase @Inject constructor(private val userRepo: UserRepo) :
    ObserveUseCase<Unit, MemberPoint?>() {
    override fun createObservable(params: Unit): Flow<MemberPoint?> {
        return userRepo.observeUser
    }
}
