package com.zalnolia.melrefen.business.ticket_book.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.davidecirillo.multichoicerecyclerview.MultiChoiceAdapter;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;

import java.util.List;

/**
 * Rows of the saved contacts. A selected row shows the tick, the others the arrow that opens the
 * contact's editor (ContactChoiceHolder).
 */
public class ContactListAdapter extends MultiChoiceAdapter<ContactChoiceHolder> {

    private final List<QueryFavorContactInfo.FavorContactInfo> contacts;

    public ContactListAdapter(List<QueryFavorContactInfo.FavorContactInfo> contacts) {
        this.contacts = contacts;
    }

    public QueryFavorContactInfo.FavorContactInfo getItem(int position) {
        return contacts.get(position);
    }

    /** The list the rows show (not a copy). */
    public List<QueryFavorContactInfo.FavorContactInfo> getContacts() {
        return contacts;
    }

    @NonNull
    @Override
    public ContactChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ticket_book__contact__item, parent, false);
        return new ContactChoiceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactChoiceHolder holder, int position) {
        holder.bind(contacts.get(position), isSelected(position));
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }
}
