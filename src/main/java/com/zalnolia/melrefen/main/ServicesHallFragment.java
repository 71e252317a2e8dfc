/*
 * Runs a services hall screen with two linked lists: the user's pinned services in a
 * drag-to-reorder grid, capped at nine, and all services in a three-column RecyclerView grouped
 * under sub-type headers with a matching tab bar. loadServices fetches both lists through
 * ServiceComboLoader, flattens the full list into headers and items, records each header's adapter
 * position for the tabs, and writes the results into fields shared with both adapters on the main
 * thread. Edit mode snapshots the pinned valValues: cancel rebuilds the pinned list from that
 * snapshot, while confirm saves it under "key_user" and posts an RxBus event. The selectedTab
 * field coordinates tab clicks and manual scrolling so that each drives the other without
 * feedback.
 */
package com.zalnolia.melrefen.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.business.services.ServicesHomeData;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.melrefen.airlines.repo.response.CmsSubTypeItem;
import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.more.HomeServiceCombo;
import com.zalnolia.melrefen.business.more.RecentServiceAdapter;
import com.zalnolia.melrefen.business.more.ServiceComboLoader;
import com.zalnolia.melrefen.common.util.ViewReadyHelper;
import com.zalnolia.melrefen.main.adapter.AllServicesAdapter;
import com.zalnolia.melrefen.view.DragGridView;
import com.zalnolia.melrefen.view.EnhanceTabLayout;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.PageTracker;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Edit mode has no flag of its own: whenever mBtnEdit is not VISIBLE, loadServices skips reloading
 * and onBackHandled routes back presses to onClickCancel.
 */
public class ServicesHallFragment extends BaseTitleNavigationFragment {

    /**
     * Header shown outside edit mode; onClickEdit, onClickCancel and onClickConfirm always toggle
     * it opposite to mStatusEdit.
     */
    @BindView(R.id.lnly_title_navigation)
    public View mStatusNormal;
    @BindView(R.id.status_edit)
    public View mStatusEdit;
    @BindView(R.id.btn_edit)
    public TextView mBtnEdit;
    @BindView(R.id.tv_sub_recent)
    public TextView mTvSubRecent;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.root_layout)
    public View mRootView;
    /**
     * Grid of pinned services; its PositionChangeListener reports drag moves that are mirrored
     * into recentItems.
     */
    @BindView(R.id.grid_recent)
    public DragGridView mRecentGridView;
    /**
     * Placeholder for an empty pinned list, made visible whenever recentItems drops to zero and
     * hidden when an item is added.
     */
    @BindView(R.id.ly_no_myself)
    public View mLyNoService;
    @BindView(R.id.label_pls_add)
    public TextView mLabelPlsAdd;
    @BindView(R.id.label_no_service)
    public TextView mLabelNoService;
    @BindView(R.id.recyclerView)
    public RecyclerView mAllRecyclerView;
    @BindView(R.id.tab_layout)
    EnhanceTabLayout mEnhanceTabLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    /**
     * Pinned services, handed to recentAdapter by reference, so it is always cleared and refilled
     * in place rather than reassigned, followed by notifyDataSetChanged.
     */
    List<CmsServiceItem> recentItems = new ArrayList<>();
    /**
     * Flat list of header rows (itemType 1) and service rows (itemType 2), shared by reference
     * with allAdapter and read by the span lookup installed in loadServices.
     */
    List<CmsServiceItem> allItems = new ArrayList<>();
    RecentServiceAdapter recentAdapter;
    AllServicesAdapter allAdapter;

    /**
     * One Animation instance serves every removal, so its listener is replaced before each start.
     */
    Animation deleteAnimation;
    /**
     * valValues of the pinned items captured in display order when edit mode starts; null until
     * the first edit.
     */
    private String[] savedValValues;

    /**
     * The "F_MORE" item from the latest load; it is kept out of both grids and only appended to
     * the pinned list while saving.
     */
    CmsServiceItem userServiceItem;

    private GridLayoutManager allGridLayoutManager;
    /**
     * Entry i is the adapter position of tab i's header in allItems; it ascends because headers
     * are appended in order while the list is built.
     */
    ArrayList<Integer> tabPositions = new ArrayList<>();
    private ArrayList<CmsSubTypeItem> subTypes = new ArrayList<>();
    private LinearSmoothScroller tabSmoothScroller;

    private int pendingTabPosition;
    /**
     * Set at the start of the full-list load and cleared in both its success and error callbacks.
     */
    private boolean loading = false;
    /**
     * -1 means the user has dragged the list, so scrolling may move the tab selection; a tab index
     * means a tab-click scroll owns the list. It starts at 0, so scroll syncing stays off until
     * the first drag.
     */
    int selectedTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the inflation so that its time is
        // measured.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.zalnolia.melrefen.main.ServicesHallFragment",
                container);
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.main__fragment_service_hall, container, false);
        // Binding must happen here, before onViewCreated reads any of the @BindView fields.
        ButterKnife.bind(this, root);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.zalnolia.melrefen.main.ServicesHallFragment");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the unregister call in onDestroyView, so it follows the
        // view's lifetime.
        RxBus.get().register(this);
        setMiddleTitle(getString(R.string.main__btn_bottom_action_tab_hall_text));
        setLeftVisible(false);
        setRightVisible(false);
        setMsgVisible(true);
        pendingTabPosition = 0;
        // The screen always starts outside edit mode: the normal header is shown and the edit
        // header is hidden.
        mStatusNormal.setVisibility(View.VISIBLE);
        mStatusEdit.setVisibility(View.GONE);
        deleteAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.book_item_del);
        recentAdapter = new RecentServiceAdapter(getActivity(), recentItems);
        allAdapter = new AllServicesAdapter(getActivity(), allItems);

        mRecentGridView.setAdapter(recentAdapter);

        // Three spans per row; the span lookup set after each load gives header rows all three, so
        // each header fills a line.
        allGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mAllRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING; a finger drag hands tab selection
                // back to the scroll position and ends any tab-click lock.
                if (1 == newState) {
                    selectedTab = -1;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (allItems == null || allItems.size() == 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = mAllRecyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager instanceof GridLayoutManager
                        && tabPositions != null && selectedTab == -1) {
                    // Picks the section that holds the first visible row. With tabPositions [0, 4,
                    // 9] and first visible row 6, we get 4 <= 6 < 9, so tab 1 is selected; the
                    // last section runs up to Integer.MAX_VALUE.
                    int firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    for (int i = 0; i < tabPositions.size(); i++) {
                        int currentPosition = tabPositions.get(i);
                        // Tab i holds its header's position up to the next header's, exclusive.
                        int nextPosition = i + 1 < tabPositions.size() ? tabPositions.get(i + 1) : Integer.MAX_VALUE;
                        if (firstVisibleItem >= currentPosition && firstVisibleItem < nextPosition) {
                            TabLayout.Tab tab = mEnhanceTabLayout.getTabLayout().getTabAt(i);
                            if (tab != null) {
                                tab.select();
                                break;
                            }
                        }
                    }
                }
            }
        });

        mAllRecyclerView.setLayoutManager(allGridLayoutManager);
        mAllRecyclerView.setAdapter(allAdapter);

        recentAdapter.init();
        recentAdapter.setListener(new RecentServiceAdapter.RecentServiceListener() {
            @Override
            public void onRecentItemAdded(CmsServiceItem item) {
            }

            @Override
            public void onRecentItemRemoved(final CmsServiceItem item) {
                // The removed pinned item replaces the allItems entry with the same valValue, so
                // the full list shows that object with its minus icon cleared. A missing match
                // leaves allItems unchanged.
                item.setEditMinusIcon(false);
                recentItems.remove(item);
                recentAdapter.notifyDataSetChanged();
                if (recentItems.size() == 0) {
                    mLyNoService.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < allItems.size(); i++) {
                    CmsServiceItem cItem = allItems.get(i);
                    if (item.getValValue().equals(cItem.getValValue())) {
                        allItems.set(i, item);
                        break;
                    }
                }
                allAdapter.notifyDataSetChanged();
            }
        });
        allAdapter.setListener(new AllServicesAdapter.AllServicesListener() {
            @Override
            public void onItemAddRequested(CmsServiceItem item) {
                // At most nine pinned services: with nine already present, a tenth request only
                // shows the limit toast.
                if (recentItems.size() < 9) {
                    mLyNoService.setVisibility(View.GONE);
                    recentItems.add(item);

                    recentAdapter.setAddedCount(recentItems.size());
                    // The item passed in is the row object from allItems, so setting its minus
                    // icon also marks it as pinned in the full list.
                    item.setEditMinusIcon(true);

                    recentAdapter.notifyDataSetChanged();
                    allAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.all_function__add_limit));
                }
            }

            @Override
            public void onItemRemoveRequested(final CmsServiceItem item) {
                item.setEditMinusIcon(false);
                // find index
                int index = 0;
                // Finds the pinned position by valValue, because the two lists may hold distinct
                // objects for one service. If there is no match, index stays 0 and the first grid
                // cell is animated.
                for (int i = 0; i < recentItems.size(); i++) {
                    CmsServiceItem cItem = recentItems.get(i);
                    if (cItem.getValValue().equals(item.getValValue())) {
                        index = i;
                        break;
                    }
                }
                // getChildAt takes an index among the visible children, so the first visible
                // position is subtracted from the list index.
                View view = mRecentGridView.getChildAt(index - mRecentGridView.getFirstVisiblePosition());
                // The data change waits for onAnimationEnd so the cell can animate out before its
                // item disappears. The listener is reset here because the Animation object is
                // shared.
                deleteAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        allAdapter.notifyDataSetChanged();
                        // The loop breaks right after remove, so iteration never resumes on the
                        // modified list and no ConcurrentModificationException can occur.
                        for (CmsServiceItem cItem : recentItems) {
                            if (cItem.getValValue().equals(item.getValValue())) {
                                recentItems.remove(cItem);
                                break;
                            }
                        }
                        recentAdapter.notifyDataSetChanged();
                        if (recentItems.size() == 0) {
                            mLyNoService.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(deleteAnimation);
            }
        });

        mRecentGridView.setChangeListener(new DragGridView.PositionChangeListener() {
            @Override
            public void onPositionChanged(int fromPos, int toPos) {
                // Mirrors a drag by inserting before removing. Forward, [A,B,C,D] from 1 to 3:
                // insert B at 4 to give [A,B,C,D,B], then remove index 1 to give [A,C,D,B].
                // Backward, from 3 to 1: insert D at 1 to give [A,D,B,C,D], then remove index 4
                // (fromPos + 1) to give [A,D,B,C].
                CmsServiceItem item = (CmsServiceItem) recentAdapter.getItem(fromPos);
                if (fromPos < toPos) {
                    recentItems.add(toPos + 1, item);
                    recentItems.remove(fromPos);
                } else {
                    recentItems.add(toPos, item);
                    recentItems.remove(fromPos + 1);
                }
                recentAdapter.notifyDataSetChanged();
            }
        });

        // The load is asynchronous, so its results arrive on the main thread after this method has
        // installed the tab listener.
        loadServices();
        // SNAP_TO_START stops the smooth scroll with the target header at the top edge, not merely
        // somewhere visible.
        tabSmoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        mEnhanceTabLayout.setOnTabClickedListener(new EnhanceTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Collapsing the app bar leaves the header directly under the tabs once the scroll
                // ends.
                mAppBarLayout.setExpanded(false, true);
                // Recording the clicked tab blocks onScrolled from reselecting tabs while the
                // smooth scroll passes other sections. tabPositions.get(position) relies on the
                // tabs and tabPositions being rebuilt together from one load.
                ServicesHallFragment.this.selectedTab = position;
                tabSmoothScroller.setTargetPosition(tabPositions.get(position));
                mAllRecyclerView.getLayoutManager().startSmoothScroll(tabSmoothScroller);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            PageTracker.onPageShow(this);
            // The readiness helper runs only when the fragment is visible and its view is
            // prepared; mRootView is the view it targets.
            if (isFragmentVisible() && isViewPrepared()) {
                ViewReadyHelper.show(getActivity(), new ViewReadyHelper.TargetViewProvider() {
                    @Override
                    public View getTargetView() {
                        return mRootView;
                    }
                });
            }
        }
    }

    @Override
    protected void onBackHandled() {
        super.onBackHandled();
        // A hidden edit button means edit mode is active, so a back press discards the edits the
        // same way the cancel button does.
        if (mBtnEdit.getVisibility() != View.VISIBLE) {
            onClickCancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onViewCreated, so no RxBus events reach this fragment after
        // its view is gone.
        RxBus.get().unregister(this);
    }

    @OnClick
    public void onClickEdit() {
        recentAdapter.setAddedCount(0);
        mBtnEdit.setVisibility(View.GONE);
        mTvSubRecent.setVisibility(View.VISIBLE);
        mStatusNormal.setVisibility(View.GONE);
        mStatusEdit.setVisibility(View.VISIBLE);
        mLabelPlsAdd.setVisibility(View.GONE);
        mLabelNoService.setVisibility(View.VISIBLE);
        // Captures the pinned order before any edits, which onClickCancel uses to restore the
        // list.
        int recentCount = recentItems.size();
        savedValValues = new String[recentCount];
        CmsServiceItem item;
        for (int i = 0; i < recentCount; i++) {
            item = recentItems.get(i);
            item.setEdit(true);
            item.setEditMinusIcon(true);
            savedValValues[i] = item.getValValue();
            // Matching is by valValue because the pinned and full lists come from separate loads
            // and may hold different objects for the same service.
            for (CmsServiceItem cItem : allItems) {
                if (item.getValValue().equals(cItem.getValValue())) {
                    cItem.setEditMinusIcon(true);
                    break;
                }
            }
        }
        // Every row in the full list, headers included, enters edit state so the adapter can show
        // add and remove controls.
        for (CmsServiceItem cItem : allItems) {
            cItem.setEdit(true);
        }
        recentAdapter.notifyDataSetChanged();
        allAdapter.notifyDataSetChanged();
        Tracker2.track("200132");
    }

    @OnClick
    public void onClickCancel() {
        recentAdapter.setAddedCount(0);
        mBtnEdit.setVisibility(View.VISIBLE);
        mTvSubRecent.setVisibility(View.GONE);
        mStatusNormal.setVisibility(View.VISIBLE);
        mStatusEdit.setVisibility(View.GONE);
        mLabelPlsAdd.setVisibility(View.VISIBLE);
        mLabelNoService.setVisibility(View.GONE);

        // All edit flags are cleared first; restored pinned items come from allItems, so they
        // leave edit state too.
        for (CmsServiceItem cItem : allItems) {
            cItem.setEditMinusIcon(false);
            cItem.setEdit(false);
        }
        // Rebuilds the pinned list in snapshot order from objects in allItems. A snapshot valValue
        // missing from allItems is dropped, and a null snapshot leaves the list empty.
        recentItems.clear();
        if (savedValValues != null) {
            for (String svv : savedValValues) {
                for (CmsServiceItem cItem : allItems) {
                    if (svv.equals(cItem.getValValue())) {
                        recentItems.add(cItem);
                    }
                }
            }
        }
        // The placeholder is only hidden here; an empty restored list keeps whatever visibility it
        // had before.
        if (recentItems.size() > 0) {
            mLyNoService.setVisibility(View.GONE);
        }
        recentAdapter.notifyDataSetChanged();
        allAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Reloads both lists, which loadServices skips while in edit mode, then refreshes the red
        // point under mRootView.
        loadServices();
        updateRedPoint(mRootView);
    }

    @OnClick
    public void onClickConfirm() {
        recentAdapter.setAddedCount(0);
        mBtnEdit.setVisibility(View.VISIBLE);
        mTvSubRecent.setVisibility(View.GONE);
        mStatusNormal.setVisibility(View.VISIBLE);
        mStatusEdit.setVisibility(View.GONE);
        mLabelPlsAdd.setVisibility(View.VISIBLE);
        mLabelNoService.setVisibility(View.GONE);

        // "所有服务"设置为不可编辑
        for (CmsServiceItem cItem : allItems) {
            cItem.setEdit(false);
            cItem.setEditMinusIcon(false);
            cItem.setType("more");
        }
        // "常用服务"设置为不可编辑
        for (CmsServiceItem cItem : recentItems) {
            cItem.setEdit(false);
            cItem.setEditMinusIcon(true);
            cItem.setType("home");
        }

        // The save runs on the io scheduler; the list passed in is the recentItems field itself,
        // not a copy.
        Observable.just(recentItems)
                .map(new Func1<List<CmsServiceItem>, Boolean>() {
                    @Override
                    public Boolean call(List<CmsServiceItem> recentItems) {
                        // userServiceItem is appended so the saved combo includes the "F_MORE"
                        // entry, then removed so the in-memory pinned list never shows it.
                        recentItems.add(userServiceItem);
                        ServiceComboLoader.saveCombo(getActivity(), recentItems, "key_user");
                        recentItems.remove(userServiceItem);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<Boolean>() {
                    @Override
                    public void onHandledNext(Boolean result) {
                        "onHandledNext result = ".concat(String.valueOf(result));
                        recentAdapter.notifyDataSetChanged();
                        allAdapter.notifyDataSetChanged();
                        // Posts on the "ServiceItem_Tag" channel so other RxBus subscribers can
                        // react to the saved pinned list.
                        RxBus.get().post("ServiceItem_Tag", "");
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        "onHandledError self e = ".concat(String.valueOf(e));
                        return true;
                    }
                });

        Tracker2.track("200133");
    }

    private void loadServices() {
        // Skipped in edit mode so a refresh cannot overwrite pinned or full-list changes the user
        // has not yet confirmed.
        if (mBtnEdit.getVisibility() != View.VISIBLE) {
            return;
        }
        loading = true;
        ServiceComboLoader serviceComboLoader = new ServiceComboLoader(getActivity());
        serviceComboLoader.loadCombo(null)
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        // Converts the loaded combo into a ServicesHomeData holding the flat list,
                        // tab positions, sub-types and the "F_MORE" item. A null or empty combo
                        // yields an empty list with no tabs.
                        HomeServiceCombo homeServiceCombo = (HomeServiceCombo) o;

                        ServicesHomeData servicesHomeData = new ServicesHomeData('\0');

                        List<CmsServiceItem> cList = new ArrayList<>();
                        if (homeServiceCombo != null) {
                            "try to take... map...homeServiceCombo Type = ".concat(String.valueOf(homeServiceCombo.getType()));

                            List<CmsServiceItem> list = homeServiceCombo.getList();
                            if (list != null && !CollectionUtil.isEmpty(list)) {
                                // 按子类型排序
                                Collections.sort(list, new Comparator() {
                                    @Override
                                    public int compare(Object lhs, Object rhs) {
                                        CmsServiceItem cI1 = (CmsServiceItem) lhs;
                                        CmsServiceItem cI2 = (CmsServiceItem) rhs;
                                        if (cI1.getSubType() != null && cI2.getSubType() != null) {
                                            return cI1.getSubType().compareTo(cI2.getSubType());
                                        }
                                        return 0;
                                    }
                                });
                                HashMap<String, ArrayList<CmsServiceItem>> cMap = new HashMap<>();
                                for (int j = 0; j < list.size(); j++) {
                                    CmsServiceItem cServiceItem = list.get(j);
                                    // A switchOn of "0" removes the service from the screen
                                    // entirely.
                                    if ("0".equals(cServiceItem.getSwitchOn())) {
                                        continue;
                                    }
                                    // The "F_MORE" entry is kept aside as the more-item instead of
                                    // being placed in the grid.
                                    if ("F_MORE".equals(cServiceItem.getValValue())) { // 所有功能item
                                        servicesHomeData.setMoreItem(cServiceItem);
                                    } else if ("more".equals(cServiceItem.getType()) || "home".equals(cServiceItem.getType())) { // 检测不同的类型
                                        // Only "more" or "home" items with a non-empty sub-type
                                        // are grouped by sub-type in cMap; all others are dropped.
                                        if (cServiceItem.getSubType() != null && !TextUtils.isEmpty(cServiceItem.getSubType())) {
                                            cServiceItem.setItemType(2); // 设为服务item
                                            ArrayList<CmsServiceItem> cmspList = cMap.get(cServiceItem.getSubType());
                                            if (cmspList == null) {
                                                cmspList = new ArrayList<>();
                                            }
                                            cmspList.add(cServiceItem);
                                            cMap.put(cServiceItem.getSubType(), cmspList);
                                        }
                                    }
                                }
                                // The sub-type order and titles come from JSON stored in shared
                                // preferences. Without it, the list stays empty and no tab
                                // positions are set.
                                String json = SharedPreferencesUtil.getString(getActivity(), "common_config", "hna_cms_service_sub_type", false);
                                if (json != null) {
                                    ArrayList<CmsSubTypeItem> subTypes = GsonWrap.fromJson(json, new TypeToken<ArrayList<CmsSubTypeItem>>() {
                                    }.getType(), false);
                                    ArrayList<CmsSubTypeItem> subList = new ArrayList<>();
                                    ArrayList<Integer> keepPositions = new ArrayList<>();
                                    // Each configured sub-type adds one header and then its
                                    // grouped items. Sub-types A with three items and B with two
                                    // give positions [0, 4] and seven rows. A sub-type with no
                                    // items still gets a header and a tab, and items whose
                                    // sub-type is not configured never appear.
                                    for (int i = 0; i < subTypes.size(); i++) { // 排序，以配置的serviceSubType顺序为准
                                        CmsSubTypeItem type = subTypes.get(i);
                                        keepPositions.add(cList.size());
                                        subList.add(type);
                                        CmsServiceItem tagItem = new CmsServiceItem();
                                        tagItem.setName(type.getTitle());
                                        tagItem.setItemType(1); // 设为类型名item
                                        cList.add(tagItem);
                                        // At most one map key can equal the sub-type value, so
                                        // only that group is appended.
                                        for (Map.Entry<String, ArrayList<CmsServiceItem>> entry : cMap.entrySet()) {
                                            String key = entry.getKey();
                                            ArrayList<CmsServiceItem> value = entry.getValue();
                                            if (type.getVal().equals(key)) {
                                                // 添加到需要显示的list中
                                                cList.addAll(value);
                                            }
                                        }
                                    }
                                    servicesHomeData.setAllSubTypes(subTypes);
                                    servicesHomeData.setTabPositions(keepPositions);
                                    servicesHomeData.setSubTypes(subList);
                                }
                            }
                        }
                        servicesHomeData.setServiceItems(cList);
                        return servicesHomeData;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<Object>() {
                    @Override
                    public void onHandledNext(Object result) {
                        ServicesHomeData servicesHomeData = (ServicesHomeData) result;
                        "onHandledNext result = ".concat(String.valueOf(servicesHomeData));
                        // Replaced on every successful load, so a later save includes whichever
                        // "F_MORE" item is current, or null if none was found.
                        userServiceItem = servicesHomeData.getMoreItem();
                        // The shared lists are refilled in place, because the adapters and
                        // listeners hold references to these exact objects.
                        tabPositions.clear();
                        if (servicesHomeData.getTabPositions() != null) {
                            tabPositions.addAll(servicesHomeData.getTabPositions());
                        }
                        subTypes.clear();
                        if (servicesHomeData.getSubTypes() != null) {
                            subTypes.addAll(servicesHomeData.getSubTypes());
                        }
                        allItems.clear();
                        if (servicesHomeData.getServiceItems() != null) {
                            allItems.addAll(servicesHomeData.getServiceItems());
                        }
                        // Header rows (itemType 1) take all three spans; service rows, and any
                        // position beyond the list, take one.
                        allGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (allItems != null && allItems.size() != 0 && position < allItems.size()) {
                                    CmsServiceItem item = allItems.get(position);
                                    if (item.getItemType() == 1) { // TAG
                                        return 3;
                                    }
                                }
                                return 1;
                            }
                        });
                        allAdapter.notifyDataSetChanged();

                        // Tabs are rebuilt from subTypes in the same order as tabPositions, so tab
                        // i always matches entry i.
                        mEnhanceTabLayout.clearTabs();
                        for (CmsSubTypeItem type : subTypes) {
                            mEnhanceTabLayout.addTab(type.getTitle());
                        }

                        // Applies the same section lookup as onScrolled so the selected tab
                        // matches the list position after a reload.
                        if (allItems != null && allItems.size() != 0) {
                            RecyclerView.LayoutManager layoutManager = mAllRecyclerView.getLayoutManager();
                            if (layoutManager != null && layoutManager instanceof GridLayoutManager && tabPositions != null && selectedTab == -1) {
                                int firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                for (int i = 0; i < tabPositions.size(); i++) {
                                    int currentPosition = tabPositions.get(i);
                                    // Tab i holds its header's position up to the next header's, exclusive.
                                    int nextPosition = i + 1 < tabPositions.size() ? tabPositions.get(i + 1) : Integer.MAX_VALUE;
                                    if (firstVisibleItem >= currentPosition && firstVisibleItem < nextPosition) {
                                        TabLayout.Tab tab = mEnhanceTabLayout.getTabLayout().getTabAt(i);
                                        if (tab != null) {
                                            tab.select();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Cleared here and in the error callback, so the flag is false again
                        // whichever way the load ends.
                        loading = false;
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        loading = false;
                        e.getMessage();
                        return true;
                    }
                });

        // 常用服务：类型为home且已开启的服务
        serviceComboLoader.loadUserCombo()
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        // Keeps pinned candidates only: "home" items that are switched on and are
                        // not the "F_MORE" entry.
                        HomeServiceCombo homeServiceCombo = (HomeServiceCombo) o;
                        List<CmsServiceItem> recentList = new ArrayList<>();
                        if (homeServiceCombo != null) {
                            "try to take... map...homeServiceCombo Type = ".concat(String.valueOf(homeServiceCombo.getType()));
                            List<CmsServiceItem> list = homeServiceCombo.getList();
                            if (list != null) {
                                for (CmsServiceItem cServiceItem : list) {
                                    if ("home".equals(cServiceItem.getType()) && !"0".equals(cServiceItem.getSwitchOn()) && !"F_MORE".equals(cServiceItem.getValValue())) {
                                        recentList.add(cServiceItem);
                                    }
                                }
                            }
                        }
                        return recentList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<Object>() {
                    @Override
                    public void onHandledNext(Object result) {
                        List<CmsServiceItem> recentList = (List<CmsServiceItem>) result;
                        "onHandledNext result = ".concat(String.valueOf(recentList));
                        // Refilled in place for the adapter's sake; both placeholder labels are
                        // then chosen from whether the result is empty.
                        recentItems.clear();
                        recentItems.addAll(recentList);
                        recentAdapter.notifyDataSetChanged();

                        if (CollectionUtil.isEmpty(recentItems)) {
                            mLyNoService.setVisibility(View.VISIBLE);
                            mLabelPlsAdd.setVisibility(View.VISIBLE);
                            mLabelNoService.setVisibility(View.GONE);
                        } else {
                            mLyNoService.setVisibility(View.GONE);
                            mLabelPlsAdd.setVisibility(View.GONE);
                            mLabelNoService.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        "onHandledError self e = ".concat(String.valueOf(e));
                        return true;
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls surround super, so the base class's lifecycle work falls inside the
        // measured span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports the pause together with whether the fragment is visible, before the base class
        // pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end calls bracket super.onResume so the resume work is timed.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.zalnolia.melrefen.main.ServicesHallFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.zalnolia.melrefen.main.ServicesHallFragment");
    }

    @Override
    public void onStart() {
        // The start and end calls bracket super.onStart in the same way as resume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.zalnolia.melrefen.main.ServicesHallFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.zalnolia.melrefen.main.ServicesHallFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the visibility hint to instrumentation before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
