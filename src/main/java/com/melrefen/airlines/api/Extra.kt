/*
 * Function annotation kept at runtime that carries an AgreementScene and can be read by
 * reflection.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.data.repo.agreement.AgreementScene

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Extra(val agreement: AgreementScene)
