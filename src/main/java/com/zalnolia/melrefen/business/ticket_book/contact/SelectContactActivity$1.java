/*
 * Confirm-button listener for SelectContactActivity. It takes the list's selected positions and
 * converts the contact at the last of them to ContactActivity.ContactInfo. It returns that as JSON
 * under EXTRA_CONTACT with RESULT_OK and finishes. With no adapter or no selection it does
 * nothing.
 */
package com.zalnolia.melrefen.business.ticket_book.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnolia.hnairlib.util.CollectionUtil;
import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class SelectContactActivity$1 implements View.OnClickListener {

  final  SelectContactActivity this$0;

    SelectContactActivity$1(SelectContactActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    final public void onClick(View view) {
        if (this$0.contactAdapter != null) {
            Collection selectIndexList = this$0.contactRecyclerView.getSelectedItemList();

            if (CollectionUtil.isEmpty(selectIndexList)) {
                return;
            }
            // Copying into a list allows indexing; which position comes last depends on the
            // iteration order of the collection returned.
            List positionList = new ArrayList(selectIndexList);

            // the last selected position is the one returned
            Integer pos = (Integer) positionList.get(positionList.size() - 1);
            // The position is unboxed and used as an adapter index, so it must be inside the
            // adapter's current range.
            QueryFavorContactInfo.FavorContactInfo favorContactInfo =
                this$0.contactAdapter
                .getItem(pos.intValue());
            ContactActivity.ContactInfo
                contactInfo = new ContactActivity.ContactInfo(favorContactInfo);
            Intent intent = new Intent();
            intent.putExtra(SelectContactActivity.EXTRA_CONTACT,
                GsonWrap
                    .toJson(contactInfo, false));
            this$0.setResult(Activity.RESULT_OK, intent);
            this$0.finish();
        }
    }
}
