/*
 * Reuses the shape of UpdateFavorCreditCardInfo unchanged and adds no members.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class DeleteFavorCreditCardInfo extends UpdateFavorCreditCardInfo {
}
