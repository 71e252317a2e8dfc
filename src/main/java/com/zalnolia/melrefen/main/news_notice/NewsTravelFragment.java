/*
 * Shows travel messages with pull-to-refresh and paging through NewsTravelLoader, with loads
 * running on io threads and results applied on the main thread. Each refresh sets queryTime to the
 * current time and resets page to 1. Load-more asks for page + 1 with the same queryTime and
 * increments page only when that page returned messages. After a refresh, if messages holds items,
 * each one's database row is marked read, the badge count is set to 0 and an UnReadBean is posted
 * on RxBus. State-layout changes are posted through RefreshHandler after 500 ms, and onDestroyView
 * removes any that are still pending.
 */
package com.zalnolia.melrefen.main.news_notice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fingdo.statelayout.StateLayout;
import com.melrefen.airlines.common.SimpleSubscriber;
import com.hwangjr.rxbus.RxBus;
import com.j256.ormlite.dao.Dao;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullRecyclerView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;
import com.zalnolia.melrefen.cordova.plugin.MessagePlugin;
import com.zalnolia.melrefen.data_repo.local_db.HnarOrmLiteSQLiteManager;
import com.zalnolia.melrefen.main.news_notice.badge.BadgeHelper;
import com.zalnolia.melrefen.main.news_notice.bean.UnReadBean;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsTravelFragment extends BaseAppFragment {
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private StateLayout stateLayout;

    private NewsTravelAdapter adapter;
    /**
     * The adapter holds this same list: refresh replaces its contents, load-more appends to it,
     * and markAllRead edits its items in place.
     */
    private List<MessagePlugin.MessageInfo> messages = new ArrayList<>();

    private NewsTravelLoader loader;
    /**
     * Set once per refresh and reused by every load-more, so all pages are requested with the same
     * timestamp. Load-more runs only when messages is non-empty, and only a refresh can first fill
     * it, so queryTime is always set by then.
     */
    private String queryTime;
    /**
     * The last page that loaded; 1 right after a refresh.
     */
    private int page = 1;
    /**
     * Created in onFirstCreateView and set to null in onDestroyView; each send checks for null
     * first.
     */
    private RefreshHandler handler;

    public static NewsTravelFragment newInstance() {
        return new NewsTravelFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending messages for all three codes that handleMessage switches on, so none
        // runs after the view is gone.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news__layout_recy, container, false);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        recyclerView = (PullRecyclerView) view.findViewById(R.id.rcv_news);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        handler = new RefreshHandler(getActivity());
        adapter = new NewsTravelAdapter(getActivity(), messages);
        recyclerView.setAdapter(adapter);
        // The loader outlives view recreation: it is built only the first time a view is created.
        if (loader == null) {
            loader = new NewsTravelLoader(getActivity());
        }
        recyclerView.setCanPullUp(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                long tmpTime = System.currentTimeMillis();
                queryTime = String.valueOf(tmpTime);
                page = 1;
                Observable.just(queryTime).map(new Func1<String, MessagePlugin.ResultInfo>() {
                    @Override
                    public MessagePlugin.ResultInfo call(String s) {
                        // 延迟300毫秒
                        try {
                            // The 300 ms pause runs on the io thread, because of subscribeOn,
                            // before loadFirstPage is called.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return loader.loadFirstPage(s);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<MessagePlugin.ResultInfo>() {
                            @Override
                            public void onNext(MessagePlugin.ResultInfo resultInfo) {
                                // Status 1 and 2 are handled alike. With messages, the list is
                                // replaced and handler code 1 follows. With no messages, the old
                                // list is kept and code 0 follows, as for status 0. Any other
                                // status finishes the refresh with code 1 and posts handler code
                                // 2.
                                switch (resultInfo.status) {
                                    case 1:
                                    case 2:
                                        if (resultInfo.messages == null || resultInfo.messages.isEmpty()) {
                                            refreshLayout.refreshFinish(0);
                                            if (handler != null) {
                                                handler.sendEmptyMessageDelayed(0, 500);
                                            }
                                        } else {
                                            messages.clear();
                                            messages.addAll(resultInfo.messages);
                                            adapter.notifyDataSetChanged();
                                            refreshLayout.refreshFinish(0);
                                            if (handler != null) {
                                                handler.sendEmptyMessageDelayed(1, 500);
                                            }
                                        }
                                        break;
                                    case 0:
                                        refreshLayout.refreshFinish(0);
                                        if (handler != null) {
                                            handler.sendEmptyMessageDelayed(0, 500);
                                        }
                                        break;
                                    default:
                                        refreshLayout.refreshFinish(1);
                                        if (handler != null) {
                                            handler.sendEmptyMessageDelayed(2, 500);
                                        }
                                        break;
                                }
                                // Runs after every refresh result, failures included, whenever
                                // messages holds items from this load or an earlier one. Each
                                // message gets its own query by _id and its own update.
                                if (messages != null && !messages.isEmpty()) {
                                    // 降未读状态数据库队列刷为已读
                                    HnarOrmLiteSQLiteManager instance = HnarOrmLiteSQLiteManager.getInstance(getActivity());

                                    for (MessagePlugin.MessageInfo info : messages) {
                                        try {
                                            Dao<MessagePlugin.MessageInfo, String> dao = instance.getDao(MessagePlugin.MessageInfo.class);
                                            MessagePlugin.MessageInfo dbMesg = dao.queryBuilder().where().eq("_id", info.id).queryForFirst();
                                            AppLogger.debug("newstest", "==>>>msgInfo.id = " + info.id + "; dbMesg.id = " + dbMesg.id);
                                            AppLogger.debug("newstest", "==>>>msgInfo.unread = " + info.isUnRead + "; dbMesg.unread = " + dbMesg.isUnRead);
                                            if (dbMesg.isUnRead == 1) {
                                                dbMesg.isUnRead = 0;
                                            }
                                            dao = instance.getDao(MessagePlugin.MessageInfo.class);
                                            dao.update(dbMesg);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The badge is set to 0, and an UnReadBean(1) with
                                    // needRefreshTravel false is posted on the tag
                                    // UN.EVENT_SUB_TAB_TAG for whatever listens to it.
                                    BadgeHelper.setBadgeCount(0);
                                    // 修改未读角标
                                    UnReadBean unReadBean = new UnReadBean(1);
                                    unReadBean.setNeedRefreshTravel(false);
                                    RxBus.get().post("UN.EVENT_SUB_TAB_TAG", unReadBean);
                                }
                            }
                        });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (messages.isEmpty()) {
                    // With no loaded messages there is nothing to page past, so loading finishes
                    // at once with code 2.
                    refreshLayout.loadmoreFinish(2);
                } else {
                    // loadPage is captured before the async call, and page moves forward only in
                    // onNext when messages come back. After page 1, loadPage is 2, and page
                    // becomes 2 only if page 2 returned items.
                    final int loadPage = page + 1;
                    // Loaded on the io thread; the result is handled on the main thread.
                    Observable.just(queryTime).map(new Func1<String, MessagePlugin.ResultInfo>() {
                        @Override
                        public MessagePlugin.ResultInfo call(String s) {
                            return loader.loadPage(loadPage, s);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber<MessagePlugin.ResultInfo>() {
                                @Override
                                public void onNext(MessagePlugin.ResultInfo info) {
                                    switch (info.status) {
                                        case 1:
                                        case 2:
                                            if (info.messages == null || info.messages.isEmpty()) {
                                                refreshLayout.loadmoreFinish(2);
                                            } else {
                                                messages.addAll(info.messages);
                                                adapter.notifyDataSetChanged();
                                                refreshLayout.loadmoreFinish(0);
                                                page++;
                                            }
                                            break;
                                        // Any other status, 0 included, finishes load-more with
                                        // code 1 and leaves page unchanged.
                                        default:
                                            refreshLayout.loadmoreFinish(1);
                                            break;
                                    }
                                }
                            });
                }
            }
        });
        stateLayout.setRefreshListener(new StateLayout.a_2() {
            @Override
            public void a() {
                // Retry clears the list and updates the adapter before autoRefresh is called.
                messages.clear();
                adapter.notifyDataSetChanged();
                stateLayout.c();
                refreshLayout.autoRefresh();
            }
        });

        return view;
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        AppLogger.debug("newstest", "==>>>>newsTravelFragment....==>>onFragmentResume..mPullToRefreshLayout = " + refreshLayout);
        // onViewCreated and onFragmentResume both call autoRefresh, so showing the fragment can
        // start a refresh by either path.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.debug("newstest", "===>>>onViewCreated--.... mPull = " + refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Lets other classes start a refresh; it does nothing until onFirstCreateView has set
     * refreshLayout.
     */
    public final void refresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Holds the activity only through a WeakReference and ignores messages once it is gone. As an
     * inner class it reads the fragment's stateLayout directly. Code 0 calls b with the refresh
     * button text, 1 calls c and 2 calls a.
     */
    private final class RefreshHandler extends Handler {
        private WeakReference<Context> activityRef;

        public RefreshHandler(Context activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Context activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Gets the string through getActivity(), not through the weakly held
                        // context checked above.
                        stateLayout.b(getActivity().getResources().getString(R.string.btn_refresh));
                        break;
                    case 1:
                        stateLayout.c();
                        break;
                    case 2:
                        stateLayout.a();
                        break;
                }
            }
        }
    }

    /**
     * Changes only the in-memory items and the adapter; database rows are not touched here, unlike
     * in the refresh path. It does nothing before the adapter exists.
     */
    public final void markAllRead() {
        if (adapter != null) {
            for (MessagePlugin.MessageInfo tmp : messages) {
                tmp.isUnRead = 0;
            }
            adapter.notifyDataSetChanged();
        }
    }

}
