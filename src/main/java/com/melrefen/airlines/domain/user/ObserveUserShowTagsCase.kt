/*
 * Observes the repository's userStateFlow and replaces each null tag list with an empty list, so
 * subscribers always receive a non-null list of UserTag.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.data.model.user.UserTag
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveUserShowTagsCase @Inject constructor(private val userRepo: UserRepo) :
    ObserveUseCase<Unit, List<UserTag>>() {
    override fun createObservable(params: Unit): Flow<List<UserTag>> {
        return userRepo.userStateFlow.map { tags: List<UserTag>? -> tags.orEmpty() }
    }
}
