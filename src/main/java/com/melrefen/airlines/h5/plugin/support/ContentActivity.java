/*
 * Lets the user pick one phone contact and returns the contact's name and number to listeners on
 * the RxBus tag EVENT_TAG. onCreate asks for the CONTACT permission and, once it is granted,
 * starts the system contact picker. onActivityResult reads the picked contact's row, then runs a
 * second query by contact id to fetch a phone number. Each exit path here posts one ContentInfo
 * and then finishes the activity: a filled one on success, and an empty one on denial, picker
 * failure, cancel or read error. Listeners must treat a ContentInfo with null fields as "no
 * contact chosen."
 */
package com.melrefen.airlines.h5.plugin.support;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melrefen.airlines.common.BaseAppActivity;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class ContentActivity extends BaseAppActivity {
    /**
     * 用户选择联系人 事件标识
     */
    public static final String EVENT_TAG = "ContentActivity.EVENT_TAG";

    /**
     * Links startActivityForResult in onCreate to the check in onActivityResult, so both must use
     * this value.
     */
    private static final int REQUEST_CODE = 100;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with any other request code post nothing and do not finish this activity.
        if (requestCode == REQUEST_CODE) {
            boolean isSuccess = false;
            if (resultCode == RESULT_OK) {
                Cursor cursor = null;
                try {
                    // get Uri to contact
                    Uri contactUri = intent.getData();
                    // The picker's data Uri points at the chosen contact. A null cursor or an
                    // empty result takes the else branch, which shows a toast and then posts the
                    // empty result.
                    cursor = getContentResolver().query(contactUri, null, null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        String name = "";
                        String phoneNumber = "";
                        // get index of the contact's display name
                        int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

                        // getColumnIndex returns -1 when the column is absent; in that case name
                        // stays the empty string.
                        if (nameIndex >= 0) {
                            name = cursor.getString(nameIndex);
                        }

                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        if (!TextUtils.isEmpty(contactId)) {
                            //这里是另一个URI 通过id 取出手机号
                            Cursor phoneCursor = getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[]{contactId}, null);
                            try {
                                if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                    String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if (phone != null) {
                                        // Strips plus signs, hyphens and spaces, so "+1 555-0100"
                                        // becomes "15550100"; other characters such as parentheses
                                        // remain.
                                        phone = phone.replace("+", "").replace("-", "").replace(" ", "");
                                    }
                                    // A null NUMBER value makes phoneNumber null rather than
                                    // empty.
                                    phoneNumber = phone;
                                }
                            } finally {
                                if (phoneCursor != null) {
                                    phoneCursor.close();
                                }
                            }
                        }

                        ContentInfo contentInfo = new ContentInfo(name, phoneNumber);
                        RxBus.get().post(EVENT_TAG, contentInfo);
                        isSuccess = true;
                    } else {
                        showToast(getString(R.string.main__contact_permission_denied_note_text));
                    }
                } catch (Exception e) {
                    // Any exception during the queries shows the same message and falls through to
                    // the empty result below.
                    showToast(getString(R.string.main__contact_permission_denied_note_text));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // This also covers a cancelled picker, where resultCode is not RESULT_OK.
            if (!isSuccess) {
                RxBus.get().post(EVENT_TAG, new ContentInfo());
            }
            finish();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener decides the flow: on denial no picker starts, and the empty result is
        // posted at once.
        applyPermission("CONTACT", new BaseAppActivity.IPermissionListener() {
            @Override
            public void onAllowPermission() {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    activity.startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    // Reached if starting the picker throws, for example when no app handles
                    // ACTION_PICK; the caller still receives an empty result.
                    showToast(getString(R.string.main__contact_no_find_note_text));
                    RxBus.get().post(EVENT_TAG, new ContentInfo());
                    finish();
                }
            }

            @Override
            public void onDenyPermission() {
                showToast(getString(R.string.main__contact_permission_denied_text));
                RxBus.get().post(EVENT_TAG, new ContentInfo());
                finish();
            }
        });

    }

    /**
     * Payload posted on EVENT_TAG. The no-argument form leaves both fields null and signals that
     * no contact was chosen.
     */
    public static class ContentInfo extends BeanEntity {
        public String name;
        public String phoneNumber;

        public ContentInfo() {
        }

        public ContentInfo(String name, String phoneNumber) {
            this.name = name;
            this.phoneNumber = phoneNumber;
        }
    }

}
