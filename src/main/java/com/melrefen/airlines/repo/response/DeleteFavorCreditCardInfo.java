/*
 * Same shape as UpdateFavorCreditCardInfo, with nothing added.
 */
package com.melrefen.airlines.repo.response;

public class DeleteFavorCreditCardInfo extends UpdateFavorCreditCardInfo {
}
