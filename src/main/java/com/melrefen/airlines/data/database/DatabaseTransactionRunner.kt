package com.melrefen.airlines.data.database

interface DatabaseTransactionRunner {
  /**
   * As an operator, callers write runner { ... }, and whatever body returns is passed back.
   */
  suspend operator fun <E : kotlin.Any?> invoke(body: suspend () -> E): E

  /** Runs [body] in one transaction; the same as calling the runner itself. */
  suspend fun <E> runInTransaction(body: suspend () -> E): E = invoke(body)
}
