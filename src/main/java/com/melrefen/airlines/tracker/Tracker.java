/*
 * Records tracking events in the local database. trackEvent serializes native behaviour data
 * together with the current user info. trackH5Event adds user info to a JSON string that comes
 * from a web page. Both pass the resulting string to TrackerHelper's transformer, which stores a
 * non-empty string as a TrackMsgInfo row. The remote trackerStatus switch is checked inside each
 * mapping step, so a disabled tracker yields an empty string and nothing is stored.
 */
package com.melrefen.airlines.tracker;

import android.text.TextUtils;

import com.melrefen.airlines.api.model.UserInfoBean;
import com.melrefen.airlines.common.SimpleSubscriber;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.StatisticsBean;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Tracker {
    /**
     * 埋点信息入库
     */
    public static void trackEvent(String evenId, final BehaviourInfoBean behaviourInfoBean) {
        // An empty event id drops the event before any work is scheduled.
        if (TextUtils.isEmpty(evenId)) {
            return;
        }
        // The mapping and the database insert both run on an io thread, so the caller returns at
        // once and the insert result is ignored.
        Observable.just(behaviourInfoBean)
                .map(new Func1<BehaviourInfoBean, String>() {
                    @Override
                    public String call(BehaviourInfoBean bean) {
                        // The method returns an empty string instead of skipping the event, so the
                        // transformer ends the stream without an insert.
                        if (!isTrackerEnabled()) {
                            return "";
                        }
                        UserInfoBean userInfoBean = TrackerUtils.buildUserInfo();
                        StatisticsBean itemData = new StatisticsBean(userInfoBean, behaviourInfoBean);
                        String staticMsg = GsonWrap.toJson(itemData);
                        new StringBuilder().append("onEvent=====>>>toJson..staticMsg = ").append(staticMsg);
                        return staticMsg;
                    }
                })
                .compose(TrackerHelper.createTrackMsgTransformer(evenId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });

    }

    /**
     * H5发送埋点信息入库
     */
    public static void trackH5Event(String eventId, final String h5StatisticsMsg) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Observable.just(h5StatisticsMsg)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (!isTrackerEnabled()) {
                            return "";
                        }
                        // A null or blank message stores nothing.
                        if (s == null || s.trim().isEmpty()) {
                            return "";
                        }
                        String body = s.trim();
                        // Drops the last character, expected to be the closing brace of a JSON
                        // object, so that user_info can be added as one more member.
                        body = body.substring(0, body.length() - 1);
                        UserInfoBean userInfoBean = TrackerUtils.buildUserInfo();
                        String userInfoMsg = GsonWrap.toJson(userInfoBean);
                        // 去掉结尾的"}"后追加用户信息
                        StringBuilder allMsgBuilder = new StringBuilder();
                        allMsgBuilder.append(body);
                        // Example: for {"a":1} the body becomes {"a":1, which is longer than one
                        // character, so a comma is added, giving {"a":1,"user_info":{...}}; for {}
                        // the body is just {, so no comma is added.
                        if (body.trim().length() > 1) {
                            allMsgBuilder.append(",");
                        }
                        allMsgBuilder.append("\"user_info\":");
                        allMsgBuilder.append(userInfoMsg);
                        allMsgBuilder.append("}");
                        new StringBuilder().append("onEventFromH5===>>>AllMSg = ").append(allMsgBuilder);
                        return allMsgBuilder.toString();
                    }
                })
                .compose(TrackerHelper.createTrackMsgTransformer(eventId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

    }

    /**
     * 判断埋点是否开启
     */
    public static boolean isTrackerEnabled() {
        // Reads the trackerStatus entry from the config table. A missing entry means tracking is
        // disabled, and only a parsed value of 1 enables it.
        TableConfigData tableConfigData = TableFactory.getsInstance().getTable(TableConfigData.class);
        TableConfigData.Model model = tableConfigData.getModel("trackerStatus");
        if (model == null) {
            return false;
        }
        int value = NumberUtil.parseInt(model.value);
        if (value == 1) {
            return true;
        }
        return false;
    }

}
