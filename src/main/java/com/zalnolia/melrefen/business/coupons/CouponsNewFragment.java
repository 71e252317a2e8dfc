/*
 * Shows the available-coupon tab, where a CouponTopBindBean header row leads the items list that
 * CouponsAdapter is built on. onFirstCreateView builds the list, restores the per-user cache and
 * wires three flows. The flows are item clicks (binding a coupon, scrolling, opening booking, a
 * popup or a help page, retry), CouponLoader results, and pull-to-refresh, which requests the
 * "4"/"Available" set. onViewCreated starts a refresh and a successful bind starts another. Each
 * load result rebuilds items with the header first and calls notifyDataSetChanged. getStartText
 * and getEndText hand out two Editable values held by the adapter.
 */
package com.zalnolia.melrefen.business.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotro.common.bean.BeanEntity;
import com.selnotro.common.util.FileCacheUtil;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullRecyclerView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;
import com.zalnolia.melrefen.business.coupons.loader.CouponLoader;
import com.zalnolia.melrefen.business.coupons.listener.CouponBindListener;
import com.zalnolia.melrefen.business.coupons.listener.CouponLoadListener;
import com.zalnolia.melrefen.business.coupons.bean.CouponNoDataBean;
import com.zalnolia.melrefen.business.coupons.bean.CouponTopBindBean;
import com.zalnolia.melrefen.business.coupons.widget.CouponPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.TicketBookActivity;
import com.zalnolia.melrefen.business.user_center.UserCenterHelper;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.melrefen.cordova.MelrefenCordovaActivity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CouponsNewFragment extends BaseAppFragment {

    private static final String tag = CouponsNewFragment.class.getSimpleName();
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private CouponsAdapter adapter;
    private CouponLoader loader;
    /**
     * Kept as a field so every rebuild of items puts this same instance back at index 0, ahead of
     * loaded coupons or a status row.
     */
    private CouponTopBindBean topBindBean;
    //用户id
    private String userId;
    //对应不同的选项卡数据源
    private List<BeanEntity> items;

    public static CouponsNewFragment newInstance() {
        return new CouponsNewFragment();
    }

    @Override
    public View onFirstCreateView(final LayoutInflater inflater, final ViewGroup
            container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coupons__layout_recy, container, false);
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        recyclerView = rootView.findViewById(R.id.rcv_coupons_new);
        //局部刷新关掉默认的item动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        //获取用户id
        UserCenterHelper.init(getActivity());
        userId = UserCenterHelper.getUserId();
        topBindBean = new CouponTopBindBean();
        items = new ArrayList<>();
        // Until the cache or a load fills it, the list holds only the header row.
        items.add(topBindBean);

        adapter = new CouponsAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CouponsAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(final View view, String param) {
                switch (view.getId()) {
                    case R.id.btn_bind_now:
                        // param must hold at least two parts split by ';', e.g. "A1B2;3" gives
                        // code "A1B2" and pos "3"; fewer parts would make data[1] throw, and a
                        // null param does nothing.
                        if (param != null) {
                            String[] data = param.split(";");
                            String code = data[0];
                            String pos = data[1];
                            // A fresh bind listener is handed to the loader on every tap before
                            // bindCoupon is called; each callback checks canDoUiOperation before
                            // touching toasts, the adapter or the loading overlay.
                            loader.setOnCouponBindListener(new CouponBindListener() {
                                @Override
                                public final void onBindStart() {
                                    if (CouponsNewFragment.this
                                            .canDoUiOperation()) {
                                        // The loading overlay opened here is closed only in
                                        // onBindFinish, not in the success or failure callbacks.
                                        getLoadingManager().showLoading
                                                (false, getActivity()
                                                        .getResources()
                                                        .getString(R.string
                                                                .coupons_binding));
                                    }
                                }

                                @Override
                                public final void onBindSuccess() {
                                    if (CouponsNewFragment.this
                                            .canDoUiOperation()) {
                                        ToastUtil.showToast(getActivity(), R.string
                                                .coupons_bind_success);
                                        // The adapter is told of the success before the list
                                        // reload that follows.
                                        adapter.onBindSucceeded();
                                        // After a successful bind the list reloads through the
                                        // same autoRefresh() call used by the retry button and
                                        // onViewCreated.
                                        refreshLayout.autoRefresh();
                                    }
                                }

                                @Override
                                public final void onBindFailure(final ApiThrowable
                                                            throwable) {
                                    if (CouponsNewFragment.this
                                            .canDoUiOperation()) {
                                        // The toast text is the ApiThrowable's error message as it
                                        // arrives; the adapter is told of the failure but the list
                                        // is not reloaded.
                                        ToastUtil.showMessage(getActivity(), throwable
                                                .getErrorMessage());
                                        adapter.onBindFailed();
                                    }
                                }

                                @Override
                                public final void onBindFinish() {
                                    if (CouponsNewFragment.this
                                            .canDoUiOperation()) {
                                        getLoadingManager().hideLoading();
                                    }
                                }
                            });
                            // code and pos reach the loader as the raw strings split from param;
                            // pos is not parsed to a number here.
                            loader.bindCoupon(code, pos);
                        }
                        break;
                    case R.id.ly_range_title:
                        // param carries a position as text, e.g. "2" becomes 2; the scroll is
                        // posted to a Handler on the current thread so it runs after this click
                        // callback returns.
                        final int pos = NumberUtil.toInt(param);
                        //异步滚动到对应位置
                        new Handler().post(new Runnable() {
                            @Override
                            public final void run() {
                                recyclerView.smoothScrollToPosition(pos);
                            }
                        });
                        break;
                    case R.id.tv_use_now:
                        // Only these two param values do anything: the first opens
                        // TicketBookActivity, the second shows a CouponPopupWindow at the bottom
                        // of the activity's decor view, and any other value is ignored.
                        if ("putongquan".equals(param)) {//普通券
                            Intent intent = new Intent(getActivity(), TicketBookActivity.class);
                            startActivity(intent);
                        } else if ("jinpengquan".equals(param)) {
                            CouponPopupWindow endPop = new CouponPopupWindow(getActivity());
                            endPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case R.id.tv_coupon_use_info:
                        // The help page's url and title come from the "coupons_use" row of the
                        // TableCmsLinkData config table; if that row is missing, the tap does
                        // nothing.
                        TableCmsLinkData.Model couponsUse = ((TableCmsLinkData) TableFactory.getsInstance()
                                .getTable(TableCmsLinkData.class)).getModel("coupons_use");
                        if (couponsUse != null) {
                            String url = couponsUse
                                    .url;
                            String couponsUseTitle = couponsUse
                                    .title;
                            MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo = new
                                    MelrefenCordovaActivity.TitleLayoutInfo(couponsUseTitle);
                            MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), url, true, titleLayoutInfo);
                        }
                        break;
                    case R.id.bt_exception_loading:
                        // Retry goes through the same autoRefresh path as onViewCreated and a
                        // successful bind.
                        refreshLayout.autoRefresh();
                        break;
                    default:
                        break;
                }
            }
        });
        loader = new CouponLoader(getActivity());
        loader.setOnCouponLoadListener(new CouponLoadListener() {
            @Override
            public final void onLoadSuccess(final List<BeanEntity> list) {
                // A non-empty result gives header plus coupons, e.g. 2 coupons give 3 items, and
                // the whole list including the header is cached in "file_cou" under userId +
                // "_new".
                if (!list.isEmpty()) {//有数据，先清空，然后添加
                    items.clear();
                    items.add(topBindBean);
                    items.addAll(list);
                    //保存鍬返回列表数据------------------------------------------------------
                    if (!TextUtils.isEmpty(userId)) {
                        // Writes need a non-empty user id; an IOException is only printed and the
                        // list is still shown.
                        try {
                            FileCacheUtil.saveToFile(getActivity(), "file_cou",
                                    userId + "_new", FileCacheUtil.serialize(items));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    refreshLayout.refreshFinish(0);
                    adapter.notifyDataSetChanged();
                } else {
                    // The header alone is cached before the status row is added, so a later
                    // restore from this save shows just the header.
                    items.clear();
                    items.add(topBindBean);
                    //保存鍬返回列表数据------------------------------------------------------
                    if (!TextUtils.isEmpty(userId)) {
                        try {
                            FileCacheUtil.saveToFile(getActivity(), "file_cou",
                                    userId + "_new", FileCacheUtil.serialize(items));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A new status row is built on every empty or failed result, always with tabId
                    // 0: status 11 here and 12 on failure.
                    CouponNoDataBean noDataBean = new CouponNoDataBean();
                    noDataBean.setTabId(0);
                    noDataBean.setStatus(11);
                    items.add(noDataBean);
                    refreshLayout.refreshFinish(0);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onLoadFailed() {
                // Failure rebuilds header plus a status-12 row, ends the refresh with code 1
                // instead of 0, and leaves the cache untouched.
                items.clear();
                items.add(topBindBean);
                CouponNoDataBean noDataBean = new CouponNoDataBean();
                noDataBean.setTabId(0);
                noDataBean.setStatus(12);
                items.add(noDataBean);

                refreshLayout.refreshFinish(1);
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // If loader is somehow still null, the refresh is ended at once with the same code
                // 1 used for a failed load.
                if (loader != null) {
                    loader.loadCoupons("4", "Available");
                } else {
                    refreshLayout.refreshFinish(1);
                }
            }

            @Override
            public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上啦刷新不需要。
            }
        });
        //获取本地缓存-------------------------------------------------
        if (!TextUtils.isEmpty(userId)) {
            try {
                // The cached list replaces the header-only list before the network reply; every
                // save shown here starts with the header, so a restored list does too. A null
                // list, an IOException or a ClassNotFoundException keeps the header-only list.
                List<BeanEntity> list = FileCacheUtil.deserialize(
                        FileCacheUtil.readFromFile(getActivity(), "file_cou", userId + "_new", false));
                if (list != null) {
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (refreshLayout != null) {
            // autoRefresh starts the refresh whose listener calls loadCoupons, so fresh data
            // follows the cached list.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before the loader was assigned.
        if (loader != null) {
            loader.cancel();
        }
    }

    /**
     * Returns the adapter's start text, or null while the adapter has not been built yet.
     */
    public final Editable getStartText() {
        return null != adapter ? adapter.getStartText() : null;
    }

    /**
     * Same rule as getStartText for the end text; both read from the adapter on every call rather
     * than keeping a copy here.
     */
    public final Editable getEndText() {
        return null != adapter ? adapter.getEndText() : null;
    }
}
