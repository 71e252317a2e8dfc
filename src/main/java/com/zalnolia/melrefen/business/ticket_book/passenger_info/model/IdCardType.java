package com.zalnolia.melrefen.business.ticket_book.passenger_info.model;

import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.passenger.holder.TicketBookPassengerHolder;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A document type the older forms offer: its member-service code ("NI", "PP", "FPRId", "Permit",
 * ...) and its display name. As a TicketBookPassengerHolder it carries the code as the card type.
 */
public class IdCardType extends TicketBookPassengerHolder {

    public final String code;
    public final String name;

    public IdCardType(String code, String name) {
        this.code = code;
        this.name = name;
        this.cardType = code;
    }

    /** The ID card; a null name gives its usual one. */
    public static IdCardType createIdCard(String name) {
        return new IdCardType("NI", name != null ? name : text(R.string.id_type_name_id));
    }

    public static IdCardType createPassport(String name) {
        return new IdCardType("PP", name != null ? name : text(R.string.id_type_name_passport));
    }

    /** The foreigner's permanent residence card. */
    public static IdCardType createForeignId(String name) {
        return new IdCardType("FPRId", name != null ? name : text(R.string.id_type_name_fpr_id));
    }

    /**
     * Every type a member registers with, the ID card first, then the other documents (passport and
     * foreign card are not in it; the forms add them where they apply).
     */
    public static List<IdCardType> getAllTypes() {
        List<IdCardType> types = new ArrayList<>();
        types.add(createIdCard(null));
        types.add(new IdCardType("Permit", text(R.string.id_type_name_permit)));
        types.add(new IdCardType("TWCompatriots", text(R.string.id_type_name_tw_compatriots)));
        types.add(new IdCardType("Reentry Permit", text(R.string.id_type_name_reentry_permit)));
        types.add(new IdCardType("TW Entry Permit", text(R.string.id_type_name_tw_entry_permit)));
        types.add(new IdCardType("Military Officer", text(R.string.id_type_name_military_officer)));
        types.add(new IdCardType("Card Soldiers", text(R.string.id_type_name_card_soldiers)));
        types.add(new IdCardType("Seaman", text(R.string.id_type_name_seaman)));
        types.add(new IdCardType("Other", text(R.string.id_type_name_other)));
        return types;
    }

    /** Any other credential ("ID"); a null name gives its usual one. */
    public static IdCardType createOtherCard(String name) {
        return new IdCardType("ID", name != null ? name : text(R.string.id_type_name_other));
    }

    /**
     * Takes the passenger's saved card of this type out of cards (the first with this code) as
     * cardInfo, or null when none is saved or cards is null; gives this type back.
     */
    public IdCardType withCard(List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> cards) {
        cardInfo = null;
        if (cards != null) {
            for (AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card : cards) {
                if (card != null && code.equals(card.idType)) {
                    cardInfo = card;
                    break;
                }
            }
        }
        return this;
    }

    private static String text(int resId) {
        return AppContext.get().getString(resId);
    }
}
