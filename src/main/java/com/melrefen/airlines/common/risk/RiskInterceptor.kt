/*
 * Turns API errors flagged for risk control into one shared check, so concurrent failing requests
 * wait on a single verification. The first caller of interceptToObservable starts a pipeline that
 * runs interceptSuspend on a computation thread and publishes its outcome through an AsyncSubject
 * that other callers share; interceptSuspend lets one coroutine ask the wrapper while others poll
 * for its answer.
 */
package com.melrefen.airlines.common.risk

import com.melrefen.airlines.api.IRiskInterceptor
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.AsyncSubject

@Singleton
class RiskInterceptor @Inject constructor(
    private val wrapper: RiskWrapper
) : IRiskInterceptor {

    private val inFlight = AtomicBoolean(false)
    private val retrying = AtomicBoolean(false)
    private val retryAllowed = AtomicBoolean(false)
    @Volatile
    private var pendingObservable: Observable<Boolean>? = null

    override fun shouldIntercept(throwable: ApiThrowable): Boolean {
        val errorCode = throwable.errorCode
        // Two fixed error codes, or any response carrying a risk code, count as risk errors.
        return "E00067" == errorCode ||
                "E000167" == errorCode ||
                throwable.getApiResponse<Any>()?.riskCode != null
    }

    override fun interceptToObservable(throwable: ApiThrowable): Observable<Boolean> {
        if (inFlight.compareAndSet(false, true)) {
            startRiskObservable(throwable)
        }
        // Spins until the first caller has published pendingObservable; since it is never cleared,
        // a caller arriving after the check ended gets the stored retryAllowed result instead.
        while (true) {
            val current = pendingObservable
            if (current != null) {
                if (current != null && inFlight.get()) {
                    return current
                }
                break
            }
        }
        return if (retryAllowed.get()) Observable.just(true) else Observable.error(throwable)
    }

    override suspend fun interceptSuspend(throwable: ApiThrowable): Boolean {
        if (!shouldIntercept(throwable)) {
            return false
        }
        if (retrying.compareAndSet(false, true)) {
            // Cleared first so waiters never read a previous run's true while this check runs.
            retryAllowed.set(false)
            val shouldRetry = try {
                wrapper.shouldIntercept(throwable)
            } catch (e: Throwable) {
                retrying.set(false)
                false
            }
            "===风控拦截，next:$shouldRetry"
            retryAllowed.set(shouldRetry)
            retrying.set(false)
        }
        // Wait until any check in progress has finished
        while (retrying.get()) {
            delay(100)
        }
        "===风控拦截，结果:${retryAllowed.get()}"
        return retryAllowed.get()
    }

    private fun startRiskObservable(throwable: ApiThrowable) {
        val subject = AsyncSubject.create<Boolean>()
        pendingObservable = subject
            .doOnUnsubscribe { inFlight.set(false) }
        Observable.defer { retryObservable(throwable, this) }
            .subscribeOn(Schedulers.computation())
            .doOnNext { inFlight.set(false) }
            .doOnError { inFlight.set(false) }
            .doOnCompleted { inFlight.set(false) }
            .subscribe(subject)
    }

    private fun retryObservable(
        throwable: ApiThrowable,
        interceptor: RiskInterceptor
    ): Observable<Boolean> {
        // Blocks the computation thread until the check ends; false is turned into the original
        // error.
        val shouldRetry = runBlocking { interceptor.interceptSuspend(throwable) }
        return if (shouldRetry) Observable.just(true) else Observable.error(throwable)
    }
}
