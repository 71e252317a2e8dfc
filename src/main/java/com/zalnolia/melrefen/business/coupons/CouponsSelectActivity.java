/*
 * Shows a coupon picker: the caller passes usable and unusable coupons, the passenger count and
 * any earlier choice, and the list is built as a header plus usable coupons, then a header plus
 * unusable ones. A boolean array indexed by adapter position tracks which usable coupons are
 * ticked. It is shared with the usable-coupon binder, which hands back each change. On confirm the
 * ticked coupons are collected, checked to share one denomination and returned to the caller
 * through the activity result under PARAM_CHOOSE.
 */
package com.zalnolia.melrefen.business.coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.melrefen.airlines.ui.coupon.CouponMsgBean;
import com.zalnolia.melrefen.data_repo.model.response.CouponInfo;
import com.zalnolia.melrefen.data_repo.model.response.CouponListInfo;
import com.zalnolia.melrefen.data_repo.model.response.CouponUnAvailInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择界面 多选需要区分面值
 */

public class CouponsSelectActivity extends BaseTitleNavigationActivity {
    /**
     * Adapter rows in display order, with header beans mixed in among coupon beans, so positions
     * in this list are the positions the binders and the selection array refer to.
     */
    private List<BeanEntity> items;
    public static final String PARAM_COUPONS = "param_coupons";
    public static final String PARAM_PASS_NUM = "param_pass_num";
    public static final String PARAM_CHOOSE = "param_choose";
    /**
     * Request code used by start(); a caller matches it in onActivityResult to read the chosen
     * coupons.
     */
    public static final int REQUEST_CODE_COUPON = 205;

    private MultiTypeAdapter adapter;
    RecyclerView recyclerView;
    private Button confirmButton;
    /**
     * Usable coupons in row order; the confirm handler reads them by index from the selection
     * array.
     */
    List<BeanEntity> usableCoupons;
    List<BeanEntity> selectedCoupons;
    int passNum;
    /**
     * Ticked state per adapter position for the usable block: index 0 is its header and 1..n its
     * coupons. It stays null when there are no usable coupons, and the confirm handler treats that
     * as nothing chosen.
     */
    boolean[] selected = null;

    /**
     * Launches the picker for a result. The list is cast to Serializable, so at runtime it must be
     * a serializable list such as ArrayList, and its elements are later cast to CouponInfo.
     */
    public static void start(Activity activity, CouponListInfo
            couponListInfo, int passNum, List<BeanEntity> list) {
        Intent intent = new Intent(activity, CouponsSelectActivity.class);
        intent.putExtra(PARAM_COUPONS, couponListInfo);
        intent.putExtra(PARAM_PASS_NUM, passNum);
        intent.putExtra(PARAM_CHOOSE, (Serializable) list);
        activity.startActivityForResult(intent, REQUEST_CODE_COUPON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.coupons__select_layout);
        super.onCreate(savedInstanceState);
        setMiddleTitleRes(R.string.coupons_select_title);
        recyclerView = findViewById(R.id.rcy_coupons);
        confirmButton = findViewById(R.id.btn_confirm);
        // With no intent or no coupon data the screen stays empty, no adapter is set and the
        // confirm button gets no listener.
        if (getIntent() == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        CouponListInfo couponListInfo = (CouponListInfo)
                getIntent().getSerializableExtra(PARAM_COUPONS);
        if (couponListInfo == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Both lists go straight into addAll, so the CouponListInfo passed in must carry non-null
        // lists.
        List<CouponInfo> coupons = couponListInfo.usableCoupons;
        List<CouponUnAvailInfo> unUsableCoupons = couponListInfo.unusableCoupons;
        items = new ArrayList<>();
        usableCoupons = new ArrayList<>();
        selectedCoupons = new ArrayList<>();

        List<BeanEntity> avaliableCoupons = new ArrayList<>();
        List<BeanEntity> unavaliableCoupons = new ArrayList<>();
        avaliableCoupons.addAll(coupons);
        unavaliableCoupons.addAll(unUsableCoupons);
        usableCoupons.addAll(avaliableCoupons);

        // Defaults to 0 when absent, and then nothing is preselected unless an earlier choice was
        // passed.
        passNum = getIntent().getIntExtra(PARAM_PASS_NUM, 0);
        adapter = new MultiTypeAdapter();
        if (!CollectionUtil.isEmpty(avaliableCoupons)) {
            CouponMsgBean couponMsgBean = new CouponMsgBean();
            couponMsgBean.setTitle(getResources().getString(R.string.coupons_msg_avail));
            // The subtitle wording depends on the passenger count, and the multi-passenger string
            // is formatted with that count.
            if (passNum > 1) {
                couponMsgBean.setSubTitle(String.format(getResources().getString(R.string
                        .coupons_book_mul), passNum));
            } else {
                couponMsgBean.setSubTitle(getResources().getString(R.string.coupons_book_single));
            }

            // Marks this header as the usable-section one; the unusable header below uses 101.
            couponMsgBean.setMsgType(100);
            items.add(couponMsgBean);
            items.addAll(avaliableCoupons);
        }
        if (!CollectionUtil.isEmpty(unavaliableCoupons)) {
            CouponMsgBean couponMsgBean = new CouponMsgBean();
            couponMsgBean.setTitle(getResources().getString(R.string.coupons_msg_unavail));
            // The unusable section's subtitle comes from the passed-in data rather than a local
            // string.
            couponMsgBean.setSubTitle(couponListInfo.unusableTip);
            couponMsgBean.setMsgType(101);
            items.add(couponMsgBean);
            items.addAll(unavaliableCoupons);
            // The unusable binder is registered only when unusable rows exist, and it only reacts
            // to detail expansion.
            adapter.register(CouponUnAvailInfo.class, new CouponUnAvailViewBinder(new CouponUnAvailViewBinder.ClickListener() {
                @Override
                public void onDetailExpanded(final int position) {
                    // A scroll is needed only when the last row expands, since its new detail
                    // would sit below the visible area; posting defers the scroll until after the
                    // current layout pass.
                    if (items.size() - 1 == position) {
                        new Handler().post(new Runnable() {
                            public void run() {
                                recyclerView.smoothScrollToPosition(position);
                            }
                        });
                    }
                }
            }));
        }

        {
            int size = avaliableCoupons.size();
            if (size > 0) {
                // One extra slot for the header makes indexes equal adapter positions: with 3
                // usable coupons, rows 1..3 map to selected[1..3] and selected[0] stays unused.
                selected = new boolean[size + 1];
                List<BeanEntity> checked = (List<BeanEntity>)
                        getIntent().getSerializableExtra(PARAM_CHOOSE);
                // An earlier choice is restored by matching couponid against each usable coupon;
                // an id that matches none ticks nothing.
                if (!CollectionUtil.isEmpty(checked)) {
                    for (BeanEntity couponInfo : checked) {
                        CouponInfo checkedCoupon = (CouponInfo) couponInfo;
                        int order = 0;
                        for (; order < avaliableCoupons.size(); ++order) {
                            CouponInfo coupon = (CouponInfo) avaliableCoupons.get(order);
                            if (checkedCoupon.couponid.equals(coupon.couponid)) {
                                if (order + 1 < selected.length) {
                                    selected[order + 1] = true;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // Without an earlier choice the first passNum coupons are preselected, capped
                    // by the array length: passNum 2 with 5 coupons ticks rows 1 and 2, and
                    // passNum 4 with 2 coupons also ticks only rows 1 and 2.
                    for (int order = 0; order < passNum; ++order) {
                        if (order + 1 < selected.length) {
                            selected[order + 1] = true;
                        }
                    }
                }
                // The binder gets this same array and passes the changed array back on each
                // toggle.
                adapter.register(CouponInfo.class, new CouponAvailViewBinder(selected, new CouponAvailViewBinder.SelectionListener() {
                    @Override
                    public void onSelectionChanged(boolean[] selected, int position) {
                        CouponsSelectActivity.this.selected = selected;   //参数为改变后的选中状态
                        // With one passenger, ticking a coupon clears every other slot so at most
                        // one stays ticked; unticking leaves the rest untouched.
                        if (passNum == 1 && selected[position]) {
                            for (int i = 0; i < selected.length; i++) {
                                if (i != position) {
                                    CouponsSelectActivity.this.selected[i] = false;
                                }
                            }
                        }
                        // A full refresh is needed so rows whose box was cleared above redraw
                        // unchecked.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDetailExpanded(final int position) {
                        if (items.size() - 1 == position) {
                            new Handler().post(new Runnable() {
                                public void run() {
                                    recyclerView.smoothScrollToPosition(position);
                                }
                            });
                        }
                    }
                }));
            }
        }
        // The header binder is registered whichever sections are present, since each section
        // starts with a CouponMsgBean.
        adapter.register(CouponMsgBean.class, new CouponMsgViewBinder());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt from the array on each tap, so repeated presses do not add
                // duplicate entries.
                selectedCoupons.clear();
                if (selected != null) {
                    // selected[0] belongs to the header, so selected[i + 1] maps to usableCoupons[i]
                    for (int i = 0; i < selected.length - 1; i++) {
                        if (selected[i + 1]) {
                            selectedCoupons.add(usableCoupons.get(i));
                        }
                    }
                }
                // Confirming with nothing ticked closes without calling setResult, so the caller
                // receives RESULT_CANCELED.
                if (CollectionUtil.isEmpty(selectedCoupons)) {
                    CouponsSelectActivity.this.finish();
                    return;
                }
                // Mixed denominations keep the screen open with a toast so the user can change the
                // selection.
                if (!isSameDenomination(selectedCoupons)) {
                    Toast.makeText(CouponsSelectActivity.this,
                            getString(R.string.error_coupon_difference_denomination),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                finishWithResult();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Returns the chosen CouponInfo list as a Serializable extra under PARAM_CHOOSE, together with
     * RESULT_OK.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(PARAM_CHOOSE, (Serializable) selectedCoupons);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Compares each coupon's denomination string with the first one's using equals, so the strings
     * must match exactly; an empty list counts as matching. Every element must be a CouponInfo.
     */
    private static boolean isSameDenomination(List<BeanEntity> items) {
        if (items.size() > 0) {
            String denomination = ((CouponInfo) items.get(0)).denomination;
            for (int i = 1; i < items.size(); i++) {
                CouponInfo couponInfo = (CouponInfo) items.get(i);
                if (!couponInfo.denomination.equals(denomination)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * These lifecycle and key overrides only report to the networkbench instrumentation around the
     * base calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
