/*
 * Holds one contact row. bind shows the name and a masked phone number and switches the row
 * between a selected look and an unselected look that has a next icon. Tapping that icon wraps the
 * row's contact in EditFavorContactInfo and posts it on RxBus under a fixed tag, so subscribers to
 * that tag receive it.
 */
package com.zalnolia.melrefen.business.ticket_book.contact;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotro.common.bean.BeanEntity;
import com.selnotro.common.util.StringUtil;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;

public final class ContactChoiceHolder extends RecyclerView
    .ViewHolder {

    /**
     * Bean that carries one contact as the payload of the bus event posted from the next icon.
     */
    public static class EditFavorContactInfo extends BeanEntity {

      private QueryFavorContactInfo.FavorContactInfo mFavorContactInfo;

      protected EditFavorContactInfo() {
          super();
      }

      public EditFavorContactInfo
          (QueryFavorContactInfo
          .FavorContactInfo favorContactInfo) {
          this();
          mFavorContactInfo = favorContactInfo;
      }

      public QueryFavorContactInfo.FavorContactInfo getFavorContactInfo() {
          return mFavorContactInfo;
      }
  }


    private TextView nameText;
    private TextView phoneText;
    private ImageView nextIcon;
    private ImageView selectIcon;

    public ContactChoiceHolder(View itemView) {
        super(itemView);
        selectIcon = itemView.findViewById(R.id.iv_select);
        nameText = itemView.findViewById(R.id.tv_name_jifen);
        phoneText = itemView.findViewById(R.id.tv_phone_number);
        nextIcon = itemView.findViewById(R.id.iv_next);


    }

    public final void bind(final QueryFavorContactInfo.FavorContactInfo
                          item, boolean isSelected) {
        nameText.setText(item.name);
        if (item.mobile != null) {
            // The mask call gets the length minus 3 as an argument; for an 11-character number
            // that is 8.
            String str = StringUtil.mask(item.mobile, item.mobile
                .length() - 3, "*");
            phoneText.setText(str);
        } else {
            // Clears the text when there is no number, so a reused holder does not keep the
            // previous row's number.
            phoneText.setText("");
        }
        int padding = itemView.getResources().getDimensionPixelSize(R
            .dimen.ticket_book__contact__layout_paddingLeft);
        // Each branch sets both icons, the padding and the listener, because holders are reused
        // and must not keep the other state.
        if (isSelected) {
            selectIcon.setVisibility(View.VISIBLE);
            nextIcon.setVisibility(View.GONE);
            itemView.setPadding(0, 0, padding, 0);
            // A selected row drops the next-icon listener, so its hidden icon posts nothing.
            nextIcon.setOnClickListener(null);
        } else {
            selectIcon.setVisibility(View.GONE);
            nextIcon.setVisibility(View.VISIBLE);
            nextIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ContactChoiceHolder.EditFavorContactInfo contactInfo =
                        new ContactChoiceHolder.EditFavorContactInfo(item);
                    // Subscribers must listen on exactly this tag string to receive the contact.
                    RxBus.get().post("ContactChoiceHolder.EVENT_TAG", contactInfo);
                }
            });
            itemView.setPadding(padding, 0, 0, 0);
        }
    }

}
