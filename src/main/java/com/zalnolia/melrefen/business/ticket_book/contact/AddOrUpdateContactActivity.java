package com.zalnolia.melrefen.business.ticket_book.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.melrefen.airlines.common.validation.Validator;
import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.cordova.plugin.support.ContentActivity;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;

/**
 * Adds a contact, or changes the one given as JSON under EXTRA_CONTACT. The name and mobile may be
 * taken from the phone's contacts (ContentActivity). Saving hands the saved contact back as JSON
 * under EXTRA_CONTACT with RESULT_OK.
 */
public class AddOrUpdateContactActivity extends BaseActivity {

    public static final String EXTRA_CONTACT = "EXTRA_CONTACT";

    /** The area code of a new contact: mainland China. */
    private static final String DEFAULT_AREA_CODE = "86";

    QueryFavorContactInfo.FavorContactInfo contactInfo;

    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_book__add_contact__layout);
        nameEdit = findViewById(R.id.et_contact_name);
        mobileEdit = findViewById(R.id.et_contact_phone);
        emailEdit = findViewById(R.id.et_contact_email);
        TextView titleText = findViewById(R.id.tv_contact_title);

        String json = getIntent().getStringExtra(EXTRA_CONTACT);
        if (!TextUtils.isEmpty(json)) {
            contactInfo = GsonWrap.fromJson(json, QueryFavorContactInfo.FavorContactInfo.class);
        }
        if (contactInfo == null) {
            contactInfo = new QueryFavorContactInfo.FavorContactInfo();
            contactInfo.areacode = DEFAULT_AREA_CODE;
            titleText.setText(R.string.ticket_book__contact__add_title);
        } else {
            titleText.setText(R.string.ticket_book__contact__update_title);
            nameEdit.setText(contactInfo.name);
            mobileEdit.setText(contactInfo.mobile);
            emailEdit.setText(contactInfo.email);
        }

        findViewById(R.id.iv_add_contact).setOnClickListener(new AddOrUpdateContactActivity$1(this));
        findViewById(R.id.btn_contact_save).setOnClickListener(new AddOrUpdateContactActivity$2(this));
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /** A contact picked from the phone fills the name and mobile it has; an empty pick changes nothing. */
    @Subscribe(tags = {@Tag(ContentActivity.EVENT_TAG)})
    public void onPhoneContactPicked(ContentActivity.ContentInfo info) {
        if (!TextUtils.isEmpty(info.name)) {
            nameEdit.setText(info.name);
        }
        if (!TextUtils.isEmpty(info.phoneNumber)) {
            mobileEdit.setText(info.phoneNumber);
        }
    }

    /**
     * Copies the fields into contactInfo and checks them: a name and a mobile are needed, the
     * mobile must be valid for the contact's area code and a given email must be valid. The first
     * fault is shown as a toast.
     */
    boolean validateInput() {
        contactInfo.name = nameEdit.getText().toString().trim();
        contactInfo.mobile = mobileEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        contactInfo.email = TextUtils.isEmpty(email) ? null : email;
        if (TextUtils.isEmpty(contactInfo.areacode)) {
            contactInfo.areacode = DEFAULT_AREA_CODE;
        }
        if (TextUtils.isEmpty(contactInfo.name)) {
            showToast(getString(R.string.ticket_book__process_contact_name_empty_note));
            return false;
        }
        if (TextUtils.isEmpty(contactInfo.mobile)) {
            showToast(getString(R.string.ticket_book__process_contact_phone_empty_note));
            return false;
        }
        boolean mobileValid = DEFAULT_AREA_CODE.equals(contactInfo.areacode)
                ? Validator.isChinaMobileValid(contactInfo.mobile)
                : Validator.isNonChinaMobileValid(contactInfo.mobile);
        if (!mobileValid) {
            showToast(getString(R.string.contact_mobile_error));
            return false;
        }
        if (contactInfo.email != null && !Validator.isEmailValid(contactInfo.email)) {
            showToast(getString(R.string.contact_email_error));
            return false;
        }
        return true;
    }
}
