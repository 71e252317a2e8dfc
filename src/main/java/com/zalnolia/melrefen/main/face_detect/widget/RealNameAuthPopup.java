/*
 * Builds a popup that lists authentication methods from a list of service items and reports which
 * kind the user picked. The constructor inflates one tappable row per item into the bound
 * container. A tap maps the item's value to a type string, passes it to the listener if one is
 * set, and closes the popup. Tapping the shadow behind the content also closes it.
 */
package com.zalnolia.melrefen.main.face_detect.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.List;

public class RealNameAuthPopup extends CommonPopup {

  @BindView(R.id.real_name_face_layout) LinearLayout mBtnLayout;
  private RealNameAuthPopup.AuthTypeListener listener;

  public interface AuthTypeListener {
    void onAuthTypeSelected(String type);
  }

  public RealNameAuthPopup(Context context, List<CmsServiceItem> list) {
    super(context, R.layout.real__name_popup);
    ButterKnife.bind(this, getPopupView());

    for (int i = 0; i < list.size(); i++) {
      CmsServiceItem item = list.get(i);
      View itemView = LinearLayout.inflate(
          context, R.layout.real__name_pop_item, null);
      TextView nameView = itemView.findViewById(R.id.real_name_face_item);
      View dividerView = itemView.findViewById(R.id.real_name_face_item_divider);
      nameView.setText(item.getName());
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          // The listener is read at click time, so setListener may be called after construction. A
          // value that matches neither key closes the popup with no callback.
          if (listener != null) {
            if (item.getValValue().equalsIgnoreCase("MY_FACE_REAL")) {
              listener.onAuthTypeSelected("TYPE_FACE");
            } else if (item.getValValue().equalsIgnoreCase("MY_REAL_NAME")) {
              listener.onAuthTypeSelected("TYPE_BANK_CARD");
            }
          }
          dismiss();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Dividers show on even indices only: with three items, rows 0 and 2 get one and row 1 does
      // not.
      if (i % 2 == 0) {
        dividerView.setVisibility(View.VISIBLE);
      }
      mBtnLayout.addView(itemView, new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
    }
  }

  @OnClick(R.id.tv_popup_bg_shadow)
  public void onHintClick() {
    dismiss();
  }

  public final void setListener(AuthTypeListener listener) {
    this.listener = listener;
  }
}
