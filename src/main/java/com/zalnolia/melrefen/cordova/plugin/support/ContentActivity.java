/*
 * Lets the user pick a contact and publishes the name and phone number on RxBus under EVENT_TAG.
 * onCreate asks for contact permission, then opens the system contact picker. onActivityResult
 * reads the display name and the contact id from the picked row, then looks up that contact's
 * first phone number. For every picker result, and on permission denial or a failed launch,
 * exactly one ContentInfo is posted and the activity finishes, so a subscriber is never left
 * waiting. Failures post an empty ContentInfo.
 */
package com.zalnolia.melrefen.cordova.plugin.support;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;

/**
 * 联系人界面
 *
 */

public class ContentActivity extends BaseActivity {

    /**
     * Bus tag that subscribers use to receive the picked contact.
     */
    public static final String EVENT_TAG = "ContentActivity.EVENT_TAG";

    /**
     * Matched in onActivityResult; results with any other request code are passed to the
     * superclass and otherwise ignored.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyPermission("CONTACT", new PermissionCallback() {
            @Override
            public void onAllowPermission() {
                try {
                    // Opens the system picker over the contacts table; the chosen row comes back
                    // to onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    activity.startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    // If no app can handle the pick intent, the user is told and an empty result
                    // is posted so the subscriber is not left waiting.
                    showToast(getString(R.string.main__contact_no_find_note_text));
                    RxBus.get().post(EVENT_TAG, new ContentInfo());
                    finish();
                }

            }

            @Override
            public void onDenyPermission() {
                // Denial also posts an empty ContentInfo and closes the screen.
                showToast(getString(R.string.main__contact_permission_denied_text));
                RxBus.get().post(EVENT_TAG, new ContentInfo());
                finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            boolean success = false;
            // A cancelled pick skips straight to the empty-result post below.
            if (resultCode == RESULT_OK) {

                try {

                    // A null data intent makes this line throw; the catch shows a toast and leaves
                    // success false.
                    Uri contactData = data.getData();
                    Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                    // A null cursor or an empty result set counts as failure; the cursor is closed
                    // if it exists.
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        showToast(getString(R.string.main__contact_permission_denied_note_text));
                    } else {
                        int nameColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        // A missing name column gives an empty name instead of an error.
                        String name = nameColumnIndex>=0?cursor.getString(nameColumnIndex):"";

                        // The row id of the picked contact is used as the contact id for the phone
                        // lookup below.
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        String phone = "";
                        if (!TextUtils.isEmpty(contactId)) {
                            // Phone rows are filtered by CONTACT_ID, and only the first matching
                            // row is read.
                            Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                                    new String[]{contactId},
                                    null);
                            if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if(phone!=null){
                                    // Plus signs, dashes and spaces are removed. For example, "+1
                                    // 555-0100" becomes "15550100". A contact with no phone row
                                    // keeps an empty string.
                                    phone = phone.replace("+", "").replace("-", "").replace(" ", "");
                                }
                            }
                            if (phoneCursor != null) {
                                phoneCursor.close();
                            }
                        }

                        // Only this branch sets success, so a name with an empty phone still
                        // counts as a successful pick.
                        ContentInfo contentInfo = new ContentInfo(name, phone);
                        RxBus.get().post(EVENT_TAG, contentInfo);
                        success = true;
                        cursor.close();
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.main__contact_permission_denied_note_text));
                    e.printStackTrace();
                }
            }

            // Cancellation, an empty cursor and any caught exception all end here with an empty
            // ContentInfo, whose fields are null.
            if(!success){
                RxBus.get().post(EVENT_TAG, new ContentInfo());
            }
            finish();
        }
    }


    /**
     * Payload posted on the bus. The no-argument form, with null fields, signals that no contact
     * was obtained.
     */
    public static class ContentInfo {
        public String name;
        public String phoneNumber;

        public ContentInfo(String name, String phoneNumber) {
            this.name = name;
            this.phoneNumber = phoneNumber;
        }

        public ContentInfo() {
        }
    }



}
