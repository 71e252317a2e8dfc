/*
 * Fetches a member's Plus cards, family members and no-show count from the remote API and maps the
 * results into data models. Each call runs inside withRetry and accepts a response only if it is
 * HTTP-successful, has a body and reports isSuccess. A successful HTTP status with no body throws
 * HttpException, and a body that reports failure throws ApiThrowable. The family and no-show
 * queries share one request builder, which reads the card's ids and the logged-in user's code.
 * authRepo.ensureLoggedIn runs only after a result has been produced.
 */
package com.melrefen.airlines.data.repo.plus

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.plus.PlusCardRequest
import com.melrefen.airlines.api.eye.model.plus.PlusMemberQueryRequest
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.PlusCardToPlusCardMapper
import com.melrefen.airlines.data.mappers.PlusFamilyMemberMapper
import com.melrefen.airlines.data.mappers.forLists
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.plus.PlusFamilyMember
import com.melrefen.airlines.data.model.plus.PlusNoShowRecord
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import retrofit2.HttpException

class PlusRemoteDataSource @Inject constructor(
    private val apiService: EyeApiService,
    private val cardMapper: PlusCardToPlusCardMapper,
    private val familyMemberMapper: PlusFamilyMemberMapper,
    private val authRepo: AuthRepo
) {

    @Suppress("NestedBlockDepth")
    suspend fun fetchPlusCards(source: Source?): List<PlusCard> = withRetry {
        // The status filter is built by parsing the strings "0" and "3" into ints, so the request
        // carries exactly those two values.
        apiService.fetchPlusCards(
            PlusCardRequest(
                statuses = mutableListOf(
                    "0".toInt(),
                    "3".toInt()
                )
            ),
            source
        ).let {
            if (it.isSuccessful) {
                // A successful status with a null body still counts as a failure and ends in
                // HttpException.
                it.body()?.let { response ->
                    if (response.isSuccess) {
                        val result = response.data
                        // A null data field or a null card list is mapped as an empty list, so the
                        // method returns an empty list rather than failing.
                        cardMapper.forLists()(result?.plusCards.orEmpty())
                    } else {
                        throw ApiThrowable(response)
                    }
                } ?: throw HttpException(it)
            } else {
                throw HttpException(it)
            }
        }.also {
            // This is skipped whenever any of the throws above fires, so it runs only after the
            // cards have been mapped.
            authRepo.ensureLoggedIn()
        }
    }

    suspend fun fetchPlusFamilyList(
        card: PlusCard,
        source: Source?
    ): List<PlusFamilyMember> = withRetry {
        // If the request cannot be built, the block returns an empty list straight away, so
        // neither the API call nor ensureLoggedIn happens.
        val request = buildPlusMemberQueryRequest(card) ?: return@withRetry emptyList()
        apiService.queryPlusFamilyList(request, source).let { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (body.isSuccess) {
                        val result = body.data
                        familyMemberMapper.forLists()(result?.list.orEmpty())
                    } else {
                        throw ApiThrowable(body)
                    }
                } else {
                    throw HttpException(response)
                }
            } else {
                throw HttpException(response)
            }
        }.also {
            authRepo.ensureLoggedIn()
        }
    }

    suspend fun fetchPlusNoShowRecord(
        card: PlusCard,
        source: Source?
    ): PlusNoShowRecord = withRetry {
        // Same short-circuit as the family list, except the missing request yields a record with a
        // total of 0.
        val request = buildPlusMemberQueryRequest(card) ?: return@withRetry PlusNoShowRecord(0)
        apiService.queryPlusNoShowRecord(request, source).let { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (body.isSuccess) {
                        val result = body.data
                        // A null data object or a null total both become 0.
                        PlusNoShowRecord(
                            total = result?.total ?: 0
                        )
                    } else {
                        throw ApiThrowable(body)
                    }
                } else {
                    throw HttpException(response)
                }
            } else {
                throw HttpException(response)
            }
        }.also {
            authRepo.ensureLoggedIn()
        }
    }

    // Returns null when the card or the logged-in user lacks a usable value.
    private suspend fun buildPlusMemberQueryRequest(card: PlusCard): PlusMemberQueryRequest? {
        // An empty or non-numeric product id makes the request impossible, so null is returned.
        val plusMgrId = card.productId.toIntOrNull() ?: return null
        // A blank card id also yields null.
        val plusMemberId = card.id.takeIf { it.isNotBlank() } ?: return null
        // Both a missing auth state and a blank user code make the request impossible.
        val userCode = authRepo.getAuthState()?.userCode?.takeIf {
            it.isNotBlank()
        } ?: return null
        return PlusMemberQueryRequest(
            plusMemberId = plusMemberId,
            plusMgrId = plusMgrId,
            userId = userCode
        )
    }

    companion object
}
