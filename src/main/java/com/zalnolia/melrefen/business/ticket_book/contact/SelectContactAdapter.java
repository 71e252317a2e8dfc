package com.zalnolia.melrefen.business.ticket_book.contact;

import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;

import java.util.List;

/** Rows of the contact picker: the saved contacts' rows, whose getItem gives the confirmed choice. */
public class SelectContactAdapter extends ContactListAdapter {

    public SelectContactAdapter(List<QueryFavorContactInfo.FavorContactInfo> contacts) {
        super(contacts);
    }
}
