package com.zalnolia.melrefen.business.ticket_book.contact;

import android.os.Bundle;
import android.view.View;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.business.ticket_book.contact.request.QueryContactsRequest;
import com.zalnolia.melrefen.business.ticket_book.contact.view.ContactMultiChoiceRecyclerView;

/**
 * Picks one of the user's saved contacts: a tap chooses a row, the confirm button hands the last
 * chosen one back as a ContactActivity.ContactInfo in JSON under EXTRA_CONTACT with RESULT_OK.
 */
public class SelectContactActivity extends BaseActivity {

    public static final String EXTRA_CONTACT = "EXTRA_CONTACT";

    SelectContactAdapter contactAdapter;
    ContactMultiChoiceRecyclerView contactRecyclerView;
    View emptyView;

    private View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_book__select_contact__layout);
        contactRecyclerView = findViewById(R.id.rv_contact);
        emptyView = findViewById(R.id.tv_contact_empty);
        confirmButton = findViewById(R.id.btn_contact_confirm);
        contactRecyclerView.setSingleClickMode(true);
        confirmButton.setOnClickListener(new SelectContactActivity$1(this));
        updateViewState();

        QueryContactsRequest request = new QueryContactsRequest();
        request.setCallback(new SelectContactActivity$2(this));
        request.queryContacts();
    }

    /** The confirm button shows while the list has contacts. */
    void updateViewState() {
        boolean hasContacts = contactAdapter != null && contactAdapter.getItemCount() > 0
                && contactRecyclerView.getVisibility() == View.VISIBLE;
        confirmButton.setVisibility(hasContacts ? View.VISIBLE : View.GONE);
    }
}
