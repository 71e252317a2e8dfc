package com.zalnolia.melrefen.business.ticket_book.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.business.ticket_book.contact.request.DeleteContactsRequest;
import com.zalnolia.melrefen.business.ticket_book.contact.request.QueryContactsRequest;
import com.zalnolia.melrefen.business.ticket_book.contact.view.ContactMultiChoiceRecyclerView;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The user's saved contacts. Page modes: 1 the list (add a contact, or open one's editor with its
 * arrow), 2 choosing rows to delete, 3 the list opened to pick a contact (EXTRA_SELECT_MODE): the
 * confirmed row goes back to the caller as a ContactInfo in JSON under EXTRA_CONTACT. A contact
 * added or changed in the editor reloads the list.
 */
public class ContactActivity extends BaseActivity {

    public static final String EXTRA_SELECT_MODE = "EXTRA_SELECT_MODE";
    public static final String EXTRA_CONTACT = "EXTRA_CONTACT";

    private static final int REQUEST_CODE_ADD = 1;
    private static final int REQUEST_CODE_EDIT = 2;

    /** A contact as this page hands it back to its caller (the fields of FavorContactInfo). */
    public static class ContactInfo {
        public Long id;
        public String name;
        public String mobile;
        public String email;
        public String areacode;
        public boolean isDefault;

        public ContactInfo(QueryFavorContactInfo.FavorContactInfo contact) {
            this.id = contact.id;
            this.name = contact.name;
            this.mobile = contact.mobile;
            this.email = contact.email;
            this.areacode = contact.areacode;
            this.isDefault = contact.isDefault;
        }
    }

    ContactListAdapter contactAdapter;
    ContactMultiChoiceRecyclerView contactRecyclerView;
    View emptyView;
    int pageMode = 1;
    boolean isSelectMode;

    private TextView editText;
    private TextView confirmButton;
    private View addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_book__contact__layout);
        contactRecyclerView = findViewById(R.id.rv_contact);
        emptyView = findViewById(R.id.tv_contact_empty);
        editText = findViewById(R.id.tv_contact_edit);
        confirmButton = findViewById(R.id.btn_contact_confirm);
        addButton = findViewById(R.id.btn_contact_add);

        isSelectMode = getIntent().getBooleanExtra(EXTRA_SELECT_MODE, false);
        pageMode = isSelectMode ? 3 : 1;

        addButton.setOnClickListener(v -> startActivityForResult(
                new Intent(context, AddOrUpdateContactActivity.class), REQUEST_CODE_ADD));
        editText.setOnClickListener(v -> {
            // The edit button enters the delete mode; pressed again it leaves it. Each mode starts
            // with no row chosen.
            contactRecyclerView.setSingleClickMode(false);
            if (pageMode == 2) {
                pageMode = isSelectMode ? 3 : 1;
            } else {
                pageMode = 2;
            }
            updateViewState();
        });
        confirmButton.setOnClickListener(v -> onConfirmClick());

        RxBus.get().register(this);
        updateViewState();
        loadContacts();
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void loadContacts() {
        QueryContactsRequest request = new QueryContactsRequest();
        request.setCallback(new ContactActivity$5(this));
        request.queryContacts();
    }

    /** The arrow of a row opens that contact's editor. */
    @Subscribe(tags = {@Tag("ContactChoiceHolder.EVENT_TAG")})
    public void onEditContact(ContactChoiceHolder.EditFavorContactInfo event) {
        Intent intent = new Intent(context, AddOrUpdateContactActivity.class);
        intent.putExtra(AddOrUpdateContactActivity.EXTRA_CONTACT, GsonWrap.toJson(event.getFavorContactInfo(), false));
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_ADD || requestCode == REQUEST_CODE_EDIT) && resultCode == Activity.RESULT_OK) {
            loadContacts();
        }
    }

    /** Mode 2 deletes the chosen rows; mode 3 returns the last chosen row. Nothing chosen, nothing done. */
    private void onConfirmClick() {
        if (contactAdapter == null) {
            return;
        }
        Collection<Integer> selected = contactRecyclerView.getSelectedItemList();
        if (CollectionUtil.isEmpty(selected)) {
            return;
        }
        List<QueryFavorContactInfo.FavorContactInfo> contacts = contactAdapter.getContacts();
        if (pageMode == 2) {
            List<QueryFavorContactInfo.FavorContactInfo> toRemove = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            for (Integer position : selected) {
                QueryFavorContactInfo.FavorContactInfo contact = contactAdapter.getItem(position);
                toRemove.add(contact);
                ids.add(contact.id);
            }
            DeleteContactsRequest request = new DeleteContactsRequest();
            request.setCallback(new ContactActivity$6(this, contacts, toRemove));
            request.deleteContacts(ids);
        } else if (pageMode == 3) {
            List<Integer> positions = new ArrayList<>(selected);
            QueryFavorContactInfo.FavorContactInfo contact = contactAdapter.getItem(positions.get(positions.size() - 1));
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CONTACT, GsonWrap.toJson(new ContactInfo(contact), false));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows the buttons of the page mode: rows are chosen by a tap in modes 2 and 3; the edit
     * button shows while there are contacts; the bottom button deletes in mode 2 and confirms in
     * mode 3; contacts are added outside mode 2.
     */
    void updateViewState() {
        boolean hasContacts = contactAdapter != null && contactAdapter.getItemCount() > 0
                && contactRecyclerView.getVisibility() == View.VISIBLE;
        if (!hasContacts && pageMode == 2) {
            pageMode = isSelectMode ? 3 : 1;
        }
        contactRecyclerView.setMultiChoiceEnabled(pageMode == 2);
        contactRecyclerView.setSingleClickMode(pageMode != 1);
        editText.setVisibility(hasContacts ? View.VISIBLE : View.GONE);
        editText.setText(pageMode == 2 ? R.string.ticket_book__contact__done : R.string.ticket_book__contact__edit);
        addButton.setVisibility(pageMode == 2 ? View.GONE : View.VISIBLE);
        if (pageMode == 2 || (pageMode == 3 && hasContacts)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(pageMode == 2 ? R.string.ticket_book__contact__delete : R.string.ticket_book__contact__confirm);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }
}
