/*
 * Loads CMS-configured payment methods, filters them for the current order kind and user type, and
 * builds insurance notice texts from them. queryPayTypes fetches the "paytypes" key, copies the
 * matching entries into PayTypeItem, puts promoted ones first and stores the list in the static
 * sPayTypeItems. getPayTypes runs that query and hands a non-empty result to a listener. The
 * notice getters append split-account method names taken from sPayTypeItems, so they add no names
 * until a query has filled it.
 */
package com.melrefen.airlines.repo.response;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.api.model.pay.PayType;
import com.melrefen.airlines.api.model.pay.PayTypeItem;
import com.melrefen.airlines.config.ConfigManagerUtil;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.config.CmsHelper;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.config.ConfigWrap;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayTypeInfo extends BeanEntity {

    public static final String PAY_MODE_ALIPAY = "AliPay";
    public static final String PAY_MODE_UNIONPAY = "UnionPay";
    public static final String PAY_MODE_CMB = "CMB";
    public static final String PAY_MODE_WEPAY = "WePay";
    public static final String PAY_MODE_YIWANGTONG = "Yiwangtong";

    /**
     * Receives the filtered list, with promoted entries first.
     */
    public interface OnLoadPayTypeListener {
        void loadPayType(List<PayTypeItem> payTypeItemList);
    }

    /**
     * paytypes
     */
    public PayType paytypes;

    /**
     * Last loaded list, shared by all callers. It is null before any query finishes and is
     * replaced, not merged, by each later query.
     */
    public static List<PayTypeItem> sPayTypeItems;

    /**
     * Keeps items whose payType is "1", takes each non-empty name2 and drops repeats while keeping
     * first-seen order, so names A, B, A give "A、B". Returns an empty string when the cache is
     * empty or no name qualifies.
     */
    private static String getDistinctDivisionAccountPayTypeNamesText() {
        if (CollectionUtil.isEmpty(sPayTypeItems)) {
            return "";
        }
        Set<String> payTypeNames = new LinkedHashSet<>();
        for (PayTypeItem item : sPayTypeItems) {
            if ("1".equals(item.getPayType())) {
                // 仅分账支持的支付方式
                String payTypeName = item.getName2();
                if (!TextUtils.isEmpty(payTypeName)) {
                    payTypeNames.add(payTypeName);
                }
            }
        }
        if (payTypeNames.isEmpty()) {
            return "";
        }
        return TextUtils.join("、", payTypeNames.toArray(new String[]{}));
    }

    /**
     * 获得可分账售卖的保险在 税费 页的提示文案
     */
    public static String getInsuranceDivisionAccountBookTip() {
        // Returns an empty string when the table config has no model under this key.
        TableConfigData.Model noticeModel =
                ConfigManagerUtil.getTableConfigData().getModel("insuranceDivisionAccountBookTip");
        if (noticeModel != null) {
            String notice = noticeModel.value;
            String payNames = getDistinctDivisionAccountPayTypeNamesText();
            if (!TextUtils.isEmpty(payNames)) {
                // With configured text T and names "A、B" this yields "TA、B。"; with no names, T is
                // returned unchanged.
                notice += payNames + "。";
            }
            return notice;
        }
        return "";
    }

    /**
     * 获得可分账售卖的保险在 支付信息页 的提示文案
     */
    public static String getInsuranceDivisionAccountPayNotice() {
        TableConfigData.Model noticeModel =
                ConfigManagerUtil.getTableConfigData().getModel("insuranceDivisionAccountPayNotice");
        if (noticeModel != null) {
            String notice = noticeModel.value;
            String payNames = getDistinctDivisionAccountPayTypeNamesText();
            if (!TextUtils.isEmpty(payNames)) {
                // Joins the same way as the book tip, but without the closing full stop.
                notice += payNames;
            }
            return notice;
        }
        return "";
    }

    /**
     * Returns at once for a null listener. The listener is called only for a non-empty list;
     * errors reach onHandledError, which returns true without calling it.
     */
    public static void getPayTypes(Context context, boolean isAirEyeOrder, final OnLoadPayTypeListener listener) {
        if (listener == null) {
            return;
        }

        // subscribeOn runs the CMS request on the IO scheduler.
        queryPayTypes(isAirEyeOrder)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.doOnSubscribeTransformer(new Action0() {
                    @Override
                    public void call() {
                    }
                }))
                .compose(RxUtils.applySchedulers())
                .subscribe(new CommonHandleSubscriber<ConfigWrap<PayTypeItem>>(context) {
                    @Override
                    public void onHandledNext(ConfigWrap<PayTypeItem> response) {
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            // The cache is set again before the callback, to the same list that
                            // queryPayTypes stored.
                            sPayTypeItems = response.getList();
                            listener.loadPayType(sPayTypeItems);
                        }
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }

                });
    }

    /**
     * Keeps an entry only when it matches both isAirEyeOrder and the current user type, and copies
     * it into a PayTypeItem by a JSON round trip. It also overwrites sPayTypeItems, so subscribing
     * here alone refreshes the notice texts.
     */
    public static Observable<ConfigWrap<PayTypeItem>> queryPayTypes(final boolean isAirEyeOrder) {
        return AppInjector.getCmsManager()
                .getCms(ConfigRequest.create2("paytypes"))
                .flatMap(new Func1<Map<String, List<CmsInfo>>, Observable<ConfigWrap<PayTypeItem>>>() {
                    @Override
                    public Observable<ConfigWrap<PayTypeItem>> call(Map<String, List<CmsInfo>> payType) {
                        List<CmsInfo> cmsInfoList = payType.get("paytypes");
                        ConfigWrap<PayTypeItem> configWrap = new ConfigWrap<>();
                        List<PayTypeItem> list = new ArrayList<PayTypeItem>();
                        // promotedList collects promoted entries and is inserted ahead of list later. So
                        // [A, P, B] with P promoted ends as [P, A, B], each group keeping CMS
                        // order.
                        List<PayTypeItem> promotedList = new ArrayList<>();

                        for (CmsInfo cmsInfo : cmsInfoList) {
                            if (CmsHelper.matchAirEyeOrder(cmsInfo, isAirEyeOrder) &&
                                    CmsHelper.matchUserType(cmsInfo, AppInjector.getUserManager().getUserType())) {
                                // 合格
                                PayTypeItem payTypeItem = GsonWrap.fromJson(GsonWrap.toJson(cmsInfo),
                                                                            PayTypeItem.class);
                                // Only the exact string "1" promotes an entry.
                                if (payTypeItem.isPromt().equals("1")) {
                                    promotedList.add(payTypeItem);
                                } else {
                                    list.add(payTypeItem);
                                }
                            }
                        }

                        // promoted pay types go first
                        list.addAll(0, promotedList);

                        // Stored before emission, even when the filtered list is empty.
                        sPayTypeItems = list;
                        configWrap.setList(list);
                        return Observable.just(configWrap);
                    }
                });
    }
}
