/*
 * Popup offering two booking options, each a row with a label and a price; tapping a row hands an
 * int type code to an OnLineClickListener. The caller fills the popup through showFirstPrice,
 * showSecondLine and showTips, and should call setResultInfo first, because the passenger text and
 * the type 3 tip both read from that presenter. Type 2 builds its label and tip from the formatted
 * passenger list and a configurable template. Type 3 uses its own label and a tip from the
 * presenter's ZjConfig, whose links open a confirmation dialog before navigating.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.repo.response.config.ZjConfig;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.melrefen.common.PassengerUtil;
import com.zalnolia.melrefen.config.AppConfig;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;

public class BookChoosePopup extends CommonPopup {
    @BindView(R.id.tv_first_line)
    TextView tvFirstLine;
    @BindView(R.id.tv_first_price)
    TextView tvFirstPrice;
    @BindView(R.id.tv_second_line)
    TextView tvSecondLine;
    @BindView(R.id.tv_second_price)
    TextView tvSecondPrice;
    @BindView(R.id.tv_book_choose_tips)
    HrefTextView tvTips;
    @BindView(R.id.view_choose_tips)
    View viewTips;
    private OnLineClickListener listener;
    private Context mContext;
    private TableConfigData tableConfig;
    private FlightListPresenter resultInfo;
    /**
     * Type codes reported by the two rows; both stay 0 until showFirstPrice or showSecondLine sets
     * them.
     */
    private int firstPrice;
    private int secondPrice;

    public BookChoosePopup(Context context) {
        super(context, R.layout.ticket_book__choose_popup);
        // Binds the annotated views against the inflated popup layout; the view fields are null
        // before this call.
        ButterKnife.bind(this, getPopupView());
        this.mContext = context;
    }

    /**
     * Unlike CabinChoosePopup, a row click here does not dismiss the popup itself.
     */
    @OnClick(R.id.firstItem)
    public void onFirstLineClicked() {
        if (listener != null) {
            listener.onLineClick(firstPrice);
        }
    }

    @OnClick(R.id.secondItem)
    public void onSecondLineClicked() {
        if (listener != null) {
            listener.onLineClick(secondPrice);
        }
    }

    public final void setListener(OnLineClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the price text comes from the caller; the first row's type is always set to 1, and its
     * label is left unchanged.
     */
    public final void showFirstPrice(String price) {
        firstPrice = 1;
        tvFirstPrice.setText(price);
    }

    /**
     * Records the second row's type even for values other than 2 or 3, which keep the existing
     * label. Example: showSecondLine(2, price) stores 2 and shows the member label filled with the
     * passenger text.
     */
    public final void showSecondLine(int secondPrice, String price) {
        this.secondPrice = secondPrice;
        tvSecondPrice.setText(price);
        switch (secondPrice) {
            case 2:
                tvSecondLine.setText(mContext.getResources().getString(R.string.ticket_book__choose_member,
                        getResultPassengerText()));
                break;
            case 3:
                tvSecondLine.setText(mContext
                        .getResources().getString(R.string.ticket_book__choose_zj));
                break;
            default:
                break;
        }
    }

    /**
     * Type 2 always shows the tip area, type 3 shows it only when a tip exists, and any other type
     * hides it.
     */
    public final void showTips(int type) {
        switch (type) {
            case 2:
                viewTips.setVisibility(View.VISIBLE);
                String defaultTip = mContext.getResources().getString(R.string.ticket_book__choose_tip);
                // The table config is fetched on first use and cached in the field for later
                // calls.
                if (tableConfig == null) {
                    tableConfig = AppConfig.getTableConfig();
                }
                // A non-empty template configured under bookChooseTip wins over the string
                // resource; either one is formatted with the passenger text, which is null when no
                // presenter was set.
                String configTip = AppConfig.getConfigValue(tableConfig, "bookChooseTip");
                if (TextUtils.isEmpty(configTip)) {
                    configTip = defaultTip;
                }
                String tip = String.format(configTip, getResultPassengerText());
                tvTips.setText(Html.fromHtml(tip), tvTips);
                break;
            case 3:
                String tips = null;
                if (resultInfo != null) {
                    ZjConfig zj = resultInfo.getZjConfig();
                    if (zj != null) {
                        tips = zj.getChooseTip();
                    }
                }
                // Returning before the link listener is installed means a hidden tip never gets a
                // click handler.
                if (TextUtils.isEmpty(tips)) {
                    viewTips.setVisibility(View.GONE);
                    return;
                }
                viewTips.setVisibility(View.VISIBLE);
                tvTips.setText(Html.fromHtml(tips), getPopupView(), Color.parseColor("#E1514C"));
                tvTips.setHrefOnClickListener(new HrefTextView.HrefClickListener() {
                    @Override
                    public void hrefOnClick(View view, HrefTextView.HrefSpan hrefEntity) {
                        // Links without a URL do nothing; otherwise a dialog with only a confirm
                        // button is shown first, and navigation happens on confirm.
                        final String url = hrefEntity.url;
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        CommonDialog dialog = new CommonDialog(mContext);
                        dialog.setMessage(mContext.getResources().getString(R.string.ticket_book__choose_realname_dialog));
                        dialog.setBackCancelable(true);
                        dialog.setOutsideCancelable(true);
                        dialog.setCancelButtonVisible(false);
                        dialog.setConfirmText(mContext.getResources().getString(R.string.dialog_btn_known));
                        dialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
                            @Override
                            public boolean onConfirmBtnClick() {
                                // URLs with this prefix go through the in-app deep-link router;
                                // any other URL is handed to the system as an ACTION_VIEW intent.
                                if (url.startsWith("demoapp://app.example")) {
                                    DeepLinkUtil.jumpByUri(context, Uri.parse(url));
                                } else {
                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    context.startActivity(intent);
                                }
                                return false;
                            }

                            @Override
                            public boolean onCancelBtnClick() {
                                return false;
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            default:
                viewTips.setVisibility(View.GONE);
                break;
        }
    }

    public final void setResultInfo(FlightListPresenter resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Returns null when no presenter is set; both callers pass the result straight into string
     * formatting.
     */
    private String getResultPassengerText() {
        if (resultInfo != null) {
            return PassengerUtil.formatPassengers(resultInfo.getPassengerList());
        }
        return null;
    }

    /**
     * Receives 1 for the first row, or the type stored by showSecondLine for the second.
     */
    public interface OnLineClickListener {
        void onLineClick(int type);
    }
}
