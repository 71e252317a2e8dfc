/*
 * Exposes the repository's net-identity observation for a request as a Flow, with no dispatcher
 * switch and no LoginResultCase step.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.api.model.auth.NetIdentityRequest
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.repo.auth.AuthRepo
import javax.inject.Inject

class LoginNetIdentityAuthCase @Inject constructor(
    private val repo: AuthRepo
) {
    fun authenticate(request: NetIdentityRequest) = repo.observeNetIdentity(request).asFlow()
}
