/*
 * Refreshes the user by handing the work to GetUserCase.executeSync on the IO dispatcher and
 * discarding its result. Callers choose force-refresh, source and info scope, while useCache is
 * always passed as false.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.user.UserInfoScope
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UpdateUserCase @Inject constructor(
        private val getUserCase: GetUserCase,
        private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<UpdateUserCase.Params>() {

    /**
     * With the defaults, Params() asks for a forced refresh with no explicit source and the FULL
     * scope.
     */
    data class Params(
            val forceRefresh: Boolean = true,
            val source: Source? = null,
            val scope: UserInfoScope = UserInfoScope.FULL
    )

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io()) {
            getUserCase.executeSync(
                    GetUserCase.Params(
                            forceRefresh = params.forceRefresh,
                            useCache = false,
                            source = params.source,
                            scope = params.scope
                    )
            )
        }
    }
}
