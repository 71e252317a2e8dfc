/*
 * Lets the user choose how a reimbursement voucher is obtained and, for posted vouchers, the
 * delivery method and address. Tapping the way view opens a popup of get types, and onTypeSelected
 * switches which sections are visible for the chosen "1", "2" or "3". Only type "3" shows the
 * post-method row. Its options are fetched from the "express" CMS list, filtered to entries typed
 * "book" and cached in postTypes before the post-type popup opens. The host fills the address
 * fields, supplies click, load and selection listeners, and reads back the chosen get type and
 * post type.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.melrefen.config.AppConfig;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 报销凭证领取方式、邮寄方式选择view
 */

public class InvoiceAddressView extends FrameLayout implements SelectedVoucherGetTypePopup.OnTypeSelectedListener,
        SelectedVoucherPostTypePopup.OnPostTypeSelectedListener {

    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.phoneView)
    TextView phoneView;
    @BindView(R.id.postCodeView)
    TextView postCodeView;
    @BindView(R.id.addressView)
    TextView addressView;
    @BindView(R.id.addressEditBtn)
    ImageView addressEditBtn;
    @BindView(R.id.addressInfoEmptyLayout)
    View addressInfoEmptyLayout;
    @BindView(R.id.addressInfoLayout)
    View addressInfoLayout;
    @BindView(R.id.addAddressBtn)
    TextView addAddressBtn;

    @BindView(R.id.reimbursementWayView)
    TextView mReimbursementWayView;
    @BindView(R.id.addressTipView)
    TextView mAddressTipView;
    @BindView(R.id.postWayView)
    TextView mPostWayView;
    @BindView(R.id.postLayout)
    View mPostLayout;
    @BindView(R.id.reimbursementLayout)
    View mReimbursementLayout;
    // 凭证的领取方式：“1”为无需凭证，“2”为打印凭证，“3”为凭证邮寄
    String selectedGetType = "1";
    // 凭证的邮寄方式
    CmsInfo selectedPostType;
    /**
     * Replaced on each fetch, so only the latest request is cancelled on detach.
     */
    Subscription subscription;
    // express
    List<CmsInfo> postTypes;
    /**
     * Loaded on first use by getConfigText and then reused.
     */
    TableConfigData configData;

    SelectedVoucherGetTypePopup getTypePopup;
    SelectedVoucherPostTypePopup postTypePopup;

    /**
     * Only one post-type listener is held, so the adapting overload of
     * setOnSelectedPostTypeListener and the plain one replace each other.
     */
    SelectedVoucherPostTypePopup.OnPostTypeSelectedListener postTypeListener;
    /**
     * Likewise, only one load listener is held; the OnLoadDataListener overload replaces any
     * LoadDataListener set earlier.
     */
    LoadDataListener loadDataListener;

    public interface LoadDataListener {
        void onLoadStart();

        void onLoadSuccess();

        void onLoadError();
    }

    public InvoiceAddressView(Context context) {
        super(context);
        init();
    }

    public InvoiceAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvoiceAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflates the layout into this frame and binds the annotated fields. The address tip shows
     * the configured text, or the string resource when no config value exists, wrapped in square
     * brackets.
     */
    private void init() {
        inflate(getContext(), R.layout.ticket_book__invoice_address__layout, this);
        ButterKnife.bind(this);
        String text = String.format("[%s]", getConfigText("reimbursementDeliverDetail", getContext().getString(R.string.ticket_book__process3_wipe__detail_1)));
        mAddressTipView.setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending express request, so its handlers don't update views or listeners after
        // detach.
        RxLoadingTransformer.unsubscribe(subscription);
    }

    public void setOnEditClicked(OnClickListener listener) {
        addressInfoLayout.setOnClickListener(listener);
    }

    public void setAddAddressBtnClicked(OnClickListener listener) {
        addAddressBtn.setOnClickListener(listener);
    }

    /** Tap on the shown address, with the chosen way of getting the voucher. */
    public interface OnEditClickedListener {
        void onEdit(View targetView, String selectedGetType);
    }

    /** Tap on "add address", with the chosen way of getting the voucher. */
    public interface AddAddressBtnClickedListener {
        void onClick(View targetView, String selectedGetType);
    }

    /** The voucher settings finished loading (successfully or not). */
    public interface OnLoadDataListener {
        void onLoadDateFinish();
    }

    /** A post type was chosen; gives its name. */
    public interface OnSelectedPostTypeListener {
        void onTypeSelected(String postType);
    }

    /**
     * Adapts the typed listener to a plain click listener on the address block. It passes the get
     * type current at tap time, not at registration, and a null listener makes taps do nothing.
     */
    public void setOnEditClicked(final OnEditClickedListener listener) {
        setOnEditClicked(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(v, selectedGetType);
                }
            }
        });
    }

    public void setAddAddressBtnClicked(final AddAddressBtnClickedListener listener) {
        setAddAddressBtnClicked(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, selectedGetType);
                }
            }
        });
    }

    /**
     * Wraps the callback so that both success and error end in onLoadDateFinish, while the load
     * start is ignored.
     */
    public void setOnLoadDataListener(final OnLoadDataListener listener) {
        setOnLoadDataListener(new LoadDataListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess() {
                if (listener != null) {
                    listener.onLoadDateFinish();
                }
            }

            @Override
            public void onLoadError() {
                if (listener != null) {
                    listener.onLoadDateFinish();
                }
            }
        });
    }

    /**
     * Passes the name of the chosen post type, or null if the type itself is null.
     */
    public void setOnSelectedPostTypeListener(final OnSelectedPostTypeListener listener) {
        setOnSelectedPostTypeListener(new SelectedVoucherPostTypePopup.OnPostTypeSelectedListener() {
            @Override
            public void onPostTypeSelected(CmsInfo postType) {
                if (listener != null) {
                    listener.onTypeSelected(postType == null ? null : postType.getName());
                }
            }
        });
    }

    /** Shows the empty state (no address yet) or the address block. */
    public void setEmpty(boolean empty) {
        updateAddressVisibility(empty);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public String getName() {
        return nameView.getText().toString();
    }

    public void setPhone(String name) {
        phoneView.setText(name);
    }

    public String getPhone() {
        return phoneView.getText().toString();
    }

    public void setAddress(String name) {
        addressView.setText(name);
    }

    public String getAddress() {
        return addressView.getText().toString();
    }

    public void setPostCode(String name) {
        postCodeView.setText(name);
    }

    public String getPostCode() {
        return postCodeView.getText().toString();
    }

    /**
     * Does nothing unless the get type is "3", so the address blocks stay hidden for the other
     * types. When true, the empty prompt shows and the address block and edit button hide; false
     * does the reverse.
     */
    public final void updateAddressVisibility(boolean show) {
        if ("3".equals(selectedGetType)) {
            addressInfoEmptyLayout.setVisibility(show ? VISIBLE : GONE);
            addressInfoLayout.setVisibility(show ? GONE : VISIBLE);
            addressEditBtn.setVisibility(show ? GONE : VISIBLE);
        }
    }

    @OnClick(R.id.reimbursementHelpView)
    public void onReimbursementHelpViewClicked() {
        // Looks up the "reimbursement_info" link entry; if the table has none, the tap does
        // nothing.
        TableCmsLinkData tableCmsLinkData = TableFactory.getsInstance().getTable(TableCmsLinkData.class);
        TableCmsLinkData.Model model = tableCmsLinkData.getModel("reimbursement_info");
        if (model != null)
            DeepLinkUtil.actionTypeJump(getContext(), "interFloatPage", model.url, null);
    }

    @OnClick(R.id.reimbursementWayView)
    public void onReimbursementWayViewClicked() {
        // The popup is built once and reused, with this view as its selection listener.
        if (getTypePopup == null) {
            getTypePopup = new SelectedVoucherGetTypePopup(getContext());
            getTypePopup.listener = this;
        }
        getTypePopup.showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onTypeSelected(String type) {
        // The type is stored even when it matches no case, and an unknown value changes no views.
        // Types "1" and "2" hide the post row and both address blocks.
        selectedGetType = type;
        switch (type) {
            case "1":
                mReimbursementLayout.setVisibility(VISIBLE);
                String text = getConfigText("reimbursementNoNeed", getContext().getString(R.string.ticket_book__process3_wipe__detail3));
                mReimbursementWayView.setText(text);
                mPostLayout.setVisibility(GONE);
                addressInfoEmptyLayout.setVisibility(GONE);
                addressInfoLayout.setVisibility(GONE);
                break;
            case "2":
                mReimbursementLayout.setVisibility(VISIBLE);
                text = getConfigText("reimbursementPrintTitle", getContext().getString(R.string.ticket_book__process3_wipe__detail2));
                mReimbursementWayView.setText(text);
                mPostLayout.setVisibility(GONE);
                addressInfoEmptyLayout.setVisibility(GONE);
                addressInfoLayout.setVisibility(GONE);
                break;
            case "3":
                mReimbursementLayout.setVisibility(VISIBLE);
                text = getConfigText("reimbursementDeliverTitle", getContext().getString(R.string.ticket_book__process3_wipe__detail));
                mReimbursementWayView.setText(text);
                mPostLayout.setVisibility(VISIBLE);
                // Both address blocks start hidden after switching to "3"; the host must call
                // setEmpty to show either the empty prompt or the filled address.
                addressInfoEmptyLayout.setVisibility(GONE);
                addressInfoLayout.setVisibility(GONE);
                // Re-applies a post type chosen earlier, which refreshes its label and notifies
                // the listener again.
                if (selectedPostType != null) {
                    onPostTypeSelected(selectedPostType);
                }
                break;
        }
    }

    @Override
    public void onPostTypeSelected(CmsInfo postType) {
        // postType must be non-null, as its name is read without a check.
        selectedPostType = postType;
        mPostWayView.setText(postType.getName());
        notifyPostTypeSelected();
    }

    private void notifyPostTypeSelected() {
        if (postTypeListener != null && selectedPostType != null) {
            postTypeListener.onPostTypeSelected(selectedPostType);
        }
    }

    /**
     * Affects only later selections; a post type chosen earlier is not replayed to the new
     * listener.
     */
    public void setOnSelectedPostTypeListener(SelectedVoucherPostTypePopup.OnPostTypeSelectedListener listener) {
        this.postTypeListener = listener;
    }

    /**
     * Stays "1" until the user picks a type from the popup.
     */
    public String getSelectedGetType() {
        return selectedGetType;
    }

    public CmsInfo getSelectedPostType() {
        return selectedPostType;
    }

    @OnClick(R.id.postWayView)
    public void onPostWayViewClicked() {
        // With a cached list the popup opens at once. Otherwise a fetch starts, and the load
        // listener hears of it first so it can show progress.
        if (postTypes != null && !postTypes.isEmpty()) {
            showPostTypePopup();
        } else {
            if (loadDataListener != null) {
                loadDataListener.onLoadStart();
            }
            ConfigRequest configRequest = ConfigRequest.create2("express");
            subscription = AppInjector.getCmsManager().getCms(configRequest).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {
                        @Override
                        public void onHandledNext(Map<String, List<CmsInfo>> cmsInfoMap) {
                            // Keeps entries whose type, split on "|", contains "book":
                            // "book|refund" is kept and "refund" is dropped. An entry listing
                            // "book" twice is added twice.
                            List<CmsInfo> list = cmsInfoMap.get("express");
                            List<CmsInfo> bookList = new ArrayList<>();

                            if (!CollectionUtil.isEmpty(list)) {
                                for (CmsInfo cmsInfo : list) {
                                    String splitType = cmsInfo.getType();
                                    if (splitType != null) {
                                        String[] splitArray = splitType.split("\\|");
                                        if (splitArray != null) {
                                            for (String type : splitArray) {
                                                if ("book".equals(type)) {
                                                    bookList.add(cmsInfo);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // When no entry qualifies, postTypes stays unset and no popup opens,
                            // yet onLoadSuccess still fires; the next tap fetches again.
                            if (!CollectionUtil.isEmpty(bookList)) {
                                postTypes = bookList;
                                showPostTypePopup();
                            }
                            if (loadDataListener != null) {
                                loadDataListener.onLoadSuccess();
                            }
                        }

                        @Override
                        public boolean onHandledError(Throwable throwable) {
                            if (loadDataListener != null) {
                                loadDataListener.onLoadError();
                            }
                            return true;
                        }
                    });
        }
    }

    final void showPostTypePopup() {
        if (postTypePopup == null) {
            postTypePopup = new SelectedVoucherPostTypePopup(getContext());
            postTypePopup.listener = this;
        }
        // The items are set again on every show, from whatever postTypes holds at that moment.
        postTypePopup.setItems(postTypes);
        postTypePopup.showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnLoadDataListener(LoadDataListener listener) {
        this.loadDataListener = listener;
    }

    /**
     * A missing or empty config value falls back to defaultValue; for example, a blank
     * "reimbursementNoNeed" entry shows the string resource instead.
     */
    private String getConfigText(String key, String defaultValue) {
        if (configData == null) {
            configData = AppConfig.getConfigData();
        }
        String text = AppConfig.getConfigValue(configData, key);
        return TextUtils.isEmpty(text) ? defaultValue : text;
    }
}
