/*
 * Reports the feature as available unless a suggest rule with api "_closeAEShopping" is present.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.data.repo.flight.EyeCallable
import com.melrefen.airlines.repo.suggest.SuggestRepo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EyeCallableCase @Inject constructor(private val suggestRepo: SuggestRepo) :
    EyeCallable {
    override fun isAvailable(): Boolean {
        // An empty rule list counts as available.
        return suggestRepo.rules.none {
            it.api == "_closeAEShopping"
        }
    }
}
