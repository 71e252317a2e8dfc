/*
 * Handles a chosen card. It stores the card as the fragment's selected card, shows its ID number,
 * then refreshes the issuing country and expiry date.
 */
package com.melrefen.airlines.business.passenger

import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest
import com.melrefen.airlines.view.CommonEditItemView

internal class ShowChooseOtherCardsDialogAction(private val fragment: PassengerFragment) :
    (AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo) -> Unit {
    override fun invoke(card: AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo) {
        fragment.selectedCard = card
        val idTypeNoView: CommonEditItemView = fragment.idTypeNoView
        // A null ID number shows as empty text.
        idTypeNoView.setContent(fragment.selectedCard?.idNo.orEmpty())
        fragment.refreshIssuingCountry()
        fragment.refreshExpiryDate()
    }
}
