/*
 * Loads the configured payment types and builds insurance tip strings from them. queryPayTypes
 * asks the config repository for the paytypes key, turns each CmsInfo into a PayTypeItem through a
 * JSON round trip, and stores the list in the static sPayTypeItems. getPayTypes runs that query on
 * the io scheduler and passes a non-empty result to a listener. The two tip methods read a view
 * config model and append the name2 of each cached item whose payType is "1", so those items
 * appear only after a query has filled the cache.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.content.Context;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppComponentProvider;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.config.ConfigWrap;
import com.zalnolia.melrefen.config.ViewConfigHelper;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.rx.RxTransformers;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayTypeInfo extends BeanEntity {

	public static final String PAY_MODE_ALIPAY = "AliPay";
	public static final String PAY_MODE_UNIONPAY = "UnionPay";
	public static final String PAY_MODE_BAITIAO = "WhiteScriptPay";
	public static final String PAY_MODE_WEPAY = "WePay";
	public static final String PAY_MODE_YIWANGTONG = "Yiwangtong";
	public static final String PAY_CREDIT_CARD = "PayCreditCard";

	/**
	 * Payload field for this bean; the static helpers below do not read it and use sPayTypeItems
	 * instead.
	 */
	public PayType paytypes;
	/**
	 * Shared cache written both in queryPayTypes and in the getPayTypes subscriber. It stays null
	 * until the first query succeeds, and each later query replaces it as a whole rather than
	 * merging into it.
	 */
	public static List<PayType.PayTypeItem> sPayTypeItems;

	/**
	 * Callback that receives the loaded list; getPayTypes calls it only with a non-empty list.
	 */
	public interface OnLoadPayTypeListener{
		void loadPayType(List<PayType.PayTypeItem> list);
	}

	/**
	 * Returns at once when the listener is null, so no query runs. onHandledError returns true for
	 * every error, and the listener is not called on error or on an empty result.
	 */
	public static void getPayTypes(Context context, final OnLoadPayTypeListener loadPayTypeListener){
		if (loadPayTypeListener == null){
			return;
		}
		queryPayTypes().subscribeOn(Schedulers.io())
				.compose(RxTransformers.withAction(new Action0() {
					@Override
					public void call() {
					}
				}))
				.compose(RxTransformers.applySchedulers())
				.subscribe(new CommonHandleSubscriber<ConfigWrap<PayType.PayTypeItem>>(context) {
					@Override
					public boolean onHandledError(Throwable e) {
						return true;
					}

					@Override
					public void onHandledNext(ConfigWrap<PayType.PayTypeItem> payTypeItemConfigWrap) {
						// Skips a null wrapper, a null list or an empty list; the cache was
						// already set inside queryPayTypes before this point.
						if (payTypeItemConfigWrap!=null && payTypeItemConfigWrap.getList()!=null && payTypeItemConfigWrap.getList().size()>0){
							sPayTypeItems = payTypeItemConfigWrap.getList();
							loadPayTypeListener.loadPayType(sPayTypeItems);
						}
					}
				});
	}

	/**
	 * Maps the config result for the "paytypes" key to a ConfigWrap of PayTypeItem. The cache is
	 * updated inside the mapping, so subscribing to this observable alone, without getPayTypes,
	 * still fills sPayTypeItems.
	 */
	public static Observable<ConfigWrap<PayType.PayTypeItem>> queryPayTypes() {
		return AppComponentProvider.getConfigRepo().queryConfig(ConfigRequest.create2(
				"paytypes"))
				.flatMap(new Func1<Map<String, List<CmsInfo>>, Observable<ConfigWrap<PayType.PayTypeItem>> >() {
					@Override
					public Observable<ConfigWrap<PayType.PayTypeItem>> call(
							Map<String, List<CmsInfo>> map) {
						List<CmsInfo> payInfos = map.get("paytypes");
						ConfigWrap<PayType.PayTypeItem> configWrap = new ConfigWrap<PayType.PayTypeItem>();
						List<PayType.PayTypeItem> payTypeItemList = new ArrayList<>();
						for (CmsInfo cmsInfo : payInfos) {
							// Converts CmsInfo to PayTypeItem by writing it to JSON and parsing
							// that JSON as PayTypeItem, so fields match by JSON name; the instance
							// created first serves only to supply its class.
							PayType.PayTypeItem payTypeItem = new PayType.PayTypeItem();
							String json = GsonWrap.toJsonWithOptions(cmsInfo, false);
							payTypeItem = GsonWrap.fromJson(json, payTypeItem.getClass());
							payTypeItemList.add(payTypeItem);
						}
						// The cache is set before the value is emitted, so any subscriber already
						// sees the new list when it receives it.
						sPayTypeItems = payTypeItemList;
						configWrap.setList(payTypeItemList);
						return Observable.just(configWrap);
					}
				});
	}

	//返回保险支付分流账本打印提示语
	public static String getInsuranceDivisionAccountBookTip(){
		// Returns an empty string when the config model is missing. Otherwise it starts from the
		// model value and appends each cached item with payType "1", each followed by a full-width
		// comma. The last comma is then swapped for a full-width stop: value "T" with items A and
		// B gives "TA，B，" and then "TA，B。". If no item matches but the value itself ends in that
		// comma, the comma is swapped the same way.
		String tipString = "";
		TableConfigData.Model res = ViewConfigHelper.getInstance().getModel("insuranceDivisionAccountBookTip");
		if (res != null){
			tipString = res.value;
			if (!CollectionUtil.isEmpty(sPayTypeItems)){
				for (PayType.PayTypeItem payTypeItem : sPayTypeItems){
					if ("1".equals(payTypeItem.payType)){
						tipString = tipString + payTypeItem.name2 + "，";
					}
				}
			}
			if (tipString.endsWith("，")){
				tipString = tipString.substring(0,tipString.length()-1) + "。";
			}
		}
		return tipString;
	}



	//返回保险支付分流账本打印 含有可选分流支付方式提示语
	public static String getInsuranceDivisionAccountPayNotice(){
		// Works like the book tip but reads the insuranceDivisionAccountPayNotice key, and the
		// trailing comma is removed without adding a stop: value "T" with items A and B gives
		// "TA，B".
		String tipString = "";
		TableConfigData.Model res = ViewConfigHelper.getInstance().getModel("insuranceDivisionAccountPayNotice");
		if (res != null){
			tipString = res.value;
			if (!CollectionUtil.isEmpty(sPayTypeItems)){
				for (PayType.PayTypeItem payTypeItem : sPayTypeItems){
					if ("1".equals(payTypeItem.payType)){
						tipString = tipString + payTypeItem.name2 + "，";
					}
				}
			}
			if (tipString.endsWith("，")){
				tipString = tipString.substring(0,tipString.length()-1);
			}
		}
		return tipString;
	}

	/**
	 * Shape of the paytypes payload: the list of items, an isChange flag and a hash.
	 */
	public static class PayType {
		public List<PayTypeItem> list;
		public boolean isChange;
		public String hash;

		/**
		 * One payment type entry; the tip builders keep only entries whose payType equals "1" and
		 * append their name2.
		 */
		public static class PayTypeItem {
			public String type;
			public String payType;
			public String plantform;
			public String name;
			public String name2;
			public String title;
			public String val;
			public String desc;
			public String detail;
			public String beginVersion;
			public String endVersion;

		}
	}
}
