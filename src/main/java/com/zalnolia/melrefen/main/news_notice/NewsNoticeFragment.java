/*
 * Shows a paged list of news notices, filled first from rows held by NewsNoticeLoader and then
 * from a refresh reported through its ApiCallback. When the view is created, queryLocal rows are
 * read on an io thread, turned into NewsTitleDTO items in newsList, and then a pull-to-refresh is
 * started automatically. A successful refresh replaces newsList with at most the first ten results
 * and passes the full result list to loader.saveNewsList. Pulling up calls loadMore with the
 * current list size and appends the rows it returns. The adapter renders newsList itself, so each
 * change to the list is followed by notifyDataSetChanged.
 */
package com.zalnolia.melrefen.main.news_notice;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fingdo.statelayout.StateLayout;
import com.melrefen.airlines.common.SimpleSubscriber;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullRecyclerView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;
import com.zalnolia.melrefen.data_repo.local_db.db_bean.NewsNoticeDbBean;
import com.zalnolia.melrefen.data_repo.model.response.NewsNoticeInfo;
import com.zalnolia.melrefen.main.news_notice.notice_detail.NoticeDetailActivity;
import com.zalnolia.hnairlib.common.callback.ApiCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsNoticeFragment extends BaseAppFragment {
    PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    StateLayout stateLayout;
    NewsNoticeAdapter adapter;
    NewsNoticeLoader loader;
    /**
     * The adapter is given this same list instance in onViewCreated, so items added or cleared
     * here show only after notifyDataSetChanged.
     */
    List<NewsNoticeInfo.NewsTitleDTO> newsList = new ArrayList<>();

    public static NewsNoticeFragment newInstance() {
        return new NewsNoticeFragment();
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news__layout_recy, container, false);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);

        stateLayout.setUseAnimation(true);
        recyclerView = (PullRecyclerView) view.findViewById(R.id.rcv_news);
        // Both pull directions are enabled; the listener set in onViewCreated handles refresh and
        // load-more.
        recyclerView.setCanPullDown(true);
        recyclerView.setCanPullUp(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        return view;
    }

    /**
     * Set to true when the startup cache query returned nothing, and set back to false once cached
     * or refreshed items are shown; passed to loader.refresh on each pull-down.
     */
    boolean noData;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new NewsNoticeAdapter(getActivity(), newsList);

        recyclerView.setAdapter(adapter);

        loader = new NewsNoticeLoader();
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 处理下拉刷新
                if (loader != null) {
                    loader.refresh(noData);
                } else {
                    // Unreachable in practice, because loader is assigned before this listener is
                    // set; it only finishes the refresh with code 1.
                    refreshLayout.refreshFinish(1);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 处理上拉加载更多
                NewsNoticeLoader targetLoader = loader;
                // The number of items already shown is the offset given to loadMore; with 10 items
                // on screen, loadMore(10) is called.
                int currentSize = newsList.size();
                targetLoader.loadMore(currentSize).subscribeOn(Schedulers.io())
                        .map(new Func1<List<NewsNoticeDbBean>, List<NewsNoticeInfo.NewsTitleDTO>>() {
                            @Override
                            public List<NewsNoticeInfo.NewsTitleDTO> call(List<NewsNoticeDbBean> tmpList) {
                                List<NewsNoticeInfo.NewsTitleDTO> dests = new ArrayList<>();
                                NewsNoticeInfo.NewsTitleDTO dest;
                                for (NewsNoticeDbBean src : tmpList) {
                                    dest = new NewsNoticeInfo.NewsTitleDTO();
                                    dest.createTime = src.createTime;
                                    dest.id = src.noticeId;
                                    dest.titleName = src.titleName;
                                    // Rows that come in through load-more always get isUnRead = 0,
                                    // whatever the stored flag; the startup conversion below
                                    // copies bean.isUnRead instead.
                                    dest.isUnRead = 0;
                                    dests.add(dest);
                                }
                                return dests;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<List<NewsNoticeInfo.NewsTitleDTO>>() {
                            @Override
                            public void onNext(List<NewsNoticeInfo.NewsTitleDTO> newsTitleDTOs) {
                                // An empty page finishes loading with code 2 and leaves the list
                                // alone; otherwise the rows are appended after the existing items.
                                if (newsTitleDTOs.isEmpty()) {
                                    refreshLayout.loadmoreFinish(2);
                                } else {
                                    refreshLayout.loadmoreFinish(0);
                                    newsList.addAll(newsTitleDTOs);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
        loader.setCallback(new ApiCallback<NewsNoticeInfo>() {
            @Override
            public void onSucceed(@NonNull NewsNoticeInfo result) {
                // All UI work in this callback is skipped when canDoUiOperation() returns false.
                if (canDoUiOperation()) {
                    if (result != null && result.newsTitleList != null && !result.newsTitleList.isEmpty()) {
                        noData = false;
                        newsList.clear();
                        List<NewsNoticeInfo.NewsTitleDTO> tmpList = result.newsTitleList;
                        // 上拉加载分页，客户端第一次只取10条
                        int newSize = tmpList.size();
                        // Caps the first screen at ten items: with 25 results tmpSize stays 10 and
                        // items 0 to 9 are shown, and with 4 results tmpSize becomes 4. The full
                        // result list, not just the shown part, is then passed to saveNewsList.
                        int tmpSize = 10;
                        if (newSize <= tmpSize) {
                            tmpSize = newSize;
                        }
                        newsList.addAll(tmpList.subList(0, tmpSize));
                        refreshLayout.refreshFinish(0);
                        adapter.notifyDataSetChanged();
                        stateLayout.c();
                        loader.saveNewsList(tmpList);
                    } else {
                        // A missing or empty result finishes the refresh but leaves newsList and
                        // noData as they were, so cached items from startup stay on screen.
                        refreshLayout.refreshFinish(0);
                        stateLayout.b();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailed(@NonNull ApiThrowable e) {
                if (canDoUiOperation()) {
                    refreshLayout.refreshFinish(1);
                    // On failure the items already shown are kept; the error message goes to
                    // stateLayout only when the list is empty.
                    if (newsList == null || newsList.isEmpty()) {
                        stateLayout.a(e.getErrorMessage());
                    } else {
                        stateLayout.c();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new NewsNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long noticeId) {
                // The item in newsList is not changed here, so its unread flag on screen stays as
                // it was until the list is reloaded.
                NoticeDetailActivity.start(getActivity(), noticeId);
                // 将该条标记为已读
                loader.markAsRead(noticeId);
            }
        });
        stateLayout.setRefreshListener(new StateLayout.a_2() {
            @Override
            public void a() {
                // Retry empties the list and notifies the adapter before refreshLayout.autoRefresh() runs.
                newsList.clear();
                adapter.notifyDataSetChanged();
                stateLayout.c();
                refreshLayout.autoRefresh();
            }
        });

        // Startup load: clear items left from an earlier view, read the cached rows on io, convert
        // them, then append them on the main thread.
        newsList.clear();
        loader.queryLocal().subscribeOn(Schedulers.io())
                .map(new Func1<List<NewsNoticeDbBean>, List<NewsNoticeInfo.NewsTitleDTO>>() {
                    @Override
                    public List<NewsNoticeInfo.NewsTitleDTO> call(List<NewsNoticeDbBean> newsNoticeDbBeanList) {
                        List<NewsNoticeInfo.NewsTitleDTO> tmpDtoList = new ArrayList<>();
                        NewsNoticeInfo.NewsTitleDTO tmpDto;
                        for (NewsNoticeDbBean bean : newsNoticeDbBeanList) {
                            tmpDto = new NewsNoticeInfo.NewsTitleDTO();
                            tmpDto.id = bean.noticeId;
                            tmpDto.titleName = bean.titleName;
                            tmpDto.createTime = bean.createTime;
                            // The stored unread flag is kept here, unlike in the load-more
                            // conversion.
                            tmpDto.isUnRead = bean.isUnRead;
                            tmpDtoList.add(tmpDto);
                        }
                        return tmpDtoList;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<List<NewsNoticeInfo.NewsTitleDTO>, Boolean>() {
            @Override
            public Boolean call(List<NewsNoticeInfo.NewsTitleDTO> newsTitleDTOs) {
                if (newsTitleDTOs != null && !newsTitleDTOs.isEmpty()) {
                    // Runs on the main thread because of the observeOn before it; the returned
                    // Boolean tells onNext whether anything was added.
                    newsList.addAll(newsTitleDTOs);
                    return true;
                } else {
                    return false;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            adapter.notifyDataSetChanged();
                            noData = false;
                        } else {
                            noData = true;
                        }
                        // The automatic refresh runs whether or not the cache had rows, so a
                        // non-empty refresh result replaces the cached items in onSucceed.
                        if (refreshLayout != null) {
                            refreshLayout.autoRefresh();
                        }
                    }
                });
    }
}
