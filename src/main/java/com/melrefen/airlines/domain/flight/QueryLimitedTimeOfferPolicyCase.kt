/*
 * Turns a policy detail query for a promotion code into UI-level results: Loading, Content, or
 * Timeout carrying toast text. invoke collects the repository's event flow and maps each event in
 * arrival order. A successful but blank detail falls back to the CMS rich text and then to a
 * string resource, and both fallbacks are delivered as Timeout rather than Content.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.repo.flight.PolicyDetailRepo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class QueryLimitedTimeOfferPolicyCase @Inject constructor(
    private val policyDetailRepo: PolicyDetailRepo,
    private val limitedTimeOfferCmsCase: GetLimitedTimeOfferCmsCase,
) {
    sealed class PolicyResult {
        object Loading : PolicyResult()
        data class Content(val content: String) : PolicyResult()
        data class Timeout(val timeoutToast: String) : PolicyResult()
    }

    operator fun invoke(promotionCodes: String): Flow<PolicyResult> = flow {
        // promotionCodes is used as the policy id, and waitMs bounds the wait at 3000 ms.
        policyDetailRepo.queryPolicyDetail(policyId = promotionCodes, waitMs = 3000L)
            .collect { event ->
                when (event) {
                    is PolicyDetailRepo.QueryEvent.Loading -> {
                        emit(PolicyResult.Loading)
                    }

                    is PolicyDetailRepo.QueryEvent.Success -> {
                        emit(resolveContent(promotionCodes, event.detail))
                    }

                    is PolicyDetailRepo.QueryEvent.TimedOut -> {
                        emit(
                            PolicyResult.Timeout(
                                timeoutToast = Utils.getString3(R.string.limited_time_offer_timeout)
                            )
                        )
                    }

                    is PolicyDetailRepo.QueryEvent.Error -> {
                        // Errors reuse the Timeout result, and a blank error message falls back to
                        // the same timeout string that TimedOut uses.
                        emit(
                            PolicyResult.Timeout(
                                timeoutToast = event.throwable.messageOrDefault()
                                    .ifBlank { Utils.getString3(R.string.limited_time_offer_timeout) }
                            )
                        )
                    }
                }
            }
    }

    private suspend fun resolveContent(
        promotionCodes: String,
        content: String,
    ): PolicyResult {
        if (content.isNotBlank()) return PolicyResult.Content(content)

        // The CMS case may suspend and may return null; a null result or blank richText both lead
        // to the default content string.
        val cmsContent = limitedTimeOfferCmsCase.invoke(promotionCodes)
            ?.richText
            ?.takeIf { it.isNotBlank() }
            ?: Utils.getString3(R.string.limited_time_offer_default_content)
        return PolicyResult.Timeout(
            timeoutToast = cmsContent,
        )
    }

    companion object
}
