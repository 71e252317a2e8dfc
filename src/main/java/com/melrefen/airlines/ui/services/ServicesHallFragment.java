/*
 * Shows the service hall: a left column of section tabs and a right list of service sections, both
 * rebuilt from view-model LiveData. onViewCreated binds the views in initView, then creates the
 * view model and its observers in initDataObserver, then fetches. initDataObserver has to run
 * before any fetch, because it is what assigns servicesViewModel. Scrolling the right list selects
 * the matching tab, and tapping a tab scrolls the list; mClickedTabPos keeps these two from
 * fighting. An edit mode swaps the search bar for cancel and save controls and shows a sticky
 * three-column grid of favorites that can be reordered by dragging.
 */
package com.melrefen.airlines.ui.services;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.common.utils.AnimationHelper;
import com.melrefen.airlines.customerservice.CustomerServiceEntry;
import com.melrefen.airlines.customerservice.CustomerServiceManager;
import com.melrefen.airlines.customerservice.CustomerServiceSource;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.message.NewsActivity;
import com.melrefen.airlines.ui.search.SearchActivity;
import com.melrefen.airlines.ui.services.view.FavoritesAdapter;
import com.melrefen.airlines.ui.services.view.ServiceBinder;
import com.melrefen.airlines.ui.services.view.ServiceMap;
import com.melrefen.airlines.ui.services.view.ServiceSet;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.StatusBarUtils;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@AndroidEntryPoint
public class ServicesHallFragment extends Hilt_ServicesHallFragment {

    // Set by ServicesHallFragment_MembersInjector.
    @Inject
    TrackerManager trackerManager;

    @BindView(R.id.tvSearch) public TextView tvSearch;
    @BindView(R.id.lvLayout) public RecyclerView lvLayout;
    @BindView(R.id.recyclerView) public RecyclerView mAllRecyclerView;
    @BindView(R.id.search_layout) public ConstraintLayout llSearchLayout;
    @BindView(R.id.root_layout) public View mRootView;

    // 置顶收藏区域
    @BindView(R.id.llFavoritesSticky) public LinearLayout llFavoritesSticky;
    @BindView(R.id.rvStickyFavorites) public RecyclerView rvStickyFavorites;
    @BindView(R.id.tvStickyEmpty) public View tvStickyEmpty;
    @BindView(R.id.tvStickyTitle) public TextView tvStickyTitle;

    /**
     * First customer-service case from the view model, or null when there are none; onOnline is a
     * no-op and the online button is hidden while this is null.
     */
    private CustomerServiceEntry mCustomerServiceEntry;

    // 我最近使用的
    private List<CmsInfo> mRecentList = new ArrayList<>();

    // 数据
    private ServiceMap serviceMap = new ServiceMap();
    private LeftTabServiceAdapter titleServiceAdapter;
    private MultiTypeAdapter adapter;
    /**
     * Maps each tab index to the right-list position it scrolls to; updateAllServices fills it as
     * an identity list, so tab 2 scrolls to position 2.
     */
    private ArrayList<Integer> mTabPosition = new ArrayList<>();
    /**
     * Tab entries: a "my services" entry first, then one per section title, then a blank CmsInfo
     * with no subtitle.
     */
    private ArrayList<CmsInfo> mTabList = new ArrayList<>();
    private ServiceBinder serviceBinder;

    /**
     * Created once and reused; it is detached in onDestroyView and attached again to the new grid
     * each time edit mode starts.
     */
    private ItemTouchHelper stickyTouchHelper;

    private View llSearchBar;
    private View lyIconMsg;
    private TextView tvOnlineView;
    private TextView tvEditSave;
    private TextView tvEditCancel;
    private TextView tvEditTitle;

    private FavoritesAdapter stickyFavAdapter;

    /**
     * Read by the favorites observer, the customer-service observer and the ServiceBinder toggle
     * callback, so every change goes through the edit-mode methods that also refresh the title bar
     * and binder.
     */
    private boolean isEditMode = false;

    private ServicesUiModel servicesUiModel;

    private ServicesViewModel servicesViewModel;

    private LinearSmoothScroller mSmoothScroller;
    /**
     * -1 means no tab-driven scroll is in progress; while it holds a tab index,
     * updateIndicatorPosition returns early so scroll callbacks cannot override the tab the user
     * tapped.
     */
    private int mClickedTabPos = -1;

    /**
     * True until the first model arrives, so tab 0 is preselected only once and later refreshes
     * keep the user's tab.
     */
    boolean isFirst = true;

    public ServicesHallFragment() {}

    public static ServicesHallFragment newInstance() {
        return new ServicesHallFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View viewRoot = inflater.inflate(R.layout.main__fragment_service_hall,
                container,
                false);
        // Binding has to happen here so the @BindView fields are filled before onViewCreated
        // touches them.
        ButterKnife.bind(this, viewRoot);

        return viewRoot;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Fetches again on every resume; servicesViewModel is only assigned in onViewCreated, so
        // this depends on resume coming after view creation.
        initData();
    }

    public void onHallTabSelected() {
        boolean ui = canDoUiOperation();
        if (ui) {
            isFragmentResumed();
        }
    }

    @OnClick(wendu.dsbridge.R.id.tv_msg) public void onMessage() {
        Intent intent = new Intent(getContext(), NewsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_online) public void onOnline() {
        if (mCustomerServiceEntry == null) return;
        CustomerServiceManager.openCustomerService(getContext(), mCustomerServiceEntry, CustomerServiceSource.MALL);
    }

    @OnClick(R.id.tvSearch) public void onSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        // Passes whatever the search field currently shows, which the hot-keyword animation sets,
        // as the initial search value.
        intent.putExtra("SEARCH_VALUE", tvSearch.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView builds the adapters and ServiceBinder the observers write into,
        // and initDataObserver creates servicesViewModel before initData uses it.
        initView(view);
        initDataObserver();
        initData();

        // SNAP_TO_START lands the target section at the top of the list; this scroller is only
        // used when the list's layout manager is not a LinearLayoutManager.
        mSmoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    @Override
    public void onDestroyView() {
        // The sticky adapter and touch helper outlive the view, so they let go of the old list.
        if (rvStickyFavorites != null) rvStickyFavorites.setAdapter(null);
        if (stickyTouchHelper != null) stickyTouchHelper.attachToRecyclerView(null);
        super.onDestroyView();
    }

    @Override
    public void onUiVisibleChanged(boolean visible) {
        super.onUiVisibleChanged(visible);
        if (visible) {
            // An alpha of 0 becomes Math.round(0 * 255) = 0 in updateStatusBarColor.
            updateStatusBarColor(0);
            onHallTabSelected();
        }
    }

    private void initData() {
        servicesViewModel.fetchAllServices();
    }

    private void initDataObserver() {
        servicesViewModel = new ViewModelProvider(this).get(
                ServicesViewModel.class);

        // Observers are tied to the view lifecycle, so they are removed with the view and
        // registered again after a recreate.
        servicesViewModel.getRecentServices().observe(getViewLifecycleOwner(),
                list -> updateFavoriteServices(list));

        servicesViewModel.getAllServices().observe(getViewLifecycleOwner(),
                model -> updateAllServices(model));

        servicesViewModel.getCustomerServiceCases().observe(getViewLifecycleOwner(), entries -> {
            // Only the first case is kept; a null or empty list clears the entry.
            CustomerServiceEntry entry = entries == null || entries.isEmpty() ? null : entries.get(0);
            mCustomerServiceEntry = entry;
            if (tvOnlineView != null) {
                // The online button stays hidden during edit mode even when a case exists;
                // setTitleEditMode applies the same rule when leaving edit mode.
                tvOnlineView.setVisibility(
                        entry != null && !isEditMode ? View.VISIBLE : View.GONE);
            }
        });

        servicesViewModel.getHotKeywords().observe(getViewLifecycleOwner(), s ->
                AnimationHelper.setTextAnimation(tvSearch, s));

        servicesViewModel.getMyFavoritesLive().observe(getViewLifecycleOwner(), favs -> {
            // Outside edit mode favorites changes are ignored here; refreshBinderState reads the
            // latest value when edit mode is left.
            if (isEditMode) {
                List<CmsInfo> favList = favs != null ?
                        favs : new ArrayList<>();
                serviceBinder.updateEditing(true, favList);
                // Posting defers the full rebind until the RecyclerView is not in a layout or
                // scroll pass.
                mAllRecyclerView.post(() -> adapter.notifyDataSetChanged());

                if (stickyFavAdapter != null) {
                    stickyFavAdapter.updateItems(favList, true);
                    if (favList.isEmpty()) {
                        tvStickyEmpty.setVisibility(View.VISIBLE);
                        rvStickyFavorites.setVisibility(View.GONE);
                    } else {
                        tvStickyEmpty.setVisibility(View.GONE);
                        rvStickyFavorites.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        servicesViewModel.getLimitReachedLive().observe(getViewLifecycleOwner(), reached -> {
            // Boolean.TRUE.equals treats null as false, and dismissLimitReached resets the flag so
            // the toast shows once per time the limit is hit.
            if (Boolean.TRUE.equals(reached)) {
                Toast.makeText(requireContext(),
                        "您最多可添加9项我的常用服务", Toast.LENGTH_SHORT).show();
                servicesViewModel.dismissLimitReached();
            }
        });

    }

    private void initStickyFavorites() {
        // Reads the current value directly instead of waiting for the observer, because this runs
        // as edit mode starts; null is treated as empty.
        List<CmsInfo> myFavs = servicesViewModel.getMyFavoritesLive().getValue();
        if (myFavs == null) myFavs = new ArrayList<>();

        if (myFavs.isEmpty()) {
            tvStickyEmpty.setVisibility(View.VISIBLE);
            rvStickyFavorites.setVisibility(View.GONE);
        } else {
            tvStickyEmpty.setVisibility(View.GONE);
            rvStickyFavorites.setVisibility(View.VISIBLE);
        }

        // The adapter is built once from a copy of the list and reused by later edit sessions
        // through updateItems.
        if (stickyFavAdapter == null) {
            stickyFavAdapter = new FavoritesAdapter(
                    new ArrayList<>(myFavs), true,
                    info -> servicesViewModel.removeFromMyFavorites(info),
                    holder -> {
                        // Lets a drag handle in an item start a drag without waiting for a long
                        // press.
                        if (stickyTouchHelper != null) stickyTouchHelper.startDrag(holder);
                    },
                    requireContext(),
                    null);
        } else {
            stickyFavAdapter.updateItems(myFavs, true);
        }

        // The layout manager and adapter are set only when absent, so entering edit mode again
        // does not replace them; the grid has 3 columns.
        if (rvStickyFavorites.getLayoutManager() == null) {
            rvStickyFavorites.setLayoutManager(
                    new GridLayoutManager(requireContext(), 3));
        }
        if (rvStickyFavorites.getAdapter() == null) {
            rvStickyFavorites.setAdapter(stickyFavAdapter);
        }

        if (stickyTouchHelper == null) {
            // Dragging is allowed in all four directions and the swipe flags are 0, so items can
            // be reordered but never swiped away.
            stickyTouchHelper = new ItemTouchHelper(
                    new ItemTouchHelper.SimpleCallback(
                            ItemTouchHelper.UP | ItemTouchHelper.DOWN
                                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
                        @Override
                        public boolean onMove(@NonNull RecyclerView rv,
                                @NonNull RecyclerView.ViewHolder viewHolder,
                                @NonNull RecyclerView.ViewHolder target) {
                            // getAdapterPosition is NO_POSITION while the adapter has pending
                            // updates; the move is refused in that case.
                            int from = viewHolder.getAdapterPosition();
                            int to = target.getAdapterPosition();
                            if (from != RecyclerView.NO_POSITION
                                    && to != RecyclerView.NO_POSITION) {
                                if (stickyFavAdapter != null) stickyFavAdapter.moveItem(from, to);
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int dir) {}

                        @Override
                        public boolean isLongPressDragEnabled() {
                            return true;
                        }

                        @Override
                        public void onSelectedChanged(
                                RecyclerView.ViewHolder vh, int state) {
                            super.onSelectedChanged(vh, state);
                            // Lifts the dragged item to 1.1x scale and 0.9 alpha over 120 ms;
                            // clearView reverses this.
                            if (state == ItemTouchHelper.ACTION_STATE_DRAG
                                    && vh != null) {
                                vh.itemView.animate()
                                        .scaleX(1.1f).scaleY(1.1f).alpha(0.9f)
                                        .setDuration(120).start();
                            }
                        }

                        @Override
                        public void clearView(RecyclerView rv,
                                RecyclerView.ViewHolder vh) {
                            super.clearView(rv, vh);
                            vh.itemView.animate()
                                    .scaleX(1f).scaleY(1f).alpha(1f)
                                    .setDuration(120).start();
                            if (stickyFavAdapter != null) {
                                // When a drag ends, the reordered list is written back to the view
                                // model, which then updates the favorites LiveData.
                                servicesViewModel.setMyFavoritesList(
                                        stickyFavAdapter.currentItems());
                            }
                        }
                    });
        }
        stickyTouchHelper.attachToRecyclerView(rvStickyFavorites);
    }

    private void initView(View view) {

        // The minimum height is read once, before any insets arrive, so height = minHeight +
        // statusBarHeight does not grow on repeated inset passes, e.g. 48 + 24 = 72 px.
        int minHeight = llSearchLayout.getMinimumHeight();

        ViewCompat.setOnApplyWindowInsetsListener(llSearchLayout, (v, insets) -> {
            int statusBarHeight = insets.getSystemWindowInsetTop();

            ViewGroup.LayoutParams params = llSearchLayout.getLayoutParams();
            params.height = minHeight + statusBarHeight;

            llSearchLayout.setPadding(0, statusBarHeight, 0, 0);

            llSearchLayout.setLayoutParams(params);
            // Returns the insets unconsumed so other views still receive them.
            return insets;
        });
        StatusBarUtils.applyStatusBarPadding(mAllRecyclerView);

        tvEditCancel = llSearchLayout.findViewById(R.id.tvEditCancel);
        tvEditTitle = llSearchLayout.findViewById(R.id.tvEditTitle);
        tvEditSave = llSearchLayout.findViewById(R.id.tvEditSave);
        llSearchBar = llSearchLayout.findViewById(R.id.ll_search_bar);
        lyIconMsg = llSearchLayout.findViewById(wendu.dsbridge.R.id.ly_icon_msg);
        tvOnlineView = llSearchLayout.findViewById(R.id.tv_online);

        if (tvEditCancel != null) tvEditCancel.setOnClickListener(v -> cancelEditMode());
        if (tvEditSave != null) tvEditSave.setOnClickListener(v -> saveEditMode());

        // left tab
        titleServiceAdapter =
                new LeftTabServiceAdapter(getActivity(), mTabList, (tabPos) -> {
                    // Ignores taps on tabs with no mapped position, such as when the tab list is
                    // longer than mTabPosition.
                    if (tabPos < 0 || tabPos >= mTabPosition.size()) return;

                    mClickedTabPos = tabPos;
                    int recyclerViewPosition = mTabPosition.get(tabPos);

                    RecyclerView.LayoutManager llm = mAllRecyclerView.getLayoutManager();
                    // A LinearLayoutManager jumps instantly with the section's top at offset 0;
                    // any other layout manager scrolls smoothly with mSmoothScroller.
                    if (llm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) llm).scrollToPositionWithOffset(
                                recyclerViewPosition, 0);
                    } else if (llm != null) {
                        // 平滑滚动到目标分区
                        mSmoothScroller.setTargetPosition(recyclerViewPosition);
                        llm.startSmoothScroll(mSmoothScroller);
                    }
                });
        lvLayout.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        lvLayout.setAdapter(titleServiceAdapter);

        // right list
        serviceBinder = new ServiceBinder(
                marketingInfo -> {
                    if (!isEditMode) return;
                    if (servicesViewModel.isFavorite(marketingInfo)) {
                        servicesViewModel.removeFromMyFavorites(marketingInfo);
                    } else {
                        servicesViewModel.addToMyFavorites(marketingInfo);
                    }
                },
                this::enterEditMode,
                marketingInfo -> servicesViewModel.removeFromMyFavorites(
                        marketingInfo)
        );

        adapter = new MultiTypeAdapter();
        adapter.register(ServiceSet.class, serviceBinder);

        // RecyclerView分割线
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        // The single-argument getDrawable resolves without a theme.
        Drawable divider = getResources().getDrawable(R.drawable.service_divider);
        itemDecoration.setDrawable(divider); // 设置分隔符
        mAllRecyclerView.addItemDecoration(itemDecoration);

        // 滚动时同步左侧标签的选中状态
        mAllRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A user drag or the end of any scroll clears the tab-tap lock; on idle the tab is
                // synced again to the visible section.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    mClickedTabPos = -1;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mClickedTabPos = -1;
                    updateIndicatorPosition();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, but does nothing while a tab-driven scroll holds
                // mClickedTabPos.
                updateIndicatorPosition();
            }
        });
        mAllRecyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAllRecyclerView.setAdapter(adapter);
    }

    private void enterEditMode() {
        isEditMode = true;
        // Seeds the editable favorites with the current recent list before the title bar and
        // binder switch over.
        servicesViewModel.setMyFavoritesLoaded(mRecentList);
        setTitleEditMode(true);
        refreshBinderState();
    }

    private void cancelEditMode() {
        isEditMode = false;
        // Cancel and save both leave edit mode; they differ only in the view-model call they make.
        servicesViewModel.clearMyFavorites();
        setTitleEditMode(false);
        refreshBinderState();
    }

    private void saveEditMode() {
        isEditMode = false;
        servicesViewModel.clearMyFavoritesAndSaveRecent();
        setTitleEditMode(false);
        refreshBinderState();
    }

    private void setTitleEditMode(boolean editMode) {
        // Edit controls and the search bar controls use opposite visibilities, so only one set is
        // shown at a time.
        int editCancelVisibility = editMode ? View.VISIBLE : View.GONE;
        int nonEditVisibility = editMode ? View.GONE : View.VISIBLE;

        if (tvEditCancel != null) tvEditCancel.setVisibility(editCancelVisibility);
        if (tvEditTitle != null) tvEditTitle.setVisibility(editCancelVisibility);
        if (tvEditSave != null) tvEditSave.setVisibility(editCancelVisibility);

        if (llSearchBar != null) llSearchBar.setVisibility(nonEditVisibility);
        if (lyIconMsg != null) lyIconMsg.setVisibility(nonEditVisibility);
        if (tvOnlineView != null) {
            tvOnlineView.setVisibility(
                    !editMode && mCustomerServiceEntry != null ? View.VISIBLE : View.GONE);
        }

        if (llFavoritesSticky != null) {
            llFavoritesSticky.setVisibility(editCancelVisibility);
            if (editMode) {
                // The sticky grid is filled only when entering edit mode; on exit it is only
                // hidden.
                initStickyFavorites();
            }
        }

    }

    private void refreshBinderState() {
        List<CmsInfo> myFavs = servicesViewModel.getMyFavoritesLive().getValue();
        List<CmsInfo> favList = myFavs != null ? myFavs : new ArrayList<>();
        // Pushes the mode and favorites into the binder, then rebinds the whole list so every item
        // redraws its edit state.
        serviceBinder.updateEditing(isEditMode, favList);
        mAllRecyclerView.post(() -> adapter.notifyDataSetChanged());
    }

    private void updateFavoriteServices(List<CmsInfo> list) {
        mRecentList.clear();
        // The incoming list must be non-null, because addAll throws on null.
        mRecentList.addAll(list);
        // Rebuilds the sections only once a full model has arrived, so the first section can show
        // the new recent list.
        if (servicesUiModel != null) {
            updateAllServices(servicesUiModel);
        }
    }

    private void updateAllServices(ServicesUiModel servicesUiModel) {
        this.servicesUiModel = servicesUiModel;
        mTabList.clear();
        // The first tab matches the first section, which holds the recent services.
        CmsInfo first = new CmsInfo();
        first.setHallSubTitle(getString(wendu.dsbridge.R.string.melrefen_common__service_my));
        mTabList.add(first);
        // The model gives each section's title; the tab column shows hallSubTitle.
        for (String title : servicesUiModel.getTabList()) {
            CmsInfo tab = new CmsInfo();
            tab.setHallSubTitle(title);
            mTabList.add(tab);
        }
        mTabList.add(new CmsInfo());

        serviceMap = servicesUiModel.getServiceMap();

        // 更新最近使用的服务
        // 最近使用的
        if (serviceMap != null && !serviceMap.getServiceSets().isEmpty()) {
            ServiceSet firstGroup = serviceMap.getServiceSets().get(0);
            if (firstGroup != null) {
                // 更新状态
                firstGroup.setServiceList(new ArrayList<>(mRecentList));
                List<CmsInfo> myFavList = servicesViewModel.getMyFavoritesLive().getValue();
                // In edit mode the binder marks favorites when they exist; otherwise it marks the
                // recent list.
                serviceBinder.updateEditing(isEditMode,
                        myFavList != null && isEditMode ? myFavList : mRecentList);

                adapter.setItems(serviceMap.getServiceSets());
                mAllRecyclerView.post(() -> adapter.notifyDataSetChanged());
            }
        }

        mTabPosition.clear();
        // Each tab maps to the list position with its own index; with 5 tab entries this gives [0,
        // 1, 2, 3, 4].
        for (int i = 0; i < mTabList.size(); i++) {
            mTabPosition.add(i);
        }

        titleServiceAdapter.notifyDataSetChanged();

        if (isFirst) {
            lvLayout.scrollToPosition(0);
            titleServiceAdapter.setSelectedPosition(0);
            isFirst = false;
        }

        updateIndicatorPosition();
    }

    private void updateIndicatorPosition() {
        RecyclerView.LayoutManager llm = mAllRecyclerView.getLayoutManager();

        if (!(llm instanceof LinearLayoutManager) ||
                mTabPosition == null ||
                mClickedTabPos != -1) {
            return;
        }

        // NO_POSITION (-1) for an empty list fails every range test below, so no tab is selected.
        int firstVisiblePosition = ((LinearLayoutManager) llm).findFirstVisibleItemPosition();

        // Each tab covers the range from the previous tab's position through its own, bounds
        // included. With [0,1,2,3] and first visible 2: tab 0 covers 0..0, tab 1 covers 0..1, tab
        // 2 covers 1..2, so tab 2 is selected.
        int startPosition = 0;
        for (int i = 0; i < mTabPosition.size(); i++) {
            int endPosition = mTabPosition.get(i);
            if (firstVisiblePosition >= startPosition && firstVisiblePosition <= endPosition) {
                // 找到了当前应该选中的标签
                titleServiceAdapter.setSelectedPosition(i);
                break;
            }
            startPosition = endPosition;     // 更新下一个分区的起始位置
        }
    }

    @SuppressLint("NewApi")
    private void updateRecentOnClick(CmsInfo info) {
        if (serviceMap == null) {
            return;
        }

        String serviceName = info.getName();

        if (mRecentList == null) {
            mRecentList = new ArrayList<>();
        }

        mRecentList.removeIf(item -> Objects.equals(item.getName(), serviceName));

        if (mRecentList.size() == 6) {
            mRecentList.remove(5);
        }

        List<CmsInfo> newList = new ArrayList<>();
        newList.add(info);
        newList.addAll(mRecentList);
        mRecentList = newList;

        servicesViewModel.saveRecentServices(newList);
    }

    private void updateStatusBarColor(float alpha) {
        // The 0 to 1 alpha is scaled to 0 to 255, e.g. 0.5 becomes Math.round(127.5) = 128.
        StatusBarUtils.setFragmentStatusBarColor(this,
                wendu.dsbridge.R.color.colorPrimaryDark,
                Math.round(alpha * 255));
    }
}
