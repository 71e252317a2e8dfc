/*
 * Stores pushed messages in a local ORMLite table and serves them to the web layer page by page
 * through the loadMessages action. saveMessage inserts one row. handleExecute and getMessage both
 * call checkCache first. checkCache counts the rows no newer than the requested timeStamp and
 * caches one PageInfo per page under that timeStamp string. Both callers then query one page
 * newest-first and attach the cached PageInfo for that page. The timeStamp acts as an upper bound,
 * so rows with a later timeStamp stay out of the paging for that key.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.local.HnarOrmLiteSQLiteManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

public class MessagePlugin extends BaseCordovaPlugin {
    /**
     * ORMLite maps each public field to a column of the message table, and the database assigns
     * _id on insert.
     */
    @DatabaseTable(tableName = "message")
    public static class MessageInfo {

        @DatabaseField(generatedId = true, columnName = "_id")
        public Long id;

        @DatabaseField(columnName = "title")
        public String title;

        @DatabaseField(columnName = "content")
        public String content;

        @DatabaseField(columnName = "cid")
        public String cid;

        /**
         * A value of 1 marks a message unread. saveMessage always sets 1, while addSome leaves the
         * default 0.
         */
        @DatabaseField(columnName = "isUnRead")
        public int isUnRead;

        @DatabaseField(columnName = "pushTime")
        public long pushTime;

        /**
         * Sort key and snapshot filter for paging. saveMessage copies pushTime into it.
         */
        @DatabaseField(columnName = "timeStamp")
        public long timeStamp;

        @DatabaseField(columnName = "logoName")
        public String logoName;
        @DatabaseField(columnName = "logoUrl")
        public String logoUrl;

        @DatabaseField(columnName = "openUrl")
        public String openUrl;

        @DatabaseField(columnName = "extra")
        public String extra;


        @DatabaseField(columnName = "isRing")
        public String isRing;

        @DatabaseField(columnName = "isVibrate")
        public String isVibrate;

        @DatabaseField(columnName = "isClearable")
        public String isClearable;

        @DatabaseField(columnName = "msgType")
        public String msgType;

        @DatabaseField(columnName = "serviceCode")
        public String serviceCode;

    }

    /**
     * getMessage writes status as bare literals equal to the CODE_RE_* constants. messages and
     * pageInfo stay null on the failure paths.
     */
    public static class ResultInfo {
        public int status;
        public List<MessageInfo> messages;
        public PageInfo pageInfo;
    }

    /**
     * Metadata for one page. pageSize is the row count of that page, so the last page can hold
     * fewer rows than the requested size.
     */
    public static class PageInfo {
        public long pageCount;
        public long total;
        public long pageSize;
        public long currentPage;

        public PageInfo() {
        }

        public PageInfo(long pageCount, long total, long pageSize, long currentPage) {
            this.pageCount = pageCount;
            this.total = total;
            this.pageSize = pageSize;
            this.currentPage = currentPage;
        }
    }

    private static final String ACTION_LOAD_MESSAGES = "loadMessages";
    /**
     * Status values that match the literals getMessage stores in ResultInfo.status.
     */
    public static final int CODE_RE_EXCEPTION = -1;
    public static final int CODE_RE_NODATA = 0;
    public static final int CODE_RE_NOMORE = 2;
    public static final int CODE_RE_NORMAL = 1;


    /**
     * Returns false without writing when content is null or empty. Returns true only when the DAO
     * reports exactly one created row; an SQLException is printed and yields false.
     */
    public static boolean saveMessage(Context threadContext, String title, String content,
                                      String cid, String logoName, String logoUrl,
                                      String openUrl, String extra, String isRing, String isVibrate,
                                      String isClearable, long pushTime, String msgType, String serviceCode) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        MessageInfo msg = new MessageInfo();
        msg.title = title;
        msg.content = content;
        msg.cid = cid;
        msg.isUnRead = 1;
        msg.logoName = logoName;
        msg.logoUrl = logoUrl;
        msg.openUrl = openUrl;
        msg.extra = extra;
        msg.isRing = isRing;
        msg.isVibrate = isVibrate;
        msg.isClearable = isClearable;
        msg.pushTime = pushTime;
        // Because paging orders and filters on timeStamp, a saved message sorts by its push time.
        msg.timeStamp = msg.pushTime;
        msg.msgType = msgType;
        msg.serviceCode = serviceCode;
        try {
            if (HnarOrmLiteSQLiteManager.getInstance(threadContext).getDao(MessageInfo.class).create(msg) == 1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Inserts sample messages for testing.
    public static final void addSome(Context threadContext) {
        // Each of the 26 rows is 16 hours older than the one before. For i=25 the offset is
        // 1000*60*60*4*25*4 = 1,440,000,000 ms, which still fits in an int.
        int cnt = 26;
        for (int i = 0; i < cnt; i++) {
            MessageInfo msg = new MessageInfo();
            msg.cid = AppComponent.getUserManager().getCid();
            msg.timeStamp = System.currentTimeMillis() - 1000 * 60 * 60 * 4 * i * 4;
            long time = msg.timeStamp;
            msg.content = "消息内容" + msg.timeStamp + "-" + i;
            msg.title = "消息标题" + msg.timeStamp + "-" + i;
            try {
                HnarOrmLiteSQLiteManager.getInstance(threadContext).getDao(MessageInfo.class).create(msg);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns status -1 on any exception, 2 when page lies beyond the cached page list, and 1 with
     * messages and pageInfo otherwise; messages is filled in the status 2 case too. A page below 1
     * makes getCachedPageInfo index below zero and throw, which the catch turns into -1.
     */
    public ResultInfo getMessage(Context threadContext, int size, int page, String cid, String timeStamp) {
        ResultInfo resultInfo = new ResultInfo();
        long pageSize = size;
        try {
            if (!checkCache(threadContext, timeStamp, pageSize)) {
                resultInfo.status = 0;
                return resultInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultInfo.status = -1;
            return resultInfo;
        }

        try {
            // The query sorts newest first and keeps only rows at or before timeStamp. For
            // example, size 10 and page 3 give offset 20, which returns rows 21 to 30.
            List<MessageInfo> messageList = HnarOrmLiteSQLiteManager.getInstance(threadContext).getDao(MessageInfo.class).queryBuilder()
                    .limit((long) size)
                    .orderBy("timeStamp", false)
                    .offset((long) (page - 1) * size).where().le("timeStamp", timeStamp).query();
            resultInfo.messages = messageList;
            PageInfo pageInfo = getCachedPageInfo(timeStamp, page);
            if (pageInfo != null) {
                resultInfo.status = 1;
                resultInfo.pageInfo = pageInfo;
                // This write goes into the cached PageInfo, which later calls for the same
                // snapshot will see.
                resultInfo.pageInfo.currentPage = page;
                String response = "loadMessages返回：" + CordovaResponseUtil.createSucceedResponse(resultInfo);
            } else {
                resultInfo.status = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultInfo.status = -1;
            return resultInfo;
        }
        return resultInfo;
    }

    /**
     * Keyed by the caller's timeStamp string. Each value lists the PageInfo for pages 1 to
     * pageCount in order. Entries are only replaced, so this instance keeps one list per distinct
     * timeStamp it has seen.
     */
    private Map<String, List<PageInfo>> mCachePageInfoMap = new LinkedHashMap<>();

    /**
     * Counts matching rows once per snapshot and builds one PageInfo per page. It returns true or
     * throws; a non-empty cached list built for the same page size short-circuits the count.
     */
    private boolean checkCache(Context threadContext, String timeStamp, long pageSize) throws SQLException {
        List<PageInfo> cachedList = getCachedList(timeStamp);
        // Reuse requires the cached first page's size to equal min(pageSize, total). With 23 rows
        // cached at size 10, a request for size 10 reuses the list (10 == min(10,23)), while size
        // 20 recounts. When everything fit on one page, the first pageSize equals total, so any
        // requested size of at least total matches.
        if (!CollectionUtil.isEmpty(cachedList)
                && cachedList.get(0).pageSize == Math.min(pageSize, cachedList.get(0).total)) {
            return true;
        }
        List<PageInfo> pageInfoList = new LinkedList<>();
        long count = HnarOrmLiteSQLiteManager.getInstance(threadContext).getDao(MessageInfo.class).queryBuilder()
                .where().le("timeStamp", timeStamp).countOf();

        // Example: count 23 and pageSize 10 give pageCount 3. The loop builds pages 1 and 2 at
        // size 10, and the last entry gets 23 - 2*10 = 3. With count 0, pageCount is 0, the loop
        // is skipped, and a single PageInfo(0, 0, 0, 0) is stored.
        long pageCount = (long) Math.ceil(count * 1.0 / pageSize);
        long lastPage = 0;
        for (long i = 1; i < pageCount; i++) {
            PageInfo pageInfoTemp = new PageInfo(pageCount, count, pageSize, i);
            pageInfoList.add(pageInfoTemp);
            lastPage = i;
        }
        PageInfo pageInfoLast = new PageInfo(pageCount, count, count - lastPage * pageSize, pageCount);
        pageInfoList.add(pageInfoLast);
        // Removing before putting moves the key to the end of the LinkedHashMap's insertion order.
        // A plain put would keep the old position.
        mCachePageInfoMap.remove(timeStamp);
        mCachePageInfoMap.put(timeStamp, pageInfoList);

        return true;
    }

    private PageInfo getCachedPageInfo(String timeStamp, int page) {
        List<PageInfo> list = getCachedList(timeStamp);
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        // page is 1-based. After a zero-row count, page 1 still returns the lone PageInfo(0, 0, 0,
        // 0), so callers report success with no messages.
        if (page > list.size()) {
            return null;
        }
        return list.get(page - 1);
    }

    private List<PageInfo> getCachedList(String timeStamp) {
        if (mCachePageInfoMap.containsKey(timeStamp)) {
            return mCachePageInfoMap.get(timeStamp);
        }
        return null;
    }


    /**
     * loadMessages expects its first argument to be a JSON string with integer pageSize and page
     * and a string timeStamp. A missing key makes the JSONObject getter throw, which ends in the
     * error callback. Returns true once either callback is sent for loadMessages, and false for
     * other actions or on an exception.
     */
    @Override
    protected boolean handleExecute(String action, CordovaArgs cordovaArgs, CallbackContext callbackContext) {
        try {
            Activity currActivity = getActivity();
            if (ACTION_LOAD_MESSAGES.equals(action)) {

                String jsonArg = cordovaArgs.getString(0);
                JSONObject jsonObject = new JSONObject(jsonArg);
                long pageSize = jsonObject.getInt("pageSize");
                int page = jsonObject.getInt("page");
                String cid = "";
                String timeStamp = "";
                if(jsonObject.has("cid")) {
                    cid = jsonObject.getString("cid");
                }
                timeStamp = jsonObject.getString("timeStamp");
                if (!checkCache(currActivity, timeStamp, pageSize)) {
                    callbackContext.error(CordovaResponseUtil.createErrorResponse("error, no message read"));
                    return false;
                }

                // Same newest-first page query as getMessage, but the offset is computed in long
                // because pageSize is long here.
                List<MessageInfo> messageList = HnarOrmLiteSQLiteManager.getInstance(currActivity).getDao(MessageInfo.class).queryBuilder()
                        .limit(pageSize)
                        .orderBy("timeStamp", false)
                        .offset((page - 1) * pageSize).where().le("timeStamp", timeStamp).query();
                ResultInfo resultInfo = new ResultInfo();
                PageInfo pageInfo = getCachedPageInfo(timeStamp, page);
                if (pageInfo != null) {
                    resultInfo.messages = messageList;
                    resultInfo.pageInfo = pageInfo;
                    resultInfo.pageInfo.currentPage = page;
                    String response = CordovaResponseUtil.createSucceedResponse(resultInfo);
                    callbackContext.success(response);
                } else {
                    // Reached when page exceeds the number of cached pages.
                    callbackContext.error(CordovaResponseUtil.createErrorResponse("error, no pageInfo read"));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(CordovaResponseUtil.createErrorResponse("error, exception occurred:" + e));
        }
        return false;
    }

}
