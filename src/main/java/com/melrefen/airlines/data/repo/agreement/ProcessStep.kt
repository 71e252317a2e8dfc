/*
 * Base step whose code keys records; higher codes count as later.
 */
package com.melrefen.airlines.data.repo.agreement

sealed class ProcessStep(val code: Int)
