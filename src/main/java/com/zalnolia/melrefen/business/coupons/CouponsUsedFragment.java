/*
 * Shows the used-coupon tab as a pull-to-refresh list backed by an items list that CouponsAdapter
 * is built on, with a CouponNoDataBean status row placed first by each rebuild. onFirstCreateView
 * builds the views, restores the list last cached for the current user, and wires clicks, the
 * CouponLoader callbacks and pull-to-refresh, which requests the "5"/"Used" set. onViewCreated
 * starts that refresh. Each load result rebuilds items, writes the per-user cache when a user id
 * exists, ends the refresh and calls notifyDataSetChanged. onDestroyView cancels the loader.
 */
package com.zalnolia.melrefen.business.coupons;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotro.common.bean.BeanEntity;
import com.selnotro.common.util.FileCacheUtil;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullRecyclerView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;
import com.zalnolia.melrefen.business.coupons.loader.CouponLoader;
import com.zalnolia.melrefen.business.coupons.listener.CouponLoadListener;
import com.zalnolia.melrefen.business.coupons.bean.CouponNoDataBean;
import com.zalnolia.melrefen.business.user_center.UserCenterHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CouponsUsedFragment extends BaseAppFragment {

    private static final String tag = CouponsUsedFragment.class.getSimpleName();
    //用户id
    private String userId;
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private CouponsAdapter adapter;
    /**
     * Mutated in place with clear and add rather than reassigned, followed by notifyDataSetChanged
     * after each rebuild.
     */
    private List<BeanEntity> items;
    private CouponLoader loader;
    /**
     * Status row shared by the success and empty paths, always with tabId 1; its status is 10 when
     * coupons are present and 11 on an empty result, while the failure path builds its own row.
     */
    private CouponNoDataBean noDataBean;

    public static CouponsUsedFragment newInstance() {
        return new CouponsUsedFragment();
    }

    @Override
    public View onFirstCreateView(final LayoutInflater inflater, final ViewGroup container,
                                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coupons__layout_recy, container, false);
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        recyclerView = rootView.findViewById(R.id.rcv_coupons_new);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The user id read here fixes the cache key for this view; an empty id turns off both the
        // cache read below and every cache write.
        UserCenterHelper.init(getActivity());
        userId = UserCenterHelper.getUserId();
        noDataBean = new CouponNoDataBean();
        noDataBean.setTabId(1);
        // Status 10 matches what a non-empty load sets, so until data arrives the list holds only
        // this row in that state.
        noDataBean.setStatus(10);
        items = new ArrayList<>();
        items.add(noDataBean);
        adapter = new CouponsAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CouponsAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(final View view, String param) {
                switch (view.getId()) {
                    case R.id.ly_range_title:
                        // param carries an adapter position as text, e.g. "4" becomes 4; the
                        // scroll is posted to a Handler on the current thread so it runs after
                        // this click callback returns.
                        final int pos = NumberUtil.toInt(param);
                        //异步滚动到对应位置
                        new Handler().post(new Runnable() {
                            @Override
                            public final void run() {
                                recyclerView.smoothScrollToPosition(pos);
                            }
                        });
                        break;
                    case R.id.bt_exception_loading:
                        // Retry goes through the same autoRefresh path that onViewCreated uses.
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
                // A non-empty result keeps the status row at index 0 with status 10 and appends
                // the coupons after it, e.g. 5 coupons give 6 items.
                if (!list.isEmpty()) {//有数据，先清空，然后添加
                    items.clear();
                    noDataBean.setTabId(1);
                    noDataBean.setStatus(10);
                    items.add(noDataBean);
                    items.addAll(list);
                    //保存鍬返回列表数据--------------------------------------
                    if (!TextUtils.isEmpty(userId)) {
                        try {
                            FileCacheUtil.saveToFile(getActivity(), "file_cou",
                                    userId + "_used", FileCacheUtil.serialize(items));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    refreshLayout.refreshFinish(0);
                    adapter.notifyDataSetChanged();
                } else {
                    // The list is saved while still empty, before the status row is added, so the
                    // cache holds an empty list.
                    items.clear();
                    //保存鍬返回列表数据,元素为空.---------------------------------------
                    if (!TextUtils.isEmpty(userId)) {
                        try {
                            FileCacheUtil.saveToFile(getActivity(), "file_cou",
                                    userId + "_used", FileCacheUtil.serialize(items));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    noDataBean.setTabId(1);
                    noDataBean.setStatus(11);
                    items.add(noDataBean);
                    refreshLayout.refreshFinish(0);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onLoadFailed() {
                // Failure also overwrites the cache with an empty list, so a restore after a
                // failed load shows no rows at all until the next result; the status row added
                // below is for display only.
                items.clear();
                //保存鍬返回列表数据,元素为空.---------------------------------------
                if (!TextUtils.isEmpty(userId)) {
                    try {
                        FileCacheUtil.saveToFile(getActivity(), "file_cou",
                                userId + "_used", FileCacheUtil.serialize(items));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This local row shadows the noDataBean field, so the field keeps its last status;
                // the new row gets tabId 1 and status 12, and the refresh ends with code 1 rather
                // than 0.
                CouponNoDataBean noDataBean = new CouponNoDataBean();
                noDataBean.setTabId(1);
                noDataBean.setStatus(12);
                items.add(noDataBean);

                refreshLayout.refreshFinish(1);
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // If loader is still null, the refresh is ended at once with the same code 1 a
                // failed load uses.
                if (loader != null) {
                    loader.loadCoupons("5", "Used");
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
                // The restored list replaces the initial status row before the network reply; it
                // may be empty after an empty or failed load. A null list, an IOException or a
                // ClassNotFoundException leaves the initial row in place.
                List<BeanEntity> list = FileCacheUtil.deserialize(
                        FileCacheUtil.readFromFile(getActivity(), "file_cou", userId + "_used", false));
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
        // The null check covers a view destroyed before onFirstCreateView assigned the loader.
        if (loader != null) {
            loader.cancel();
        }
    }
}
