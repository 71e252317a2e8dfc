/*
 * Hilt module in the singleton component that supplies the OrderPayNoticeDelegate binding. It
 * builds a HomeOrderPayNoticeDelegate from the pending-order use case, the user manager and the
 * application-wide coroutine scope.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.repo.user.UserManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class OrderPayNoticeDelegateModule {

    /**
     * Singleton-scoped: one HomeOrderPayNoticeDelegate around the injected CoroutineScope.
     */
    @Singleton
    @Provides
    fun provideOrderPayNoticeDelegate(
        poc: PendingOrderCase,
        manager: UserManager,
        @ApplicationScope scope: CoroutineScope
    ): OrderPayNoticeDelegate {
        // Callers asking for the OrderPayNoticeDelegate interface receive this concrete
        // home-screen implementation.
        return HomeOrderPayNoticeDelegate(
            pendingOrderCase = poc,
            userManager = manager,
            scope = scope
        )
    }
}
