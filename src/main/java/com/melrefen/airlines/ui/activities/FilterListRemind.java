/*
 * Picks a member-day campaign to remind about and then hands control to the next handler in the
 * chain. It reads cached member-day JSON from NativeH5CacheSyncManager and keeps only the items
 * whose begin/end window contains the gap time. It orders the survivors by popup type and stores
 * the first one on the BookRemindBean before delegating to next. The chain stops with false when
 * the cache is empty or unreadable, or when it holds no list.
 */
package com.melrefen.airlines.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.HomeMemberNoticeInfo;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class FilterListRemind extends RemindManager {

    @Override
    public boolean showRemind(Context context, BookRemindBean param) {
        // This elapsed value, not the raw clock, is the time that each item's begin/end window is
        // tested against.
        long gapTime = RemindUtils.getElapsedSinceGap();

        String cacheStr = null;

        // A failed cache read leaves cacheStr null, which the check below turns into a false
        // return.
        try {
            cacheStr = NativeH5CacheSyncManager.getInstance().getCacheValue("member_day_info");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(cacheStr)) {
            return false;
        }

        // A null parse result, a missing memberDay, or an empty list all end the chain with false.
        HomeMemberNoticeInfo info = GsonWrap.fromJson(cacheStr, HomeMemberNoticeInfo.class);
        if (info != null && info.memberDay != null &&
                !CollectionUtil.isEmpty(info.memberDay.getList())) {
            List<CmsInfo> filterActiveInfos = filterActiveInfos(info.memberDay.getList(),
                    gapTime, param);

            // If no item is in its window, the chain still continues with homeItem left as it was.
            if (!CollectionUtil.isEmpty(filterActiveInfos)) {
                CmsInfo cmsInfo = filterActiveInfos.get(0);
                param.setHomeItem(cmsInfo);
            }

        } else {
            return false;
        }

        return next.showRemind(context, param);
    }

    /**
     * Buckets in-window items without sorting them, so each bucket keeps the source order. With
     * onlyNormalPop false, input [A(type empty), B(type1), C(other)] comes out as [A, B, C], and
     * input [C, B, A] also comes out as [A, B, C]. With onlyNormalPop true, only the isType2 items
     * are returned.
     */
    public final List<CmsInfo> filterActiveInfos(List<CmsInfo> list, long gap, BookRemindBean param) {
        boolean onlyNormalPop = param.isOnlyNormalPop();

        List<CmsInfo> res = new ArrayList<>();
        List<CmsInfo> raining = new ArrayList<>();
        List<CmsInfo> firstPopList = new ArrayList<>();
        List<CmsInfo> secondPopList = new ArrayList<>();
        // Begin and end values are read in a fixed GMT+8 zone, whatever the device's own zone.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        for (CmsInfo one : list) {
            if (RemindUtils.isInTimeRange(gap, one.getBegin(), one.getEnd(), timeZone)) {
                if (onlyNormalPop) {
                    if (RemindUtils.isType2(one.getActivePopType())) {
                        secondPopList.add(one);
                    }
                } else {
                    if (RemindUtils.isEmptyOrZero(one.getActivePopType())) {
                        firstPopList.add(one);
                        continue;
                    }

                    if (RemindUtils.isType1(one.getActivePopType())) {
                        raining.add(one);
                        continue;
                    }
                    secondPopList.add(one);
                }
            }
        }

        // 按弹窗类型分组，依次合并
        res.addAll(firstPopList);
        res.addAll(raining);
        res.addAll(secondPopList);
        return res;
    }
}
