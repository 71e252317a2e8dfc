/*
 * Stores, reads, uploads and deletes tracking messages kept in a local SQLite table through an
 * ORMLite DAO, and holds the tracker config shared with TrackerConfig.Builder. Tracker feeds JSON
 * strings through createTrackMsgTransformer, which inserts each string as a TrackMsgInfo row.
 * uploadIfEnabled checks the remote switch and the network, then calls uploadTrackMsgInfos. That
 * method reads every stored row, sends them all in one request and deletes exactly those rows
 * after a success, or after a failure when there are more than maxCount of them. sConfig is a
 * single static instance that setConfig replaces.
 */
package com.melrefen.airlines.tracker;

import android.text.TextUtils;

import com.melrefen.airlines.common.SimpleSubscriber;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.analytics.UploadTrackInfoRepo;
import com.melrefen.airlines.repo.local.TrackerSQLiteManager;
import com.j256.ormlite.dao.Dao;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.utils.NetworkUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrackerHelper {
    /**
     * Log tag named after Tracker rather than this class.
     */
    public static final String TAG = Tracker.class.getSimpleName();

    public static TrackerConfig sConfig = new TrackerConfig();


    /**
     * 数据库查询所有入库的埋点信息
     */
    public static Observable queryTrackMsgInfos() {
        // fromCallable defers the query until subscription; a SQLException is rethrown and reaches
        // the subscriber as an error.
        return Observable.fromCallable(new Callable<List<TrackMsgInfo>>() {
            @Override
            public List<TrackMsgInfo> call() throws SQLException {
                try {
                    Dao<TrackMsgInfo, Long> trackDao = TrackerSQLiteManager
                            .getInstance(AppHelper.getApplication())
                            .getDao(TrackMsgInfo.class);
                    // Returns every stored row in one list, with no limit.
                    List<TrackMsgInfo> result = trackDao.queryBuilder().query();
                    for (TrackMsgInfo each : result) {
                        getConfig().isEnabledValue();
                    }
                    return result;
                } catch (SQLException exception) {
                    getConfig().isEnabledValue();
                    throw exception;
                }
            }
        });
    }

    /**
     * 将非空的埋点信息存入数据库，发出是否入库成功
     */
    public static Observable.Transformer createTrackMsgTransformer(final String evenId) {
        return new Observable.Transformer<String, Boolean>() {
            @Override
            public Observable call(Observable observable) {
                return observable.flatMap(new Func1<String, Observable<TrackMsgInfo>>() {
                    @Override
                    public Observable call(String staticMsg) {
                        // An empty string, such as the one Tracker returns when tracking is off,
                        // ends this message with no insert and no Boolean emitted.
                        if (TextUtils.isEmpty(staticMsg)) {
                            return Observable.empty();
                        }
                        TrackMsgInfo trackInfo = new TrackMsgInfo();
                        trackInfo.setEventId(evenId).setStatisticsMsg(staticMsg);
                        return Observable.just(trackInfo);
                    }
                })
                        .flatMap(new Func1<TrackMsgInfo, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(TrackMsgInfo trackMsgInfo) {
                                try {
                                    Dao<TrackMsgInfo, Long> trackDao = TrackerSQLiteManager
                                            .getInstance(AppHelper.getApplication())
                                            .getDao(TrackMsgInfo.class);
                                    // ORMLite's create returns the number of rows inserted, so
                                    // true is emitted only when exactly one row was written; a
                                    // SQLException emits false instead of an error.
                                    int insert = trackDao.create(trackMsgInfo);
                                    if (insert == 1) {
                                        return Observable.just(true);
                                    }
                                } catch (SQLException exception) {
                                    return Observable.just(false);
                                }
                                return Observable.just(false);
                            }
                        });
            }
        };
    }


    /**
     * 从数据库删除指定的埋点信息
     */
    public static boolean deleteTrackMsgInfos(List<TrackMsgInfo> trackMsgInfoList) {
        try {
            Dao<TrackMsgInfo, Long> trackDao = TrackerSQLiteManager
                    .getInstance(AppHelper.getApplication())
                    .getDao(TrackMsgInfo.class);
            // Deletes row by row without a transaction: if one delete throws, the rows deleted
            // before it stay deleted and false is returned.
            for (TrackMsgInfo each : trackMsgInfoList) {
                trackDao.deleteById(each.id);
                getConfig().isEnabledValue();
            }
            return true;
        } catch (SQLException exception) {
            getConfig().isEnabledValue();
            return false;
        }
    }

    public static void setConfig(TrackerConfig config) {
        sConfig = config;
    }

    /**
     * 上传埋点信息
     */
    public static void uploadTrackMsgInfos() {
        queryTrackMsgInfos().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<TrackMsgInfo>>() {
                    @Override
                    public void onNext(final List<TrackMsgInfo> trackMsgs) {
                        // Nothing is sent when the table is empty.
                        if (trackMsgs == null || trackMsgs.isEmpty()) {
                            return;
                        }
                        // All rows go into one request map. The list is kept so that exactly these
                        // rows are deleted afterwards, and rows inserted after the query wait for
                        // the next upload.
                        HashMap eventsMap = TrackerUtils.buildEventsMap(trackMsgs);
                        new UploadTrackInfoRepo().uploadTrackInfo(eventsMap, Source.START)
                                .subscribe(new CommonHandleSubscriber<ApiResponse<Object>>() {
                                    @Override
                                    public boolean onHandledError(Throwable throwable) {
                                        // 上传失败且积压超过上限时也删除
                                        if (trackMsgs != null && trackMsgs.size() > getConfig().getMaxCountValue()) {
                                            // Example: with the default maxCount of 1000, a failed
                                            // upload of 1001 rows deletes all of them, while a
                                            // failed upload of 1000 rows keeps them for a later
                                            // attempt.
                                            Observable.fromCallable(new Callable<Boolean>() {
                                                @Override
                                                public Boolean call() throws Exception {
                                                    return deleteTrackMsgInfos(trackMsgs);
                                                }
                                            })
                                                    .subscribe(new SimpleSubscriber<Boolean>() {
                                                        @Override
                                                        public void onNext(Boolean aBoolean) {
                                                            new StringBuilder().append("===>>>>onFail .. deleteTrackInfo... result = ").append(aBoolean);
                                                        }
                                                    });
                                        }
                                        // Returns true for every error, whether or not rows were
                                        // deleted.
                                        return true;
                                    }

                                    @Override
                                    public void onHandledNext(ApiResponse apiResponse) {

                                        // Any successful response deletes the uploaded rows. The
                                        // delete has no scheduler of its own, so it runs on the
                                        // thread that delivers the response.
                                        Observable.fromCallable(new Callable<Boolean>() {
                                            @Override
                                            public Boolean call() throws Exception {
                                                return deleteTrackMsgInfos(trackMsgs);
                                            }
                                        })
                                                .subscribe(new SimpleSubscriber<Boolean>() {
                                                    @Override
                                                    public void onNext(Boolean aBoolean) {
                                                        new StringBuilder().append("===>>>>deleteTrackInfo... result = ").append(aBoolean);
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Uploads only when the remote trackerStatus switch is on and a network is available;
     * otherwise it returns without doing anything.
     */
    public static void uploadIfEnabled() {
        if (!Tracker.isTrackerEnabled()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(AppHelper.getApplication())) {
            return;
        }
        TrackerHelper.uploadTrackMsgInfos();

    }

    /**
     * getConfig and getTrackerConfig return the same shared instance, so a change made through
     * either is seen by both.
     */
    public static TrackerConfig getConfig() {
        return sConfig;
    }

    public static TrackerConfig getTrackerConfig() {
        return sConfig;
    }
}
