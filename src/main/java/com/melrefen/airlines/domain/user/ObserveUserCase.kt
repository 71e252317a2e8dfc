/*
 * Exposes userRepo.observeChanges unchanged as this use case's observable, so each emitted User or
 * null comes straight from the repository.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveUserCase @Inject constructor(private val userRepo: UserRepo) :
    ObserveUseCase<Unit, User?>() {
    override fun createObservable(params: Unit): Flow<User?> {
        return userRepo.observeChanges
    }
}
