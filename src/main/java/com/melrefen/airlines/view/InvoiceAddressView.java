/*
 * Shows and manages the invoice and delivery part of a booking form. The user picks a
 * reimbursement (get) type from CMS entries, and that choice decides which of the post-way,
 * address and receipt blocks are visible. loadCmsInfo fetches the "express" CMS entries off the
 * main thread, and classifyCmsInfo splits them into cash, point and book lists. The results go
 * into shared fields that the pickers read, so until a load arrives, picker taps do nothing.
 * cashSelected decides whether the cash or the point list is used. The picker callbacks and the
 * setters each hide any validation message, and showValidationMessage places the message directly
 * under the view that failed.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.config.ConfigManagerUtil;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.book.ReceiptInfoRepo;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.BillsInfo;
import com.melrefen.airlines.repo.response.BillsInfoResponse;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.flight.book.InvoiceAddressViewVisibilityListener;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the listener for both popups it opens, so selections come back through onGetTypeSelected
 * and onPostTypeSelected.
 */
public class InvoiceAddressView extends FrameLayout implements
        SelectedVoucherGetTypePopup.OnSelectedGetTypeListener,
        SelectedVoucherPostTypePopup.OnPostTypeSelectedListener {


    @BindView(R.id.invoiceContentLayout)
    LinearLayout invoiceContentLayout;
    @BindView(R.id.invoiceValidationLayout)
    LinearLayout invoiceValidationLayout;
    @BindView(R.id.invoiceValidationMessage)
    TextView invoiceValidationMessage;
    @BindView(R.id.addressInfoEmptyLayout)
    View addressInfoEmptyLayout;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.phoneView)
    TextView phoneView;
    @BindView(R.id.addressView)
    TextView addressView;
    @BindView(R.id.postCodeView)
    TextView postCodeView;
    @BindView(R.id.addressEditBtn)
    ImageView addressEditBtn;
    @BindView(R.id.addressInfoLayout)
    View addressInfoLayout;
    @BindView(R.id.addAddressBtn)
    TextView addAddressBtn;
    @BindView(R.id.reimbursementLayout)
    View mReimbursementLayout;
    @BindView(R.id.reimbursementWayView)
    TextView mReimbursementWayView;
    @BindView(R.id.postLayout)
    View mPostLayout;
    @BindView(R.id.postWayView)
    TextView mPostWayView;
    @BindView(R.id.addressTipView)
    TextView mAddressTipView;
    // 发票块
    @BindView(R.id.receiptEmptyLayout)
    View receiptEmptyView;
    @BindView(R.id.addReceiptBtn)
    View receiptBtn;
    @BindView(R.id.receiptInfoLayout)
    View receiptInfoLayout;
    @BindView(R.id.receiptTypeValue)
    TextView receiptTypeValue;
    @BindView(R.id.receiptTitleValue)
    TextView receiptTitleValue;
    @BindView(R.id.receiptNoValue)
    TextView receiptNoValue;
    @BindView(R.id.receiptPersonValue)
    TextView receiptPersonValue;
    @BindView(R.id.ivAddress)
    ImageView ivAddress;

    /**
     * Chooses which list, cash or point, is read by the get-type picker, setEmptyType,
     * setReceiptItemsVisible and the visibility callback; it is changed through setCash.
     */
    public boolean cashSelected = true;
    /**
     * Holds the value of the chosen get type; it starts at "1" and is replaced by the value of
     * each picked entry.
     */
    public String selectedGetType = "1";
    public SelectedVoucherPostTypePopup.OnPostTypeSelectedListener postTypeListener;
    public OnLoadDataListener loadDataListener;

    public SelectedVoucherGetTypePopup getTypePopup;
    public SelectedVoucherPostTypePopup postTypePopup;
    /**
     * Holds the last chosen post way, which is replayed whenever get type "3" is selected again.
     */
    public CmsInfo selectedPostType;
    public TableConfigData configData;
    /**
     * Holds the receipt last shown by showReceiptInfo; while it is set, get type "4" shows it
     * instead of searching billsList.
     */
    public BillsInfo billsInfo;

    /**
     * Holds entries whose type has a "book" segment; these are the choices offered by the post-way
     * popup.
     */
    public List bookCmsList = new ArrayList<>();
    public String cashWayType = "REIMBURSE_WAY_CASH";
    public String pointWayType = "REIMBURSE_WAY_POINT";

    public List cashCmsList = new ArrayList<>();
    public List pointCmsList = new ArrayList<>();
    /**
     * Holds the invoice titles from the latest successful receipt query, or null when that
     * response had none.
     */
    public List billsList;

    public InvoiceAddressViewVisibilityListener visibilityListener;

    public InvoiceAddressView(@NonNull Context context) {
        super(context);
        initView();
    }

    public InvoiceAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InvoiceAddressView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stores the choice, shows its name and passes it on to the outside post-type listener.
     */
    @Override
    public void onPostTypeSelected(CmsInfo h) {
        hideValidation();
        selectedPostType = h;
        mPostWayView.setText(h.getName());
        notifyPostTypeSelected();
    }

    /**
     * Changes visibility according to the get type. Every case hides both address blocks, and
     * updateAddressVisibility then controls them for type "3". Values other than "1" to "4" change
     * only selectedGetType.
     */
    @Override
    public void onGetTypeSelected(CmsInfo info) {
        hideValidation();
        selectedGetType = info.getValValue();
        switch (selectedGetType) {
            // "1" and "2" do the same thing: only the reimbursement row stays visible.
            case "1":
                mReimbursementLayout.setVisibility(View.VISIBLE);
                mReimbursementWayView.setText(info.getName());

                receiptEmptyView.setVisibility(View.GONE);
                mPostLayout.setVisibility(View.GONE);

                addressInfoEmptyLayout.setVisibility(View.GONE);
                addressInfoLayout.setVisibility(View.GONE);

                receiptInfoLayout.setVisibility(View.GONE);
                break;
            case "2":
                mReimbursementLayout.setVisibility(View.VISIBLE);
                mReimbursementWayView.setText(info.getName());

                receiptEmptyView.setVisibility(View.GONE);
                mPostLayout.setVisibility(View.GONE);
                addressInfoEmptyLayout.setVisibility(View.GONE);
                addressInfoLayout.setVisibility(View.GONE);

                receiptInfoLayout.setVisibility(View.GONE);
                break;
            case "3":
                mReimbursementLayout.setVisibility(View.VISIBLE);
                mReimbursementWayView.setText(info.getName());

                receiptEmptyView.setVisibility(View.GONE);
                mPostLayout.setVisibility(View.VISIBLE);

                addressInfoEmptyLayout.setVisibility(View.GONE);
                addressInfoLayout.setVisibility(View.GONE);

                receiptInfoLayout.setVisibility(View.GONE);
                // Choosing type "3" again restores the previously chosen post way and notifies the
                // listener again.
                if (selectedPostType != null) {
                    onPostTypeSelected(selectedPostType);
                }
                break;
            // Leaves the reimbursement row's visibility as it was and shows the receipt area.
            case "4":
                receiptEmptyView.setVisibility(View.VISIBLE);
                mReimbursementWayView.setText(info.getName());

                mPostLayout.setVisibility(View.GONE);
                addressInfoEmptyLayout.setVisibility(View.GONE);
                addressInfoLayout.setVisibility(View.GONE);

                if (billsInfo != null) {
                    showReceiptInfo(billsInfo);
                } else {
                    // With no remembered receipt, the first default entry in billsList is shown,
                    // and return ends the method there. If no entry is default or the list is
                    // empty, the add button is shown instead.
                    if (!CollectionUtil.isEmpty(billsList)) {
                        for (BillsInfo billsInfo : (List<BillsInfo>) billsList) {
                            if (billsInfo.isDefault()) {
                                showReceiptInfo(billsInfo);
                                return;
                            }
                        }
                    }
                    receiptInfoLayout.setVisibility(View.GONE);
                    receiptBtn.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The null check tolerates a cleared binding field, because every setter calls this first.
     */
    public void hideValidation() {
        if (invoiceValidationLayout != null) {
            invoiceValidationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while get type "3" is selected: true shows the empty-address prompt, and false
     * shows the filled address block.
     */
    public void updateAddressVisibility(boolean b) {
        if ("3".equals(selectedGetType)) {
            addressInfoEmptyLayout.setVisibility(b ? VISIBLE : GONE);
            addressInfoLayout.setVisibility(b ? GONE : VISIBLE);
        }
    }

    /**
     * Loads the config table once and reuses it; a missing or empty value returns defValue.
     */
    public final String getConfigString(String key, String defValue) {
        if (configData == null) {
            configData = ConfigManagerUtil.getTableConfigData();
        }
        String modelValue = ConfigManagerUtil.getModelValue(configData, key);
        if (!TextUtils.isEmpty(modelValue)) {
            return modelValue;
        }
        return defValue;
    }

    /**
     * Sets the visible flag only on value-"4" entries of the current list; the other list is left
     * untouched.
     */
    public void setReceiptItemsVisible(boolean b) {
        List cmsInfos = cashSelected ? cashCmsList : pointCmsList;
        Iterator iterator = cmsInfos.iterator();
        while (iterator.hasNext()) {
            CmsInfo next = (CmsInfo) iterator.next();
            if ("4".equals(next.getValValue())) {
                next.setVisiable(b);
            }
        }
    }

    public String getAddress() {
        return addressView.getText().toString();
    }

    /**
     * Returns whichever address block is showing, so a validation message is placed under the
     * visible one.
     */
    public View getAddressValidationTarget() {
        if (addressInfoEmptyLayout.getVisibility() == VISIBLE) {
            return addressInfoEmptyLayout;
        }
        return addressInfoLayout;
    }

    public BillsInfo getBillsInfo() {
        return billsInfo;
    }

    public String getName() {
        return nameView.getText().toString();
    }

    public String getPhone() {
        return phoneView.getText().toString();
    }

    public String getPostCode() {
        return postCodeView.getText().toString();
    }

    public View getPostWayValidationTarget() {
        return mPostLayout;
    }

    /**
     * Like the address target, this picks the receipt block that is currently showing.
     */
    public View getReceiptValidationTarget() {
        if (receiptEmptyView.getVisibility() == VISIBLE) {
            return receiptEmptyView;
        }
        return receiptInfoLayout;
    }

    public String getSelectedGetType() {
        return selectedGetType;
    }

    public CmsInfo getSelectedPostType() {
        return selectedPostType;
    }

    /**
     * Binding must come after inflation because the bound ids exist only in the inflated layout.
     * The tip is wrapped in brackets, so a config value of abc shows as [abc].
     */
    public void initView() {
        View.inflate(getContext(), R.layout.ticket_book__invoice_address__layout, this);
        ButterKnife.bind(this);
        String tip = String.format("[%s]", getConfigString("reimbursementDeliverDetail", getContext().getString(R.string.ticket_book__process3_wipe__detail_1)));
        mAddressTipView.setText(tip);
    }

    // Splits the "express" CMS entries into cash, point and "book" lists;
    // cash entries whose value is listed in saveCms are left out.
    public final Map<String, List<CmsInfo>> classifyCmsInfo(List saveCms, Map cms) {
        // A missing or empty "express" entry produces three empty lists rather than null.
        List<CmsInfo> cmsList = (List) cms.get("express");
        ArrayList cashList = new ArrayList<>();
        ArrayList pointList = new ArrayList<>();
        ArrayList bookList = new ArrayList<>();

        if (!CollectionUtil.isEmpty(cmsList)) {
            for (CmsInfo info : cmsList) {
                String type = info.getType();
                if (cashWayType.equals(type)) {
                    // A null saveCms excludes nothing.
                    if (saveCms == null || !saveCms.contains(info.getValValue())) {
                        cashList.add(info);
                    }
                } else if (pointWayType.equals(type)) {
                    pointList.add(info);
                } else {
                    // Any other type is split on "|": "x|book" goes into the book list, but
                    // "bookx" does not. A type containing "book" twice adds the entry twice.
                    String[] types = type.split("\\|");
                    if (types != null) {
                        for (String t : types) {
                            if ("book".equals(t)) {
                                bookList.add(info);
                            }
                        }
                    }
                }
            }
        }
        // These keys are the ones loadCmsInfo reads back.
        Map<String, List<CmsInfo>> ret = new HashMap<>();
        ret.put(cashWayType, cashList);
        ret.put(pointWayType, pointList);
        ret.put("book", bookList);
        return ret;
    }

    /**
     * True removes cash entries with value "4" from the list. False keeps them and also refreshes
     * the receipt titles that type "4" needs.
     */
    public void refreshCmsItems(boolean visible) {
        List saveCms;
        if (visible) {
            saveCms = Arrays.asList("4");
        } else {
            saveCms = new ArrayList<>();
            queryReceiptInfo2();
        }
        loadCmsInfo(saveCms);
    }

    public void queryReceiptInfo2() {
        // Cancels any receipt query still running, so only the newest result writes billsList.
        RxUtils.unsubscribe(receiptSubscription);
        receiptSubscription = new ReceiptInfoRepo().queryReceiptInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<BillsInfoResponse>>() {
                    @Override
                    public void onHandledNext(ApiResponse<BillsInfoResponse> itineraryIssueResponse) {
                        super.onHandledNext(itineraryIssueResponse);
                        if (itineraryIssueResponse.getData() != null && !CollectionUtil.isEmpty(itineraryIssueResponse.getData().getInvoiceTitles())) {
                            billsList = itineraryIssueResponse.getData().getInvoiceTitles();
                        } else {
                            billsList = null;
                        }
                    }

                    @Override
                    public boolean onHandledError(Throwable throwable) {
                        // On error, billsList keeps its previous value.
                        return true;
                    }
                });
    }

    public final void notifyPostTypeSelected() {
        if (postTypeListener != null && selectedPostType != null) {
            postTypeListener.onPostTypeSelected(selectedPostType);
        }
    }

    public final void showPostTypePicker() {
        showPostTypePopup();
    }

    public void loadCmsInfo(List saveTypes) {
        // Cancels the previous load. Classification runs on the io scheduler, and the lists are
        // filled on the main thread.
        RxUtils.unsubscribe(subscription);
        subscription = AppInjector.getCmsManager()
                .getCms(ConfigRequest.create2("express"))
                .map(map -> classifyCmsInfo(saveTypes, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {
                    @Override
                    public void onHandledNext(Map<String, List<CmsInfo>> map) {
                        // The lists are cleared and refilled in place rather than replaced, so
                        // anything already holding these list references sees the new entries.
                        cashCmsList.clear();
                        pointCmsList.clear();
                        bookCmsList.clear();
                        List<CmsInfo> cashList = map.get(cashWayType);
                        List<CmsInfo> pointList = map.get(pointWayType);
                        List<CmsInfo> bookList = map.get("book");
                        if (cashList != null) {
                            cashCmsList.addAll(cashList);
                        }
                        if (pointList != null) {
                            pointCmsList.addAll(pointList);
                        }
                        if (bookList != null) {
                            bookCmsList.addAll(bookList);
                        }
                        // Tells the listener whether the current list has anything to pick; for
                        // example, an empty cash list with cashSelected true reports false.
                        List<CmsInfo> visibleList = cashSelected ? cashCmsList : pointCmsList;
                        if (visibilityListener != null) {
                            visibilityListener.onVisibilityChanged(!CollectionUtil.isEmpty(visibleList));
                        }
                    }

                    @Override
                    public boolean onHandledError(Throwable throwable) {
                        // An error leaves all three lists as they were.
                        return true;
                    }
                });
    }

    /**
     * Does nothing while bookCmsList is empty; each call builds a new popup.
     */
    public final void showPostTypePopup() {
        if (!CollectionUtil.isEmpty(bookCmsList)) {
            postTypePopup = new SelectedVoucherPostTypePopup(getContext());
            postTypePopup.setPostTypeListener(this);
            postTypePopup.setItems(bookCmsList);
            postTypePopup.showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Both subscriptions are cancelled on detach, so results stop arriving at a removed view.
     */
    public Subscription subscription;
    private Subscription receiptSubscription;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxUtils.unsubscribe(subscription);
        RxUtils.unsubscribe(receiptSubscription);
    }

    @OnClick(R.id.postWayView)
    public void onPostWayViewClicked() {
        showPostTypePicker();
    }

    @OnClick(R.id.reimbursementHelpView)
    public void onReimbursementHelpViewClicked() {
        // Opens the link stored under reimbursement_info in the CMS link table; if there is no
        // such entry, nothing happens.
        TableCmsLinkData table = (TableCmsLinkData) TableFactory.
                getsInstance().
                getTable(TableCmsLinkData.class);
        TableCmsLinkData.Model model = table.getModel("reimbursement_info");
        if (model != null) {
            DeepLinkUtil.openLink(getContext(), "interFloatPage", model.url, null);
        }
    }

    @OnClick(R.id.reimbursementWayView)
    public void onReimbursementWayViewClicked() {
        List currentList = cashSelected ? cashCmsList : pointCmsList;
        // No popup opens while the current list is empty, for example before loadCmsInfo has
        // delivered.
        if (!CollectionUtil.isEmpty(currentList)) {
            getTypePopup = new SelectedVoucherGetTypePopup(getContext(), currentList);
            getTypePopup.setListener(this);
            getTypePopup.showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Moves the single validation layout to just after view: if view is child 2, the message goes
     * in at 3. A view that is not a direct child puts the message last. Removing the layout first
     * means the index is measured without it, and addView does not fail on a view that already has
     * a parent.
     */
    public void showValidationMessage(String message, View view) {
        hideValidation();
        invoiceContentLayout.removeView(invoiceValidationLayout);
        int index = invoiceContentLayout.indexOfChild(view);
        if (index >= 0) {
            index += 1;
        } else {
            index = invoiceContentLayout.getChildCount();
        }
        invoiceContentLayout.addView(
                invoiceValidationLayout,
                index
        );
        invoiceValidationMessage.setText(message);
        invoiceValidationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps invoice type codes "0", "1" and "2" to fixed labels, and any other or empty code leaves
     * the label blank. It then remembers the receipt for later type "4" selections.
     */
    public void showReceiptInfo(BillsInfo billsInfo) {
        hideValidation();
        receiptInfoLayout.setVisibility(VISIBLE);
        receiptBtn.setVisibility(GONE);
        String typeValue = "";
        if (!TextUtils.isEmpty(billsInfo.getInvoiceType())) {
            switch (billsInfo.getInvoiceType()) {
                case "0":
                    typeValue = "企业";
                    break;
                case "1":
                    typeValue = "非企业";
                    break;
                case "2":
                    typeValue = "个人";
                    break;
            }
        }
        receiptTypeValue.setText(typeValue);
        receiptTitleValue.setText(billsInfo.buyerName);
        receiptNoValue.setText(billsInfo.buyerTaxNum);
        receiptPersonValue.setText(billsInfo.email);
        this.billsInfo = billsInfo;
    }

    public void setAddAddressBtnClicked(OnClickListener listener) {
        addAddressBtn.setOnClickListener(listener);
    }

    public void setAddress(String address) {
        hideValidation();
        this.addressView.setText(address);
    }

    public void setCash(boolean value) {
        cashSelected = value;
    }

    /**
     * Whether the booking comes from the eye source; the booking screen sets it before the view is
     * used.
     */
    public boolean eyeSource;

    public void setEyeSource(boolean value) {
        eyeSource = value;
    }

    /**
     * Runs onGetTypeSelected for every value-"1" entry in the current list; if there are none,
     * nothing changes.
     */
    public void setEmptyType() {
        List cmsInfos = cashSelected ? cashCmsList : pointCmsList;
        if (!CollectionUtil.isEmpty(cmsInfos)) {
            Iterator iterator = cmsInfos.iterator();
            while (iterator.hasNext()) {
                CmsInfo next = (CmsInfo) iterator.next();
                if ("1".equals(next.getValValue())) {
                    onGetTypeSelected(next);
                }
            }
        }
    }

    public void setName(String name) {
        hideValidation();
        this.nameView.setText(name);
    }

    /**
     * Sets the listener that runs when the filled address block is tapped.
     */
    public void setOnEditClicked(OnClickListener listener) {
        addressInfoLayout.setOnClickListener(listener);
    }

    public void setOnInvoiceAddressViewVisibilityListener(InvoiceAddressViewVisibilityListener l) {
        visibilityListener = l;
    }

    public void setOnLoadDataListener(OnLoadDataListener l) {
        loadDataListener = l;
    }

    public void setOnSelectedPostTypeListener(SelectedVoucherPostTypePopup.OnPostTypeSelectedListener l) {
        this.postTypeListener = l;
    }

    public void setPhone(String phone) {
        hideValidation();
        this.phoneView.setText(phone);
    }

    public void setPostCode(String code) {
        hideValidation();
        this.postCodeView.setText(code);
    }

    /**
     * The add button and the filled receipt block share one listener.
     */
    public void setReceiptBtnClicked(OnClickListener listener) {
        receiptBtn.setOnClickListener(listener);
        receiptInfoLayout.setOnClickListener(listener);
    }

    /**
     * Declares no methods; setOnLoadDataListener only stores it.
     */
    public interface OnLoadDataListener {
    }
}
