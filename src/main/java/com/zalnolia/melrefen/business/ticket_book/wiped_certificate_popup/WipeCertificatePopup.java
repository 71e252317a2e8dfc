/*
 * Presents a popup of invoice options (airport printing, mailing, no invoice) over a shadow
 * backdrop. Clicks reach it through its binding class, and the airport printing, mailing and
 * shadow handlers each close the popup.
 */
package com.zalnolia.melrefen.business.ticket_book.wiped_certificate_popup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

public class WipeCertificatePopup extends CommonPopup {

   @BindView(R.id.airportPrintView)
   LinearLayout mAirportPrintView;
   @BindView(R.id.postWayView)
   LinearLayout mPostWayView;
   @BindView(R.id.noNeedView)
   TextView mNoNeedView;

   /**
    * Overridden only to call the parent; the click handlers below reach it through this.
    */
   @Override
   public void dismiss() {
      super.dismiss();
   }

   /**
    * 去机场机打发票
    */
   @OnClick(R.id.airportPrintView)
   public void onAirportPrintViewClicked() {
      this.dismiss();
   }

   /**
    * 邮寄发票
    */
   @OnClick(R.id.postWayView)
   public void onPostWayViewClicked() {
      this.dismiss();
   }

   /**
    * 阴影区域
    */
   @OnClick(R.id.tv_popup_bg_shadow)
   public void onBgViewClicked() {
      this.dismiss();
   }
   /**
    * 无需开发票
    */
   @OnClick(R.id.noNeedView)
   public void onNoNeedViewClicked() {
   }

   protected WipeCertificatePopup() {
      super((Context) null, 0);
   }
}
