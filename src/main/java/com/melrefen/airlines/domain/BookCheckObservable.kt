package com.melrefen.airlines.domain

import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.book.BookCheckRepo
import com.melrefen.airlines.di.AppInjector
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The booking check for the RxJava callers (BookCheckHelper): runs [BookCheckRepo.check] for the
 * request's source off the main thread and emits the check messages once.
 */
class BookCheckObservable @Inject constructor(private val bookCheckRepo: BookCheckRepo) {

    /** For callers outside injection: the repo comes from the application component. */
    constructor() : this(AppInjector.appComponent.bookCheckRepo())

    /** A null [apiSource] is checked as OJ, like every source other than EYE. */
    fun bookCheck(request: BookCheckRequest, apiSource: ApiSource?): Observable<List<CheckMessage>> =
        Observable.fromCallable {
            runBlocking { bookCheckRepo.check(request, apiSource ?: ApiSource.OJ) }
        }.subscribeOn(Schedulers.io())
}
