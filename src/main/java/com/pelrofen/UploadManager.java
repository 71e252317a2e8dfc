/*
 * Keeps OCR usage events in a persistent UploadQueue and posts them as JSON batches to an HTTPS
 * endpoint, retrying, deferring or dropping each event according to the server's answer.
 * createEvent validates input and builds an event, saveEvent stores it, and triggerUpload then
 * starts one UploadWorker on the single scheduler thread, which drives runUploadLoop.
 * runUploadLoop picks ready events, uploadBatch sends them and classifies the reply, and
 * settleBatch, failPermanently or finishWithReason remove the events or keep them and log the
 * outcome. All queue access is serialized on lock. Three counters coordinate concurrent work:
 * generation cancels event creation, configVersion voids in-flight replies, and stateVersion
 * resets the loop's wait records.
 */
package com.pelrofen;

import android.content.Context;

import com.pelrofen.intsigsdklib.vpumorecardpic.upload.UploadQueue;
import com.pelrofen.intsigsdklib.vpumorecardpic.upload.UploadStatus;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadManager {

    /**
     * Keys that callers cannot supply through params, because normalizeParams skips them after
     * prefixing; its size (7) plus 50 also sets the input limit checked in snapshotParams and
     * normalizeParams.
     */
    public static final Set RESERVED_KEYS;

    static {
        HashSet keys = new HashSet();
        keys.add("ocr_appid");
        keys.add("ocr_code");
        keys.add("ocr_eventId");
        keys.add("ocr_modelName");
        keys.add("ocr_consumeTime");
        keys.add("ocr_createTime");
        keys.add("ocr_md5");
        RESERVED_KEYS = Collections.unmodifiableSet(keys);
    }

    /**
     * Monitor guarding queue, config snapshots, connection, flushFuture and nextFlushTime;
     * saveEvent and clearQueue call notifyAll on it after changing the queue.
     */
    public final Object lock = new Object();
    /**
     * Single thread that runs both UploadWorker and FlushTask, so scheduled flushes and upload
     * runs never execute at the same time on this executor.
     */
    public final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * One worker with a bounded queue of 100 tasks. AbortPolicy makes a full queue throw
     * RejectedExecutionException, which offerLatest catches to drop the oldest queued task instead
     * of the new one.
     */
    public final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    1, 1, 0L, TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<Runnable>(100),
                    new ThreadPoolExecutor.AbortPolicy());
    /**
     * True while an upload worker is scheduled or running; triggerUpload flips it with
     * compareAndSet so at most one worker is started per run.
     */
    public final AtomicBoolean uploading = new AtomicBoolean(false);
    // 新任务发现上传正在进行时设置该标记。
    public final AtomicBoolean rerunPending = new AtomicBoolean(false);
    /**
     * Bumped by clearQueue; createEvent captures it and saveEvent compares it, so an event created
     * before a clear is never stored after it.
     */
    public final AtomicLong generation = new AtomicLong();
    /**
     * Wait-record state handed to runUploadLoop; its pending map links an event id to a
     * PendingEvent whose timestamp is the earliest time to send that event again.
     */
    public final BatchState attemptState = new BatchState();

    /**
     * Set once a queue has loaded successfully; isReady requires this, a queue and a valid config.
     */
    public volatile boolean initialized;
    public volatile boolean enabled;
    public volatile HttpsEndpoint config;
    public volatile UploadQueue queue;
    // 配置版本：清空队列时递增，上传前后比较以发现变化。
    public volatile long configVersion;
    // 队列状态版本：变化时上传循环丢弃已记录的等待时间。
    public volatile long stateVersion;
    // 认证失败时记录的配置版本；Long.MIN_VALUE 表示未记录。
    public volatile long lastAttemptedVersion = Long.MIN_VALUE;
    // 已安排的下一次扫描时间；Long.MAX_VALUE 表示未安排。
    public long nextFlushTime = Long.MAX_VALUE;
    /**
     * The HTTP connection of the current upload, if one is recorded; clearQueue detaches it under
     * lock and disconnects it outside the lock.
     */
    public HttpURLConnection connection;
    /**
     * Pending FlushTask from scheduleFlush; cancelled and nulled by cancelScheduledFlush and
     * clearQueue.
     */
    public ScheduledFuture flushFuture;

    /**
     * Copies caller params into a ReadOnlyMap; returns null when params is null, when more than 57
     * entries are seen, when an entry is null, or when any key or value is not a String, because
     * the cast then throws a ClassCastException that the catch turns into null.
     */
    public static Map snapshotParams(Map params) {
        if (params == null) {
            return null;
        }
        // An existing ReadOnlyMap is returned unchanged instead of being copied again.
        if (params instanceof ReadOnlyMap) {
            return params;
        }
        try {
            LinkedHashMap normalized = new LinkedHashMap();
            java.util.Iterator iterator = params.entrySet().iterator();
            int inspected = 0;
            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                inspected++;
                // Counts while iterating instead of trusting size(), so a map whose iterator
                // yields more entries than size() reports is still cut off at 57.
                if (inspected > RESERVED_KEYS.size() + 50) {
                    LogUtils.w("UploadManager upload params exceeds input limit");
                    return null;
                }
                if (item == null) {
                    LogUtils.w("UploadManager upload params contains null entry");
                    return null;
                }
                // LinkedHashMap keeps the caller's iteration order in the snapshot.
                normalized.put((String) item.getKey(), (String) item.getValue());
            }
            return new ReadOnlyMap(normalized);
        } catch (RuntimeException e) {
            LogUtils.e("UploadManager upload params snapshot failed");
            return null;
        }
    }

    /**
     * Loads the persistent queue once per process and returns true if the manager is usable, or
     * already was. Loading happens under lock so concurrent callers cannot create two UploadQueue
     * instances; the upload trigger runs after the lock is released.
     */
    public final boolean initialize(Context context) {
        if (context == null) {
            return false;
        }
        synchronized (lock) {
            // A repeated call after success skips the load and goes straight to the upload
            // trigger; a failed earlier attempt leaves queue null, so the next call tries again.
            if (!initialized || queue == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    return false;
                }
                if (!UploadQueue.isMainProcess(applicationContext)) {
                    LogUtils.w("UploadManager initialization skipped outside default process");
                    return false;
                }
                UploadQueue candidate = new UploadQueue(applicationContext);
                // The candidate must hold its lock and stay open; otherwise another process owns
                // the queue files, so the candidate is closed and initialization fails without
                // keeping any state.
                if (!candidate.locked || candidate.closed) {
                    candidate.close();
                    LogUtils.e("UploadManager initialization skipped in secondary process");
                    return false;
                }
                List loadOverflow;
                try {
                    loadOverflow = candidate.load();
                } catch (RuntimeException e) {
                    candidate.close();
                    LogUtils.e("UploadManager initialization deferred after queue load failure");
                    return false;
                }
                // A load that returned without throwing but did not mark the queue loaded is
                // treated like a load failure, so a half-read queue is never installed.
                if (!candidate.isLoaded()) {
                    candidate.close();
                    LogUtils.e("UploadManager initialization deferred after queue load failure");
                    return false;
                }
                queue = candidate;
                initialized = true;
                // Bumping stateVersion makes runUploadLoop drop wait records gathered before this
                // queue was installed.
                stateVersion++;
                LogUtils.i("UploadManager initialized, queue size=" + queue.size());
                // Events dropped because the recovered queue exceeded its limit are logged as
                // EVICTED only after the queue is installed.
                evictAll(loadOverflow, "QUEUE_RECOVERY_LIMIT");
            }
        }
        // Pending events from an earlier session are sent right away when uploads are already
        // enabled with a valid endpoint.
        if (enabled && config != null && config.isValid()) {
            triggerUpload();
        }
        return true;
    }

    /**
     * Removes every task still waiting in the enqueue executor and returns them; it synchronizes
     * on executor, the same monitor offerLatest holds, so no task is offered while the queue is
     * drained.
     */
    public final ArrayList<Runnable> drainExecutorQueue() {
        ArrayList<Runnable> pending = new ArrayList<Runnable>();
        synchronized (executor) {
            executor.getQueue().drainTo(pending);
            return pending;
        }
    }

    /**
     * True only with a loaded queue and a valid config; enabled is checked separately by the
     * callers.
     */
    public final boolean isReady() {
        return initialized && queue != null && config != null && config.isValid();
    }

    /**
     * Starts the upload worker, or records that a rerun is wanted when a worker is already active.
     * Returns silently when disabled or not ready.
     */
    public final void triggerUpload() {
        boolean shouldStart;
        synchronized (lock) {
            if (!enabled || !isReady()) {
                return;
            }
            // Exactly one caller wins the false-to-true swap; the winner clears rerunPending
            // because the worker it starts will see the current queue, and every loser sets it.
            shouldStart = uploading.compareAndSet(false, true);
            if (shouldStart) {
                rerunPending.set(false);
            } else {
                rerunPending.set(true);
            }
        }
        if (shouldStart) {
            try {
                // The worker is submitted outside lock, so a caller never holds lock while handing
                // work to the scheduler.
                scheduler.execute(new UploadWorker(this));
            } catch (RuntimeException e) {
                // If the scheduler rejects the worker, uploading is reset so a later triggerUpload
                // can start one; otherwise the flag would stay true with no worker running and
                // block uploads.
                synchronized (lock) {
                    uploading.set(false);
                }
                LogUtils.e("UploadManager worker scheduling failed");
            }
        }
    }

    // 清空事件和私有状态；不清除配置。
    public final boolean clearQueue() {
        ArrayList<Runnable> beforeEnqueue;
        HttpURLConnection active;
        boolean cleared;
        synchronized (lock) {
            // Incrementing generation first means any createEvent or saveEvent running
            // concurrently sees a changed generation and drops its event.
            generation.incrementAndGet();
            // Draining the executor stops queued EnqueueTasks from storing events after the queue
            // is cleared; they are logged below as EVICTED.
            beforeEnqueue = drainExecutorQueue();
            // Moving configVersion voids the version sampled by any upload already in flight, so
            // its reply cannot remove or fail events, and markAttempted for that version returns
            // false.
            configVersion++;
            stateVersion++;
            // Resetting the auth-failure marker lets runUploadLoop send events that are added
            // after the clear.
            lastAttemptedVersion = Long.MIN_VALUE;
            // The connection is taken under lock but disconnected after the lock is released, so a
            // slow disconnect does not block other queue work.
            active = connection;
            connection = null;
            if (flushFuture != null) {
                flushFuture.cancel(false);
                flushFuture = null;
            }
            nextFlushTime = Long.MAX_VALUE;
            // cleared is false when no queue is installed, as well as when clearAll itself returns
            // false.
            cleared = queue != null && queue.clearAll();
            // Wakes any thread waiting on lock so it can see the emptied queue.
            lock.notifyAll();
        }
        // Only EnqueueTask entries carry an event to report; other runnables drained from the
        // executor are dropped without a log line.
        for (Runnable task : beforeEnqueue) {
            if (task instanceof EnqueueTask) {
                EnqueueTask pending = (EnqueueTask) task;
                logResult(
                        UploadStatus.EVICTED,
                        pending.event.ocr_eventId,
                        -1,
                        Integer.MIN_VALUE,
                        String.valueOf(pending.event.ocr_retryCount),
                        0,
                        "QUEUE_CLEARED_BEFORE_PERSIST"
                );
            }
        }
        // Disconnecting aborts the HTTP call in progress; a RuntimeException there is only logged,
        // so clearQueue still returns the result of clearAll.
        if (active != null) {
            try {
                active.disconnect();
            } catch (RuntimeException e) {
                LogUtils.w("UploadManager active upload cancellation failed");
            }
        }
        LogUtils.i("UploadManager queue cleared success=" + cleared);
        return cleared;
    }

    /**
     * Hands the event to the single-thread executor for storage and returns false only when the
     * executor refuses the task outright. The event's timestamp field carries the generation that
     * createEvent captured.
     */
    public final boolean enqueue(PendingEvent pending) {
        // PendingEvent from createEvent stores the creation generation in its timestamp field, and
        // that value is passed on here as the generation.
        EnqueueTask task = new EnqueueTask(this, pending.event, pending.timestamp);
        List<Runnable> displaced;
        try {
            // When the 100-slot queue is full, offerLatest removes the oldest waiting tasks until
            // this one fits, so the newest event is kept and older ones are dropped.
            displaced = offerLatest(executor, task);
        } catch (RejectedExecutionException e) {
            LogUtils.e("UploadManager async enqueue rejected");
            logResult(
                    UploadStatus.PERSISTENCE_FAILURE,
                    pending.event.ocr_eventId,
                    -1,
                    Integer.MIN_VALUE,
                    String.valueOf(pending.event.ocr_retryCount),
                    0,
                    "PENDING_EXECUTOR_UNAVAILABLE"
            );
            return false;
        }
        // Each displaced EnqueueTask is an event that was never stored, so it is logged as EVICTED
        // with reason PENDING_ENQUEUE_CAPACITY.
        for (Runnable runnable : displaced) {
            if (runnable instanceof EnqueueTask) {
                EnqueueTask oldTask = (EnqueueTask) runnable;
                logResult(
                        UploadStatus.EVICTED,
                        oldTask.event.ocr_eventId,
                        -1,
                        Integer.MIN_VALUE,
                        String.valueOf(oldTask.event.ocr_retryCount),
                        0,
                        "PENDING_ENQUEUE_CAPACITY"
                );
            }
        }
        return true;
    }

    /**
     * Repeats while enabled and ready: pick the events to send, upload them, and record how long
     * each event still in the queue must wait. When the head event is still pending it is sent
     * alone, which keeps events in order; only with no ready head does it send a batch. It exits
     * when nothing is ready, when a flush is scheduled for later, after an auth failure under the
     * current configVersion, or when the head event cannot be sent.
     */
    public final void runUploadLoop(BatchState state) {
        // Wait records from an earlier run are discarded, so a held head event is tried again.
        state.pending.clear();
        // enabled and isReady are read again on every pass, so disabling or losing the config
        // stops the loop after the current upload.
        while (enabled && isReady()) {
            long observedStateVersion = stateVersion;
            if (state.version != observedStateVersion) {
                state.pending.clear();
                state.version = observedStateVersion;
            }
            long attemptedVersion = lastAttemptedVersion;
            long snapshotVersion = configVersion;
            // lastAttemptedVersion is set by markAttempted after a 401 or 403; while configVersion
            // still equals it, retrying would reuse the same rejected credentials.
            if (attemptedVersion != Long.MIN_VALUE && attemptedVersion == snapshotVersion) {
                // 认证失败后配置版本未变化，停止上传。
                break;
            }
            HttpsEndpoint endpointSnapshot = config;
            if (endpointSnapshot == null || !endpointSnapshot.isValid()) {
                break;
            }
            String signature = endpointSnapshot.signature;
            List batch;
            UploadEvent selected;
            long nextAttemptAt;
            synchronized (lock) {
                if (queue == null) {
                    return;
                }
                UploadQueue snapshotQueue = queue;
                // snapshotQueue cannot be null here; the non-empty check skips the sweep when
                // there are no wait records.
                if (snapshotQueue != null && !state.pending.isEmpty()) {
                    // 移除已不在队列中的事件的等待记录。
                    Iterator ids = state.pending.keySet().iterator();
                    while (ids.hasNext()) {
                        if (!snapshotQueue.containsEvent((String) ids.next())) {
                            ids.remove();
                        }
                    }
                }
                long now = System.currentTimeMillis();
                Iterator pendingDeadlines = state.pending.entrySet().iterator();
                while (pendingDeadlines.hasNext()) {
                    // 等待时间已到的记录被移除，事件恢复上传。
                    long deadline = ((PendingEvent) ((Map.Entry) pendingDeadlines.next()).getValue()).timestamp;
                    // Only positive deadlines can expire by time. Records stored as 0 by
                    // recordAttemptTimes are cleared by the containment sweep above, by a state
                    // version change or when the next upload run starts.
                    if (deadline > 0 && deadline <= now) {
                        pendingDeadlines.remove();
                    }
                }
                // findReadyEvent gives the event that must go first for this signature at this
                // moment, or null when no such head event exists.
                selected = snapshotQueue.findReadyEvent(signature, now);
                if (selected != null && state.pending.containsKey(selected.ocr_eventId)) {
                    // 最早的事件仍在等待期内，本轮结束。
                    return;
                }
                // Without a head event, findReadyEvents gathers other ready events and receives
                // the pending keys, the ids still in their wait period.
                batch = selected == null
                        ? snapshotQueue.findReadyEvents(signature, state.pending.keySet(), now)
                        : Collections.singletonList(selected);
                // nextReadyTime is asked only when nothing can be sent now; Long.MAX_VALUE means
                // no event will become ready, so no flush is scheduled.
                nextAttemptAt = batch.isEmpty()
                        ? snapshotQueue.nextReadyTime(signature, now)
                        : Long.MAX_VALUE;
            }
            if (batch.isEmpty()) {
                // A future ready time ends this run and leaves a FlushTask to run at that time,
                // for example 5000 ms from now when that is the earliest ready time, instead of
                // polling.
                if (nextAttemptAt != Long.MAX_VALUE) {
                    scheduleFlush(nextAttemptAt);
                    return;
                }
                cancelScheduledFlush();
                break;
            }
            // A fresh TrackedKeys per upload collects which ids were actually sent (pendingKeys)
            // and which reached a terminal server result (inFlightKeys).
            TrackedKeys tracked = new TrackedKeys();
            boolean delivered = uploadBatch(batch, tracked);
            // uploadBatch returns true when at least one event it handled was logged as still
            // queued, so those events get wait records before the next pass.
            if (selected == null) {
                if (delivered) {
                    recordAttemptTimes(batch, state);
                }
                continue;
            }
            // The head event was actually transmitted, so it is marked as no longer a first-time
            // upload if it is still in the queue.
            if (selected.ocr_eventId != null && tracked.pendingKeys.contains(selected.ocr_eventId)) {
                markNotPending(selected);
            }
            if (selected.ocr_eventId != null && tracked.inFlightKeys.contains(selected.ocr_eventId)) {
                // 最早的事件已有终态结果；推进队列状态版本。
                advanceStateVersion(state);
            }
            if (delivered) {
                recordAttemptTimes(batch, state);
            }
            // The head event was never sent and is still queued and pending, so sending later
            // events now would put them ahead of it; the loop stops.
            if ((selected.ocr_eventId == null || !tracked.pendingKeys.contains(selected.ocr_eventId))
                    && isPending(selected)) {
                // 最早的事件仍待上传时不继续发送更晚的事件。
                break;
            }
        }
    }

    /**
     * Validates a new event and builds it without storing it; returns null on any rejection. The
     * returned PendingEvent pairs the event with the generation that saveEvent must see again
     * before storing it.
     */
    public final PendingEvent createEvent(String modelName, long consumeTime, Map params) {
        HttpsEndpoint endpointSnapshot = config;
        if (!enabled || endpointSnapshot == null || !endpointSnapshot.isValid() || !isReady()) {
            LogUtils.w("UploadManager UploadManager cannot create event: not enabled/not configured");
            return null;
        }
        if (modelName == null || modelName.isEmpty()) {
            LogUtils.w("UploadManager UploadManager rejected empty modelName");
            return null;
        }
        // fitsLength is applied with a limit of 128, in addition to the empty check above.
        if (!HttpsEndpoint.fitsLength(modelName, 128)) {
            LogUtils.w("UploadManager UploadManager rejected empty modelName");
            return null;
        }
        // A name that is only whitespace or has leading or trailing whitespace is refused rather
        // than trimmed, so stored names match caller input exactly.
        if (modelName.trim().isEmpty() || !modelName.equals(modelName.trim())) {
            LogUtils.w("UploadManager UploadManager rejected empty modelName");
            return null;
        }
        // Any C0 control character or DEL in the name rejects the event; other characters,
        // including non-ASCII, are allowed.
        for (int i = 0; i < modelName.length(); i++) {
            char value = modelName.charAt(i);
            if (value < 0x20 || value == 0x7F) {
                LogUtils.w("UploadManager UploadManager rejected empty modelName");
                return null;
            }
        }
        // consumeTime of 0 is accepted; only negative values are refused.
        if (consumeTime < 0) {
            LogUtils.w("UploadManager UploadManager rejected negative consumeTime");
            return null;
        }
        LinkedHashMap normalized;
        try {
            normalized = normalizeParams(params);
        } catch (RuntimeException e) {
            LogUtils.e("UploadManager normalizeParams failed");
            return null;
        }
        if (normalized == null) {
            return null;
        }
        // 创建前后比较生成计数；期间清空过队列则取消创建。
        long createGeneration = generation.get();
        // config and queue are read again after normalization, so the event is stamped with the
        // token and signature current at creation, not those checked at the top.
        HttpsEndpoint eventConfig = config;
        UploadQueue snapshotQueue = queue;
        if (!enabled || eventConfig == null || !eventConfig.isValid() || snapshotQueue == null
                || createGeneration != generation.get()) {
            LogUtils.w("UploadManager UploadManager event creation cancelled");
            return null;
        }
        // A random UUID serves as the event id that the server's per-item results and all queue
        // lookups match on.
        UploadEvent event = new UploadEvent(
                UUID.randomUUID().toString(),
                modelName,
                consumeTime,
                System.currentTimeMillis(),
                eventConfig.token,
                eventConfig.signature,
                normalized);
        // ocr_is_upload true marks the event as never sent; markBatchAttempted clears it on the
        // first transmission and uses it to decide whether that send raises the retry count.
        event.ocr_is_upload = true;
        return new PendingEvent(event, createGeneration);
    }

    /**
     * Stores an event made by createEvent and returns true when the queue accepted it, then starts
     * an upload. It refuses when the queue is absent, uploads are disabled, or clearQueue ran
     * since the event was created.
     */
    public static boolean saveEvent(
            UploadManager manager,
            UploadEvent event,
            long createGeneration) {
        ItemsResult result;
        synchronized (manager.lock) {
            // The generation check happens under the same lock that clearQueue takes, so an event
            // cannot slip into the queue just after a clear.
            if (manager.queue == null
                    || createGeneration != manager.generation.get()
                    || !manager.enabled) {
                return false;
            }
            result = manager.queue.enqueue(event);
            manager.lock.notifyAll();
        }
        // result.enabled reports whether the queue saved the change; events dropped to make room
        // are logged with a reason that says whether that save succeeded.
        String prefix = result.enabled
                ? "QUEUE_CAPACITY"
                : "QUEUE_CAPACITY_PERSIST_FAILED";
        evictAll(result.items, prefix);
        // result.verified false means the event is not in the queue, so nothing further is logged
        // or triggered.
        if (!result.verified) {
            return false;
        }
        if (!result.enabled) {
            // 事件已入队，但队列持久化失败。
            logResult(
                    UploadStatus.PERSISTENCE_FAILURE,
                    event.ocr_eventId,
                    -1,
                    Integer.MIN_VALUE,
                    String.valueOf(event.ocr_retryCount),
                    0,
                    "EVENT_CREATE_QUEUE_PERSIST_FAILED"
            );
        }
        LogUtils.i(
                "UploadManager UploadCreated ocr_eventId=" + event.ocr_eventId
                        + " persisted=" + result.enabled
        );
        // An upload is triggered only after a successful store; if a worker is already running,
        // the rerun flag is set instead.
        if (manager.enabled && manager.isReady()) {
            manager.triggerUpload();
        }
        return true;
    }

    // 判断是否在退避后重试；等待期间被中断时恢复中断标志并放弃重试。
    public final boolean shouldRetry(ArrayList<UploadEvent> batch, int failureCount, long retryDelay, long samplePublicConfigVersion) {
        // Drops events that left the queue before deciding anything; failureCount 3 or more ends
        // retries, so uploadBatch's attempts 0, 1 and 2 may retry and attempt 3 cannot.
        removeUnstored(batch);
        if (batch.isEmpty() || failureCount >= 3 || !enabled) {
            return false;
        }
        // A positive server-supplied delay, such as a Retry-After from a 429, is never waited out
        // on this thread; the caller ends the batch and the scope cooldown defers the events
        // instead.
        if (retryDelay > 0) {
            return false;
        }
        List evictedIds = Collections.emptyList();
        // Default outcome when no queue is installed: nothing evicted and a successful save.
        ListResult saved = new ListResult(evictedIds, true);
        synchronized (lock) {
            if (queue != null) {
                saved = queue.save();
                reportQueueState(saved);
            }
        }
        // Names of the NamedCode entries are event ids; collecting them lets the batch lose events
        // that the save dropped for capacity.
        if (!saved.items.isEmpty()) {
            ArrayList ids = new ArrayList(saved.items.size());
            evictedIds = ids;
            for (NamedCode code : (List<NamedCode>) saved.items) {
                ids.add(code.name);
            }
        }
        // 保存时因容量被驱逐的事件不再重试。
        if (!batch.isEmpty() && evictedIds != null && !evictedIds.isEmpty()) {
            HashSet evictedSet = new HashSet(evictedIds);
            for (int index = batch.size() - 1; index >= 0; index--) {
                if (evictedSet.contains(batch.get(index).ocr_eventId)) {
                    batch.remove(index);
                }
            }
        }
        if (batch.isEmpty() || !enabled) {
            return false;
        }
        boolean hasQueued;
        try {
            if (retryDelay < 0) {
                // Exponential backoff with jitter: failureCount 0 gives 1000 ms, 1 gives 2000 ms
                // and 2 gives 4000 ms, each plus the low 8 bits of nanoTime (0 to 255 ms); a delay
                // of exactly 0 sleeps not at all.
                retryDelay = (1L << Math.min(failureCount, 2)) * 1000L
                        + (System.nanoTime() & 0xFF);
            }
            removeUnstored(batch);
            // Sleeping is skipped when the config changed since the request, since a reply under
            // the new version would not be accepted, or when hasQueuedItems reports a ready event
            // for these ids.
            if (!enabled || batch.isEmpty() || samplePublicConfigVersion != configVersion
                    || hasQueuedItems(batch)) {
                return false;
            }
            // The thread sleeps outside lock, so other threads can enqueue, clear or settle events
            // during the backoff.
            Thread.sleep(retryDelay);
            // 退避后复核队列和配置版本。
            removeUnstored(batch);
            if (!enabled || batch.isEmpty() || samplePublicConfigVersion != configVersion) {
                return false;
            }
            hasQueued = hasQueuedItems(batch);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        // Retry only if no ready event is reported for these ids under the current signature and
        // uploads are still enabled.
        return !hasQueued && enabled;
    }

    /**
     * Submits task to an executor whose queue is full only temporarily, dropping the oldest queued
     * runnables until it fits, and returns the dropped ones in removal order. Holding the executor
     * monitor keeps drainExecutorQueue and other offers from interleaving.
     */
    public static List<Runnable> offerLatest(
            ThreadPoolExecutor limitedExecutor,
            EnqueueTask task) {
        if (limitedExecutor == null) {
            throw new IllegalArgumentException("executor/latest must not be null");
        }
        List<Runnable> displaced = new ArrayList<Runnable>();
        synchronized (limitedExecutor) {
            while (true) {
                try {
                    limitedExecutor.execute(task);
                    return displaced.isEmpty()
                            ? Collections.<Runnable>emptyList()
                            : Collections.unmodifiableList(displaced);
                } catch (RejectedExecutionException e) {
                    // A shut-down executor rejects forever, so the exception is rethrown instead
                    // of looping.
                    if (limitedExecutor.isShutdown()) {
                        throw e;
                    }
                    // poll returns null if the worker took a task meanwhile; the loop then simply
                    // tries execute again.
                    Runnable old = limitedExecutor.getQueue().poll();
                    if (old != null) {
                        displaced.add(old);
                    }
                }
            }
        }
    }

    /**
     * Clears the never-sent flag only while the event is still queued; an event already removed is
     * left unchanged.
     */
    public final void markNotPending(UploadEvent event) {
        synchronized (lock) {
            if (queue != null && queue.containsEvent(event.ocr_eventId)) {
                event.ocr_is_upload = false;
            }
        }
    }

    /**
     * Sends input to the endpoint with up to four HTTP attempts and settles each event by the
     * reply. Returns true when events remain queued after a non-terminal outcome; returns false
     * when nothing is left queued. Every exit logs the events it still owns, and failures go
     * through finishWithReason, which saves the queue.
     */
    public final boolean uploadBatch(List<UploadEvent> input, TrackedKeys tracked) {
        if (input == null || input.isEmpty()) {
            return false;
        }
        if (!enabled) {
            return finishWithReason(input, -1, Integer.MIN_VALUE, 0, "UPLOAD_DISABLED", null);
        }
        ArrayList<UploadEvent> work = new ArrayList<UploadEvent>(input);
        // Each pass first drops events no longer in the queue, so a concurrent clear or settle
        // stops work on them.
        for (int attempt = 0; attempt <= 3; attempt++) {
            removeUnstored(work);
            if (work.isEmpty()) {
                return false;
            }
            if (!enabled) {
                return finishWithReason(work, -1, Integer.MIN_VALUE, 0, "UPLOAD_DISABLED", null);
            }
            HttpsEndpoint currentConfig;
            long samplePublicConfigVersion;
            synchronized (lock) {
                currentConfig = config;
                samplePublicConfigVersion = configVersion;
            }
            // config and configVersion are sampled together under lock; the version is later
            // compared to decide whether the reply may still change the queue.
            if (currentConfig == null || !currentConfig.isValid()) {
                return finishWithReason(work, -1, Integer.MIN_VALUE, 0, "CONFIG_UNAVAILABLE", null);
            }
            String expectedSignature = currentConfig.signature;
            if (expectedSignature == null) {
                return finishWithReason(work, -1, Integer.MIN_VALUE, 0, "CONFIG_SCOPE_UPDATED", null);
            }
            // Every event must carry the endpoint's current signature; one mismatch ends the
            // batch, as the events belong to an older config scope.
            for (UploadEvent event : work) {
                if (event == null || !expectedSignature.equals(event.ocr_config_signature)) {
                    return finishWithReason(work, -1, Integer.MIN_VALUE, 0, "CONFIG_SCOPE_UPDATED", null);
                }
            }
            final ArrayList<UploadEvent> finalBatch = work;
            final HttpsEndpoint finalConfig = currentConfig;
            String json = null;
            if (!finalBatch.isEmpty() && finalConfig.isValid()) {
                try {
                    JSONArray events = new JSONArray();
                    for (UploadEvent event : finalBatch) {
                        if (event == null) {
                            events = null;
                            break;
                        }
                        String currentScope = finalConfig.signature;
                        if (currentScope == null || !currentScope.equals(event.ocr_config_signature)) {
                            events = null;
                            break;
                        }
                        events.put(OcrJsonBuilder.toJson(event, finalConfig));
                    }
                    if (events != null) {
                        JSONObject root = new JSONObject();
                        root.put("items", events);
                        json = root.toString();
                    }
                } catch (JSONException e) {
                    json = null;
                    LogUtils.e("UploadJsonUtils build failed");
                }
            }
            if (json == null) {
                return finishWithReason(work, -1, Integer.MIN_VALUE, 0, "JSON_BUILD_FAILED", null);
            }
            // The body limit is 1 MiB of UTF-8; an oversized batch is split into single-event
            // uploads that share tracked, while a single oversized event is ended with
            // BODY_TOO_LARGE.
            if (OcrJsonBuilder.utf8Length(json) > 1048576) {
                if (work.size() > 1) {
                    boolean acceptedSplit = false;
                    for (UploadEvent one : work) {
                        // The split result is true if any single upload reported events still
                        // queued; each recursive call does its own retries and logging.
                        if (uploadBatch(Collections.singletonList(one), tracked)) {
                            acceptedSplit = true;
                        }
                    }
                    return acceptedSplit;
                }
                return finishWithReason(work, -1, Integer.MIN_VALUE, 0, "BODY_TOO_LARGE", null);
            }
            long started = System.nanoTime();
            // ConnectionGuard receives this manager and the sampled configVersion for the duration
            // of the request.
            HttpResult result = HttpUtil.postJson(
                    finalConfig,
                    json,
                    new ConnectionGuard(this, samplePublicConfigVersion));
            // Elapsed time uses nanoTime, which does not jump with wall-clock changes, and is
            // clamped at zero before the division to milliseconds.
            long durationMs = Math.max(0L, (System.nanoTime() - started) / 1_000_000L);
            if (result.reached) {
                // 请求已发出时才记录本次尝试。
                markBatchAttempted(work, tracked);
            }
            if (!enabled) {
                logAttempts(work, -1, Integer.MIN_VALUE, durationMs, "UPLOAD_DISABLED");
                return finishWithReason(work, -1, Integer.MIN_VALUE, durationMs, "UPLOAD_DISABLED", null);
            }
            // A request that never reached the server while the config changed is reported as
            // CONFIG_UPDATED rather than as a network error, and is not retried.
            if (!result.reached && configVersion != samplePublicConfigVersion) {
                logAttempts(work, -1, Integer.MIN_VALUE, durationMs, "CONFIG_UPDATED");
                return finishWithReason(work, -1, Integer.MIN_VALUE, durationMs, "CONFIG_UPDATED", null);
            }
            // result.exception is tested first, so a transport failure is treated as a network
            // error whatever responseCode holds.
            if (result.exception) {
                logAttempts(work, -1, Integer.MIN_VALUE, durationMs, "NETWORK_ERROR");
                if (!shouldRetry(work, attempt, -1, samplePublicConfigVersion)) {
                    return finishWithReason(work, -1, Integer.MIN_VALUE, durationMs, "NETWORK_ERROR", null);
                }
                continue;
            }
            if (result.responseCode == -1) {
                logAttempts(work, -1, Integer.MIN_VALUE, durationMs, "UNKNOWN_HTTP");
                if (!shouldRetry(work, attempt, -1, samplePublicConfigVersion)) {
                    return finishWithReason(work, -1, Integer.MIN_VALUE, durationMs, "UNKNOWN_HTTP", null);
                }
                continue;
            }
            // Auth failures are not retried; markAttempted records the version so runUploadLoop
            // stops, unless the config already changed, in which case the reason becomes
            // CONFIG_UPDATED.
            if (result.responseCode == 401 || result.responseCode == 403) {
                if (!markAttempted(samplePublicConfigVersion)) {
                    logAttempts(work, result.responseCode, Integer.MIN_VALUE, durationMs, "CONFIG_UPDATED");
                    return finishWithReason(work, result.responseCode, Integer.MIN_VALUE, durationMs, "CONFIG_UPDATED", null);
                }
                logAttempts(work, result.responseCode, Integer.MIN_VALUE, durationMs, "AUTH_ERROR");
                return finishWithReason(work, result.responseCode, Integer.MIN_VALUE, durationMs, "AUTH_ERROR", null);
            }
            // 408, 429 and every code from 500 up are retryable; a 429 with a positive Retry-After
            // also sets a cooldown for the signature's scope.
            if (result.responseCode == 408 || result.responseCode == 429
                    || result.responseCode >= 500) {
                ListResult retryDeferralForScope = null;
                // The cooldown result is passed to finishWithReason as its persistence result, so
                // that save is not repeated and the reason carries its outcome.
                if (result.responseCode == 429 && result.retryAfterMillis > 0) {
                    retryDeferralForScope = snapshotForScope(
                            finalConfig.signature,
                            result.retryAfterMillis,
                            samplePublicConfigVersion);
                }
                logAttempts(work, result.responseCode, Integer.MIN_VALUE, durationMs, "RETRYABLE_HTTP");
                if (!shouldRetry(work, attempt, result.retryAfterMillis, samplePublicConfigVersion)) {
                    return retryDeferralForScope == null
                            ? finishWithReason(work, result.responseCode, Integer.MIN_VALUE, durationMs, "RETRYABLE_HTTP", null)
                            : finishWithReason(work, result.responseCode, Integer.MIN_VALUE, durationMs, "RETRYABLE_HTTP", retryDeferralForScope);
                }
                continue;
            }
            // The branches above already consumed 401, 403, 408, 429 and 500 and up, so this
            // condition holds for codes below 400; 1xx and 3xx lead to UNCONFIRMED_HTTP, and 2xx
            // moves on to parsing the body.
            if (result.responseCode < 400 || result.responseCode >= 500
                    || result.responseCode == 408 || result.responseCode == 429) {
                if (result.responseCode < 200 || result.responseCode >= 300) {
                    // 非 2xx 的其它响应不确认上传，按可重试处理。
                    logAttempts(work, result.responseCode, Integer.MIN_VALUE, durationMs, "UNCONFIRMED_HTTP");
                    if (!shouldRetry(work, attempt, -1, samplePublicConfigVersion)) {
                        return finishWithReason(work, result.responseCode, Integer.MIN_VALUE, durationMs, "UNCONFIRMED_HTTP", null);
                    }
                    continue;
                }
                // Only a 2xx body is parsed; the parser reports failure with parseFailed instead
                // of throwing.
                UploadResponse response = UploadResponseParser.parse(result.body);
                if (response.parseFailed) {
                    // 响应无法解析时不删除事件，按退避重试。
                    logAttempts(work, result.responseCode, Integer.MIN_VALUE, durationMs, "RESPONSE_PARSE_FAILED");
                    if (!shouldRetry(work, attempt, -1, samplePublicConfigVersion)) {
                        return finishWithReason(work, result.responseCode, Integer.MIN_VALUE, durationMs, "RESPONSE_PARSE_FAILED", null);
                    }
                    continue;
                }
                logAttempts(work, result.responseCode, response.code, durationMs, "RESPONSE_RECEIVED");
                if (!response.success) {
                    if (response.permanentRejection) {
                        // 配置版本未变时整批作为永久失败移出队列。
                        if (failPermanentlyIfCurrent(work, result.responseCode, durationMs, samplePublicConfigVersion)) {
                            for (UploadEvent event : work) {
                                if (event.ocr_eventId != null) {
                                    tracked.inFlightKeys.add(event.ocr_eventId);
                                }
                            }
                            return false;
                        }
                        return finishWithReason(work, result.responseCode, response.code, durationMs, "CONFIG_UPDATED", null);
                    }
                    if (!shouldRetry(work, attempt, -1, samplePublicConfigVersion)) {
                        return finishWithReason(work, result.responseCode, response.code, durationMs, "TOP_LEVEL_REJECTED", null);
                    }
                    continue;
                }
                ArrayList<UploadEvent> accepted = new ArrayList<UploadEvent>();
                ArrayList<UploadEvent> unresolved = new ArrayList<UploadEvent>();
                // Maps each accepted event id to the server status string, accepted or duplicate,
                // for its UPLOADED log entry.
                LinkedHashMap itemSettlements = new LinkedHashMap();
                ArrayList<UploadEvent> permanentRejections = new ArrayList<UploadEvent>();
                boolean retryUnresolved = false;
                // Each event is matched to the server's per-item result by id; an event with a
                // null id or no matching item stays unresolved and is retried.
                for (UploadEvent event : work) {
                    UploadItem itemResult = null;
                    if (event.ocr_eventId != null) {
                        for (UploadItem item : (List<UploadItem>) response.items) {
                            if (event.ocr_eventId.equals(item.eventId)) {
                                itemResult = item;
                                break;
                            }
                        }
                    }
                    if (itemResult == null) {
                        unresolved.add(event);
                        retryUnresolved = true;
                    } else if ("accepted".equals(itemResult.status)
                            || "duplicate".equals(itemResult.status)) {
                        if (event.ocr_eventId != null) {
                            tracked.inFlightKeys.add(event.ocr_eventId);
                        }
                        accepted.add(event);
                        itemSettlements.put(event.ocr_eventId, itemResult.status);
                    } else if ("rejected".equals(itemResult.status) && itemResult.hasRetryable
                            && !itemResult.retryable) {
                        // 明确的永久拒绝作为终态 PERMANENT_FAILURE 处理。
                        permanentRejections.add(event);
                    } else {
                        // 其它结果保留在队列中，按退避重试。
                        unresolved.add(event);
                        retryUnresolved = true;
                    }
                }
                // Accepted events are always removed; permanent rejections are removed only when
                // the config version is unchanged, which settleBatch reports with its return
                // value.
                boolean settled = settleBatch(
                        accepted,
                        itemSettlements,
                        permanentRejections,
                        result.responseCode,
                        response.code,
                        durationMs,
                        samplePublicConfigVersion);
                // With a changed config, permanently rejected events stay queued and rejoin the
                // retry set instead of being failed.
                if (!settled) {
                    unresolved.addAll(permanentRejections);
                    retryUnresolved = true;
                }
                if (unresolved.isEmpty()) {
                    return false;
                }
                work = unresolved;
                if (!retryUnresolved) {
                    return finishWithReason(work, result.responseCode, response.code, durationMs, "ITEM_UNCONFIRMED", null);
                }
                if (!shouldRetry(work, attempt, -1, samplePublicConfigVersion)) {
                    return finishWithReason(work, result.responseCode, response.code, durationMs, "ITEM_UNCONFIRMED", null);
                }
                continue;
            }
            // 其余 4xx 作为永久失败处理。
            logAttempts(work, result.responseCode, Integer.MIN_VALUE, durationMs, "PERMANENT_HTTP");
            if (failPermanentlyIfCurrent(work, result.responseCode, durationMs, samplePublicConfigVersion)) {
                return false;
            }
            return finishWithReason(work, result.responseCode, Integer.MIN_VALUE, durationMs, "CONFIG_UPDATED", null);
        }
        return true;
    }

    /**
     * True when the event is still queued and has never been transmitted.
     */
    public final boolean isPending(UploadEvent event) {
        synchronized (lock) {
            return queue != null && queue.containsEvent(event.ocr_eventId) && event.ocr_is_upload;
        }
    }

    /**
     * Removes, walking from the end, each event whose id the queue no longer holds; with no queue
     * installed it empties the whole list.
     */
    public final void removeUnstored(ArrayList<UploadEvent> work) {
        synchronized (lock) {
            if (queue == null) {
                work.clear();
                return;
            }
            for (int index = work.size() - 1; index >= 0; index--) {
                if (!queue.containsEvent(work.get(index).ocr_eventId)) {
                    work.remove(index);
                }
            }
        }
    }

    /**
     * Schedules one FlushTask for time at, keeping an existing live task that fires no later. Does
     * nothing while disabled or not ready.
     */
    public final void scheduleFlush(long at) {
        synchronized (lock) {
            if (!enabled || !isReady()) {
                return;
            }
            // Example: a live task set for now+3000 is kept when at is now+5000, but replaced when
            // at is now+1000.
            if (flushFuture != null && !flushFuture.isDone() && nextFlushTime <= at) {
                return;
            }
            if (flushFuture != null) {
                flushFuture.cancel(false);
                flushFuture = null;
            }
            nextFlushTime = Long.MAX_VALUE;
            // Delay is clamped to 0 through 3,600,000 ms; a past time runs at once, and a far-off
            // time runs after one hour and schedules again.
            long delay = Math.min(
                    3_600_000L,
                    Math.max(0, at - System.currentTimeMillis()));
            nextFlushTime = at;
            flushFuture = scheduler.schedule(new FlushTask(this), delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Records the sampled version as the auth-failed version and returns true, or returns false
     * when configVersion has already moved.
     */
    public final boolean markAttempted(long samplePublicConfigVersion) {
        synchronized (lock) {
            if (configVersion == samplePublicConfigVersion) {
                lastAttemptedVersion = samplePublicConfigVersion;
                return true;
            }
            return false;
        }
    }

    /**
     * Turns a relative delay into an absolute time; a zero or negative delay means now.
     */
    public static long capDelay(long now, long delay) {
        if (delay <= 0) {
            return now;
        }
        // 延迟上限为一小时，并防止相加溢出。
        long capped = Math.min(delay, 3600000L);
        // Example: now 1000 and delay 7,200,000 cap to 3,600,000, giving 3,601,000; if now plus
        // the cap would overflow, Long.MAX_VALUE is returned.
        return now > Long.MAX_VALUE - capped ? Long.MAX_VALUE : now + capped;
    }

    /**
     * Applies a cooldown until now plus the capped Retry-After to every queued event with this
     * signature, under lock, and logs any capacity evictions caused by the save.
     */
    public final ListResult snapshotForScope(String scope, long retryAfterMillis, long samplePublicConfigVersion) {
        long now = System.currentTimeMillis();
        long retryAt = capDelay(now, retryAfterMillis);
        ListResult result;
        synchronized (lock) {
            result = applyScopeCooldown(queue, scope, retryAt, samplePublicConfigVersion, configVersion);
            reportQueueState(result);
        }
        return result;
    }

    /**
     * Returns the queue's cooldown result, or an empty successful result when nothing applies. A
     * null queue never finds a scope event, so setScopeCooldown is never reached with a null
     * queue.
     */
    public static ListResult applyScopeCooldown(
            UploadQueue scopeQueue,
            String scope,
            long retryAt,
            long expectedConfigVersion,
            long currentConfigVersion) {
        boolean hadScopeEvent = false;
        if (scopeQueue != null) {
            // Synchronizing on the queue object keeps events from changing while the list is
            // scanned.
            synchronized (scopeQueue) {
                for (UploadEvent candidate : (List<UploadEvent>) scopeQueue.events) {
                    if (scope != null && scope.equals(candidate.ocr_config_signature)) {
                        hadScopeEvent = true;
                        break;
                    }
                }
            }
        }
        // 配置版本未变且该作用域仍有队列事件时才设置冷却时间。
        if (expectedConfigVersion == currentConfigVersion && hadScopeEvent) {
            return scopeQueue.setScopeCooldown(scope, retryAt);
        }
        return new ListResult(Collections.emptyList(), true);
    }

    /**
     * Used when the head event reached a terminal result, so wait records based on the old queue
     * state no longer hold back the events behind it.
     */
    public final void advanceStateVersion(BatchState state) {
        long currentVersion;
        synchronized (lock) {
            // 推进队列状态版本，并重置上传循环的等待记录。
            stateVersion++;
            currentVersion = stateVersion;
        }
        if (state.version != currentVersion) {
            state.pending.clear();
            state.version = currentVersion;
        }
    }

    /**
     * Stores the nextAttemptTimeMs of each still-queued event as its wait deadline in state, so
     * runUploadLoop skips it until then.
     */
    public final void recordAttemptTimes(List batch, BatchState state) {
        synchronized (lock) {
            if (queue == null) {
                return;
            }
            // 为仍在队列中的事件记录等待截止时间。
            for (Object value : batch) {
                UploadEvent candidate = (UploadEvent) value;
                if (queue.containsEvent(candidate.ocr_eventId) && candidate.ocr_eventId != null) {
                    // A zero or negative last-attempt time is stored as 0. The loop in
                    // runUploadLoop never expires a 0 deadline by time, so such a record stays
                    // until the event leaves the queue, the state version changes or the next
                    // upload run starts.
                    state.pending.put(candidate.ocr_eventId, new PendingEvent(candidate, Math.max(0L, candidate.nextAttemptTimeMs)));
                }
            }
        }
    }

    /**
     * Runs only after a request reached the server. It clears each event's next-attempt time and
     * updates its retry count.
     */
    public final void markBatchAttempted(ArrayList<UploadEvent> batch, TrackedKeys tracked) {
        synchronized (lock) {
            for (UploadEvent event : batch) {
                // pendingKeys.add is true only on the first transmission within this tracked set,
                // which includes the split uploads of one batch.
                boolean firstAttemptedInBatch = event.ocr_eventId != null
                        && tracked.pendingKeys.add(event.ocr_eventId);
                event.nextAttemptTimeMs = 0;
                // 本批首次发送且从未重试的待上传事件不增加重试次数，其余情况递增。
                boolean consumeAttempt = firstAttemptedInBatch
                        && event.ocr_is_upload
                        && event.ocr_retryCount == 0;
                if (firstAttemptedInBatch) {
                    event.ocr_is_upload = false;
                }
                // Example: a new event sent for the first time keeps retryCount 0; a second send
                // in the same batch, or any send of an event already sent earlier, raises it to 1
                // and more, stopping at Integer.MAX_VALUE.
                if (!consumeAttempt && event.ocr_retryCount < Integer.MAX_VALUE) {
                    event.ocr_retryCount++;
                }
            }
        }
    }

    /**
     * Asks the queue whether any of the batch's ids has a ready event under the current signature;
     * the id set is built outside lock, and the query runs under it.
     */
    public final boolean hasQueuedItems(ArrayList<UploadEvent> batch) {
        HashSet keys = new HashSet();
        for (UploadEvent event : batch) {
            keys.add(event.ocr_eventId);
        }
        synchronized (lock) {
            HttpsEndpoint currentEndpoint = config;
            return queue != null && currentEndpoint != null
                    && queue.hasReadyEvent(
                    currentEndpoint.signature,
                    keys,
                    System.currentTimeMillis());
        }
    }

    /**
     * One INFO line per event for a single HTTP attempt; Integer.MIN_VALUE as businessCode is
     * printed as none.
     */
    public static void logAttempts(ArrayList<UploadEvent> work, int responseCode, int businessCode, long durationMs, String reason) {
        for (UploadEvent attempted : work) {
            LogUtils.i("UploadManager UploadAttempt ocr_eventId=" + attempted.ocr_eventId
                    + " httpCode=" + responseCode
                    + " businessCode=" + (businessCode == Integer.MIN_VALUE
                    ? "none" : String.valueOf(businessCode))
                    + " retryCount=" + attempted.ocr_retryCount
                    + " durationMs=" + durationMs + " result=" + reason);
        }
    }

    /**
     * Validates and prefixes params into a new ordered map; returns null on any invalid entry, and
     * the caller treats null as rejection. Reserved keys are skipped, not rejected.
     */
    public static LinkedHashMap normalizeParams(Map params) {
        if (params == null) {
            LogUtils.w("UploadManager UploadManager params is null");
            return null;
        }
        // The limit is 57 raw entries, the 7 reserved keys plus 50, so a caller passing every
        // reserved key can still pass 50 of its own.
        if (params.size() > RESERVED_KEYS.size() + 50) {
            LogUtils.w("UploadManager UploadManager params exceeds 50");
            return null;
        }
        LinkedHashMap normalized = new LinkedHashMap();
        HashSet providedKeys = new HashSet();
        int inspected = 0;
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            inspected++;
            if (inspected > RESERVED_KEYS.size() + 50) {
                LogUtils.w("UploadManager UploadManager params exceeds input limit");
                return null;
            }
            if (entry == null) {
                LogUtils.w("UploadManager UploadManager null param entry");
                return null;
            }
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Raw keys are limited to 64 chars before prefixing; the prefixed key is checked again
            // below.
            if (key == null || key.isEmpty()
                    || key.length() > 64
                    || key.trim().isEmpty()) {
                LogUtils.w("UploadManager UploadManager empty param key");
                return null;
            }
            if (value == null) {
                LogUtils.w("UploadManager UploadManager null param value");
                return null;
            }
            // Keys without the prefix get ocr_ added, so a raw key of 62 chars becomes 66 and then
            // fails the 64 check below.
            if (!key.startsWith("ocr_")) {
                key = "ocr_".concat(key);
            }
            // A reserved key is dropped silently and does not count toward the 50 kept entries.
            if (RESERVED_KEYS.contains(key)) {
                LogUtils.w("UploadManager UploadManager reserved key ignored");
                continue;
            }
            if (!HttpsEndpoint.fitsLength(key, 64)) {
                LogUtils.w("UploadManager UploadManager param key too long");
                return null;
            }
            if (!HttpsEndpoint.fitsLength(value, 2048)) {
                LogUtils.w("UploadManager UploadManager param value too long");
                return null;
            }
            for (int i = 0; i < key.length(); i++) {
                char ch = key.charAt(i);
                if (ch < 0x20 || ch == 0x7F) {
                    LogUtils.w("UploadManager UploadManager param key contains control character");
                    return null;
                }
            }
            // Duplicates are checked after prefixing, so x and ocr_x together reject the whole
            // map.
            if (!providedKeys.add(key)) {
                LogUtils.w("UploadManager UploadManager duplicate prefixed key");
                return null;
            }
            normalized.put(key, value);
            // At most 50 entries are kept; the 51st non-reserved key rejects the map.
            if (normalized.size() > 50) {
                LogUtils.w("UploadManager UploadManager params exceeds 50");
                return null;
            }
        }
        return normalized;
    }

    /**
     * Removes accepted events, plus permanent rejections if the config is unchanged, saves the
     * queue once, and logs each outcome. Returns whether the config was still current; false tells
     * uploadBatch to keep the rejections queued.
     */
    public final boolean settleBatch(
            ArrayList<UploadEvent> accepted,
            LinkedHashMap itemSettlements,
            ArrayList<UploadEvent> permanentRejections,
            int httpCode,
            int businessCode,
            long durationMs,
            long expectedConfigVersion) {
        // With nothing to settle, it returns true without reading configVersion or saving.
        if (accepted.isEmpty() && permanentRejections.isEmpty()) {
            return true;
        }
        List removed = Collections.emptyList();
        ListResult persistenceResult = new ListResult(removed, true);
        boolean configCurrent;
        synchronized (lock) {
            configCurrent = expectedConfigVersion == configVersion;
            if (queue != null) {
                ArrayList<UploadEvent> settledInput = new ArrayList<UploadEvent>(accepted);
                if (configCurrent) {
                    settledInput.addAll(permanentRejections);
                }
                removed = queue.removeEvents(settledInput);
                // The queue is saved only when something was actually removed; otherwise the
                // default successful result is reported.
                if (!removed.isEmpty()) {
                    persistenceResult = queue.save();
                }
                reportQueueState(persistenceResult);
            }
        }
        HashSet removedKeys = new HashSet();
        for (UploadEvent event : (List<UploadEvent>) removed) {
            removedKeys.add(event.ocr_eventId);
        }
        // Accepted events already gone from the queue are still logged as UPLOADED, with
        // _AFTER_LOCAL_EVICTION instead of the persistence suffix.
        for (UploadEvent event : accepted) {
            String finalStatus = (String) itemSettlements.get(event.ocr_eventId);
            logResult(UploadStatus.UPLOADED, event.ocr_eventId, httpCode, businessCode,
                    String.valueOf(event.ocr_retryCount), durationMs,
                    removedKeys.contains(event.ocr_eventId)
                            ? withPersistSuffix(finalStatus == null ? "accepted" : finalStatus, persistenceResult)
                            : (finalStatus == null ? "accepted" : finalStatus) + "_AFTER_LOCAL_EVICTION");
        }
        // Rejections are logged only when they were removed under an unchanged config; otherwise
        // uploadBatch requeues them.
        if (configCurrent) {
            for (UploadEvent event : permanentRejections) {
                if (removedKeys.contains(event.ocr_eventId)) {
                    logResult(UploadStatus.PERMANENT_FAILURE, event.ocr_eventId, httpCode,
                            businessCode, String.valueOf(event.ocr_retryCount), durationMs,
                            withPersistSuffix("ITEM_REJECTED", persistenceResult));
                }
            }
        }
        return configCurrent;
    }

    /**
     * Fails the whole batch permanently only when the sampled version still equals configVersion,
     * holding lock across the check and the removal so a clear cannot land in between.
     */
    public final boolean failPermanentlyIfCurrent(ArrayList<UploadEvent> work, int responseCode, long durationMs, long expectedConfigVersion) {
        synchronized (lock) {
            if (expectedConfigVersion != configVersion) {
                return false;
            }
            failPermanently(work, responseCode, durationMs);
        }
        return true;
    }

    /**
     * Acknowledges the events still queued, then logs every event of work as UPLOADED, with the
     * persistence suffix for those removed and _AFTER_LOCAL_EVICTION for those already gone.
     */
    public final void completeAccepted(ArrayList<UploadEvent> work, int httpCode, int businessCode, long durationMs) {
        ArrayList<UploadEvent> owned = new ArrayList<UploadEvent>();
        ListResult persistenceResult = new ListResult(Collections.emptyList(), true);
        synchronized (lock) {
            if (queue != null) {
                for (UploadEvent event : work) {
                    if (queue.containsEvent(event.ocr_eventId)) {
                        owned.add(event);
                    }
                }
                persistenceResult = queue.acknowledgeEvents(owned);
                reportQueueState(persistenceResult);
            }
        }
        HashSet removed = new HashSet();
        for (UploadEvent event : owned) {
            removed.add(event.ocr_eventId);
        }
        for (UploadEvent event : work) {
            logResult(
                    UploadStatus.UPLOADED,
                    event.ocr_eventId,
                    httpCode,
                    businessCode,
                    String.valueOf(event.ocr_retryCount),
                    durationMs,
                    removed.contains(event.ocr_eventId)
                            ? withPersistSuffix("TOP_LEVEL_ACCEPTED", persistenceResult)
                            : "TOP_LEVEL_ACCEPTED_AFTER_LOCAL_EVICTION");
        }
    }

    /**
     * Acknowledges the events still in the queue and logs only those as PERMANENT_FAILURE; events
     * already gone are not logged here.
     */
    public final void failPermanently(ArrayList<UploadEvent> work, int httpCode, long durationMs) {
        ArrayList<UploadEvent> owned = new ArrayList<UploadEvent>();
        ListResult persistenceResult = new ListResult(Collections.emptyList(), true);
        synchronized (lock) {
            if (queue != null) {
                for (UploadEvent event : work) {
                    if (queue.containsEvent(event.ocr_eventId)) {
                        owned.add(event);
                    }
                }
                persistenceResult = queue.acknowledgeEvents(owned);
                reportQueueState(persistenceResult);
            }
        }
        for (UploadEvent event : owned) {
            logResult(UploadStatus.PERMANENT_FAILURE, event.ocr_eventId, httpCode, Integer.MIN_VALUE,
                    String.valueOf(event.ocr_retryCount), durationMs,
                    withPersistSuffix("PERMANENT_HTTP", persistenceResult));
        }
    }

    /**
     * Closes a non-terminal outcome: saves the queue unless a result is supplied, logs each event
     * still queued as QUEUED or PERSISTENCE_FAILURE, and returns true if any was logged. The queue
     * is read under lock throughout.
     */
    public final boolean finishWithReason(List work, int httpCode, int businessCode, long durationMs, String reason, ListResult persistenceResult) {
        synchronized (lock) {
            if (queue == null) {
                return false;
            }
            // A supplied result, such as the scope cooldown's, already includes a save and was
            // reported, so it is neither saved nor reported again.
            ListResult currentResult = persistenceResult == null ? queue.save() : persistenceResult;
            if (persistenceResult == null) {
                reportQueueState(currentResult);
            }
            UploadStatus status = currentResult.success
                    ? UploadStatus.QUEUED
                    : UploadStatus.PERSISTENCE_FAILURE;
            String suffixedReason = withPersistSuffix(reason, currentResult);
            boolean logged = false;
            for (Object value : work) {
                UploadEvent event = (UploadEvent) value;
                // Events that left the queue were settled elsewhere and are not logged a second
                // time.
                if (!queue.containsEvent(event.ocr_eventId)) {
                    continue;
                }
                logResult(status, event.ocr_eventId, httpCode, businessCode,
                        String.valueOf(event.ocr_retryCount), durationMs, suffixedReason);
                logged = true;
            }
            return logged;
        }
    }

    /**
     * Logs each evicted NamedCode as EVICTED: its name is the event id and its code is printed as
     * the retry count.
     */
    public static void evictAll(List evicted, String reason) {
        if (evicted == null || evicted.isEmpty()) {
            return;
        }
        for (Object value : evicted) {
            NamedCode code = (NamedCode) value;
            logResult(UploadStatus.EVICTED, code.name, -1, Integer.MIN_VALUE, String.valueOf(code.code), 0, reason);
        }
    }

    /**
     * Logs capacity evictions from a save, with a reason naming whether that save succeeded, and
     * logs an error when it failed.
     */
    public static void reportQueueState(ListResult result) {
        evictAll(result.items, result.success
                ? "QUEUE_CAPACITY"
                : "QUEUE_CAPACITY_PERSIST_FAILED");
        if (!result.success) {
            LogUtils.e("UploadManager queue persistence failed");
        }
    }

    /**
     * Appends _QUEUE_PERSIST_FAILED when the save failed, for example AUTH_ERROR becomes
     * AUTH_ERROR_QUEUE_PERSIST_FAILED.
     */
    public static String withPersistSuffix(String reason, ListResult result) {
        return result.success ? reason : reason.concat("_QUEUE_PERSIST_FAILED");
    }

    /**
     * Writes the final-outcome line for one event; Integer.MIN_VALUE as businessCode is printed as
     * none.
     */
    public static void logResult(UploadStatus status, String ocrEventId, int httpCode, int businessCode, String retryCount, long durationMs, String reason) {
        String message = "UploadManager UploadResult ocr_eventId=" + ocrEventId
                + " httpCode=" + httpCode
                + " businessCode=" + (businessCode == Integer.MIN_VALUE ? "none" : String.valueOf(businessCode))
                + " retryCount=" + retryCount + " durationMs=" + durationMs
                + " finalStatus=" + status + " reason=" + reason;
        // Log level follows the status: errors for permanent and persistence failures, warnings
        // for QUEUED and EVICTED, and info for the rest, including UPLOADED.
        if (status == UploadStatus.PERMANENT_FAILURE
                || status == UploadStatus.PERSISTENCE_FAILURE) {
            LogUtils.e(message);
        } else if (status == UploadStatus.QUEUED
                || status == UploadStatus.EVICTED) {
            LogUtils.w(message);
        } else {
            LogUtils.i(message);
        }
    }

    /**
     * Cancels any pending flush without interrupting a running one and marks no flush as
     * scheduled, so a later scheduleFlush always installs a new task.
     */
    public final void cancelScheduledFlush() {
        synchronized (lock) {
            if (flushFuture != null) {
                flushFuture.cancel(false);
                flushFuture = null;
            }
            nextFlushTime = Long.MAX_VALUE;
        }
    }

}
