/*
 * Shows a contact-phone popup whose rows either open the dialer with a number taken from that
 * row's own text or open an in-app web page for international service. The constructor inflates
 * the layout through the parent popup and wires every click handler. Each handler starts its
 * activity and then dismisses the popup.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.zalnolia.hnairlib.base.CommonPopup;

import wendu.dsbridge.R;

/**
 * 弹出的联系电话窗口
 */
public class TelephonePopup extends CommonPopup {

    public View contentView;

    public TelephonePopup(final Context context) {
        super(context, R.layout.melrefen_common__telephone_popup);

        // The popup view can be null; the constructor then stops before finding or wiring any
        // views, so contentView stays null and no row reacts to taps.
        if ((contentView = getPopupView()) == null) {
            return;
        }

        // Keeps the soft keyboard hidden for as long as the popup is shown.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //控件初始化
        ImageView close = contentView.findViewById(R.id.iv_confirm_close);
        LinearLayout telephone3 = contentView.findViewById(R.id.lnly_tel1);
        LinearLayout telephone4 = contentView.findViewById(R.id.lnly_tel2);
        LinearLayout internationalTel = contentView.findViewById(R.id.lnly_tel3);
        TextView telephone3Text = contentView.findViewById(R.id.tv_tel1);
        TextView telephone4Text = contentView.findViewById(R.id.tv_tel2);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        telephone3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the number shown in the first row's text;
                // the user still has to place the call.
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone3Text.getText().toString()));
                context.startActivity(mIntent);
                dismiss();
            }
        });

        telephone4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the part before the first hyphen is dialed, so a row text such as 12345-6
                // becomes tel:12345; text with no hyphen is dialed whole.
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone4Text.getText().toString().split("-")[0]));
                context.startActivity(mIntent);
                dismiss();
            }
        });

        internationalTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title;
                String url;
                // Title and URL come from the CMS link table entry keyed tel_international when
                // that entry exists; otherwise a string resource and a built-in URL are used, so
                // the page opens either way.
                TableCmsLinkData.Model model = TableFactory.getsInstance().getTable(TableCmsLinkData.class).
                        getModel("tel_international");
                if (null != model) {
                    title = model.title;
                    url = model.url;
                } else {
                    title = context.getResources().getString(
                            R.string.melrefen_common__telephone_dialog_international_text);
                    url = "https://m.airline.example/cms/common/gjfwrx/";
                }
                Intent intent = new Intent(context, WebViewNormalActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", title);
                intent.putExtra("SHOW_PHONE", false);
                context.startActivity(intent);

                dismiss();
            }
        });
    }
}
