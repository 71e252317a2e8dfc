/*
 * Wraps the suspending GetUserCase in an RxJava 1 Observable so Rx callers can fetch the user:
 * each subscription runs a forced refresh and emits either the single result or the error.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.data.model.user.User
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.runBlocking
import rx.Observable

class UserObservable(private val userCase: GetUserCase) {

    operator fun invoke(params: Params): Observable<User?> {
        // defer delays the fetch until subscribe, so every subscriber triggers its own call
        // instead of sharing one.
        return Observable.defer {
            // runBlocking blocks the subscribing thread until executeSync returns.
            runBlocking {
                try {
                    val result = userCase.executeSync(
                        GetUserCase.Params(
                        forceRefresh = true,
                        false,
                        source = params.source
                    ))
                    Observable.just(result)
                } catch (e: Throwable) {
                    Observable.error(e)
                }
            }
        }
    }

    /**
     * Equality and hash use only source, so two Params with the same source are equal.
     */
    class Params {
        var source: Source? = null
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false

            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            return source?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Params(source=$source)"
        }
    }
}
