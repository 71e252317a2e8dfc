/*
 * Keeps a bounded list of upload events and per-scope cooldown deadlines in memory and mirrors
 * them to a JSON file in the app's no-backup directory. The constructor tries to take an exclusive
 * lock on a sibling ".lock" file, and only an instance that holds it, is not closed and has no
 * failed load may write. load() fills memory from disk: it first promotes a leftover temp or
 * backup file, then checks every record, drops or normalizes bad ones and moves files that fail to
 * parse aside. Changes go through pruneToLimits and writeAtomically, which writes a synced temp
 * file and renames it over the queue file. Readiness queries combine each event's own deadline
 * with its scope's cooldown deadline.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pelrofen.HttpsEndpoint;
import com.pelrofen.ItemsResult;
import com.pelrofen.ListResult;
import com.pelrofen.NamedCode;
import com.pelrofen.Placeholder;
import com.pelrofen.UploadEvent;
import com.pelrofen.UploadManager;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Persistent queue of upload events, stored as JSON in the app's no-backup
 * directory and guarded by a process file lock.
 */
@SuppressWarnings("unused")
public final class UploadQueue {

    /**
     * Event-count cap: load rejects a file whose events array is longer than this, and
     * pruneToLimits drops the oldest events beyond it.
     */
    private static final int MAX_CAPACITY = 100;
    /**
     * findReadyEvents stops adding events once its result list reaches this size.
     */
    private static final int MAX_QUERY_SIZE = 20;
    /**
     * Byte limit, 10 MiB, enforced on the file read by readFileText and on the serialized queue by
     * pruneToLimits.
     */
    private static final int MAX_QUEUE_BYTES = 10 * 1024 * 1024;
    /**
     * A stored cooldowns object with more entries than this fails load; setScopeCooldown drops the
     * earliest deadline to stay within it.
     */
    private static final int MAX_COOLDOWN_ENTRIES = 100;
    /**
     * One hour, passed to UploadManager.capDelay to bound both per-event and per-scope deadlines.
     */
    private static final long MAX_RETRY_DELAY_MS = 60 * 60 * 1000L;

    public final File queueFile;
    /**
     * Always set from DEFAULT_OPENER by the constructor.
     */
    public final Placeholder opener;
    /**
     * True only when tryLock returned a lock in the constructor; it never changes afterwards, so a
     * lockless instance stays read-only for its whole life.
     */
    public final boolean locked;
    public RandomAccessFile lockFile;
    public FileChannel lockChannel;
    public FileLock processLock;
    /**
     * Insertion order matters: index 0 is the oldest event and the first one pruneToLimits evicts.
     */
    public final ArrayList<UploadEvent> events = new ArrayList<UploadEvent>();
    /**
     * Maps a configuration scope to the epoch-millisecond time before which its events are not
     * ready.
     */
    public final LinkedHashMap<String, Long> scopeCooldowns = new LinkedHashMap<String, Long>();
    /**
     * Set by every load() call, even one that fails, so isLoaded also checks ioFailed.
     */
    public boolean loaded;
    /**
     * Set when a load could not read, recover or quarantine files; it makes isWritable false so a
     * later save cannot overwrite data still on disk, and the next load() resets it.
     */
    public boolean ioFailed;
    /**
     * Volatile so isWritable, which is not synchronized, sees a close made by another thread.
     */
    public volatile boolean closed;

    /**
     * Rejects null, empty, longer than 128 chars, and any char below 0x20 or equal to DEL; for
     * example "a\tb" fails because tab is 0x09. load applies it to event IDs.
     */
    public static boolean isValidScope(String scope) {
        if (scope == null || scope.isEmpty() || scope.length() > 128) {
            return false;
        }
        for (int i = 0; i < scope.length(); i++) {
            char ch = scope.charAt(i);
            if (ch < 0x20 || ch == 0x7f) return false;
        }
        return true;
    }

    /**
     * Places the queue file in the app's no-backup directory and tries to take
     * the process lock; without the lock the instance stays read-only.
     */
    public UploadQueue(Context context) {
        // getNoBackupFilesDir keeps the queue out of Android auto-backup.
        File dir = context.getNoBackupFilesDir();
        if (dir == null) throw new IllegalStateException("No app private directory available");
        Placeholder readerOpener = DEFAULT_OPENER;

        if (readerOpener == null) throw new IllegalArgumentException("UploadQueue input opener must not be null");
        // The directory must exist before the lock file is opened in "rw" mode.
        if (!dir.exists()) dir.mkdirs();
        this.queueFile = new File(dir, QUEUE_FILE_NAME);
        this.opener = readerOpener;
        File lock = new File(queueFile.getParentFile(), queueFile.getName() + ".lock");
        boolean ok = false;
        try {
            lockFile = new RandomAccessFile(lock, "rw");
            lockChannel = lockFile.getChannel();
            // tryLock returns null when another process holds the lock and throws
            // OverlappingFileLockException when this JVM already holds it through another
            // instance.
            processLock = lockChannel.tryLock();
            ok = processLock != null;
        } catch (IOException e) {
            LogUtils.e("UploadQueue process lock failed");
        } catch (OverlappingFileLockException e) {
            LogUtils.e("UploadQueue already owned in this process");
        }
        // Closes whatever was opened before the failure, so a read-only instance keeps no file
        // handles.
        if (!ok) releaseLock();
        locked = ok;
    }

    /** Returns whether the current process is the application's main process. */
    public static boolean isMainProcess(Context context) {
        // Expected name is the manifest process name, falling back to the package name when it is
        // missing or empty; a failing lookup counts as not main.
        final String expected;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            expected = info == null || info.processName == null || info.processName.isEmpty()
                    ? context.getPackageName() : info.processName;
        } catch (RuntimeException e) {
            return false;
        }
        String current = null;
        boolean found = false;
        try {
            // First choice: find this pid among the running app processes reported by
            // ActivityManager.
            Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
            if (service instanceof ActivityManager) {
                List<ActivityManager.RunningAppProcessInfo> processes =
                        ((ActivityManager) service).getRunningAppProcesses();
                if (processes != null) {
                    int pid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process != null && process.pid == pid) {
                            current = process.processName;
                            found = true;
                            break;
                        }
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }
        // Fallback when the pid was not listed: /proc/self/cmdline holds the process name followed
        // by a NUL byte, so the text up to the first NUL, within 256 bytes, is taken.
        if (!found) {
            FileInputStream in = null;
            try {
                in = new FileInputStream("/proc/self/cmdline");
                byte[] bytes = new byte[256];
                int read = in.read(bytes);
                if (read > 0) {
                    int end = 0;
                    while (end < read && bytes[end] != 0) end++;
                    current = new String(bytes, 0, end, UTF_8);
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    if (in != null) in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // An unknown or empty current name yields false rather than a match.
        return current != null && !current.isEmpty() && current.equals(expected);
    }

    /** Clears all events and cooldowns and deletes the queue, recovery and quarantined files. */
    public final synchronized boolean clearAll() {
        // A read-only instance clears nothing, neither memory nor disk.
        if (!isWritable()) return false;
        events.clear();
        scopeCooldowns.clear();
        // Each deletion result is ANDed in, so one failed delete makes the method return false
        // while the remaining files are still attempted.
        boolean cleaned = true;
        File temp = tempFile();
        if (temp.exists()) cleaned &= temp.delete();
        File backup = backupFile();
        if (backup.exists()) cleaned &= backup.delete();

        /*
         * Delete the main file; only if it cannot be deleted overwrite it with
         * an empty queue.
         */
        if (queueFile != null && queueFile.exists() && !queueFile.delete()) {
            try {
                cleaned &= writeAtomically(serialize(Collections.<UploadEvent>emptyList(),
                        Collections.<String, Long>emptyMap()));
            } catch (Exception e) {
                cleaned = false;
            }
        }
        File parent = queueFile.getParentFile();
        File[] files = parent == null ? null : parent.listFiles();
        if (files != null) {
            // Quarantined files are named queue name + ".corrupt." + timestamp, as made by
            // quarantineCorruptFile.
            String prefix = queueFile.getName() + QUEUE_CORRUPT_INFIX;
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    // A file that vanished between listing and deletion counts as cleaned.
                    cleaned &= !file.exists() || file.delete();
                }
            }
        }
        return cleaned;
    }

    /** Returns the number of events held in memory. */
    public final synchronized int size() {
        return events.size();
    }

    /**
     * Loads the persisted queue, recovering from temp/backup files and
     * quarantining invalid files. Returns the events evicted to fit the limits.
     */
    public final synchronized List<NamedCode> load() {
        // Reset first so a previous failure does not linger into this attempt.
        loaded = true;
        ioFailed = false;
        // Disabled instances report failure through ioFailed and keep their in-memory state
        // untouched.
        if (!locked || closed) {
            ioFailed = true;
            LogUtils.e("UploadQueue disabled: queue is not writable by this instance");
            return Collections.emptyList();
        }
        // Memory is rebuilt only from the file; nothing from a previous load survives.
        events.clear();
        scopeCooldowns.clear();
        // Recovery files are promoted before reading; on failure they are kept on disk for a later
        // attempt.
        if (!recoverFiles()) {
            ioFailed = true;
            LogUtils.e("UploadQueue recovery I/O failed; recovery files retained");
            return Collections.emptyList();
        }
        // No file and no recovery file means a first start with an empty queue.
        if (!queueFile.exists()) return Collections.emptyList();
        try {
            // readFileText enforces the byte limit; its limit exception is caught ahead of the
            // broader handlers so an oversized file is quarantined instead of retained.
            JSONTokener tokener = new JSONTokener(readFileText());
            Object token = tokener.nextValue();
            // nextClean() returns 0 only at end of input, so trailing text after the object, such
            // as a second object, makes the file invalid.
            if (!(token instanceof JSONObject) || tokener.nextClean() != 0) {
                throw new JSONException("queue must contain exactly one JSON object");
            }
            JSONObject root = (JSONObject) token;
            int version = root.optInt("version", -1);
            if (version != 1 && version != 2) throw new JSONException("unsupported queue version");
            JSONArray array = root.optJSONArray("events");
            if (array == null) throw new JSONException("missing events array");
            // Too many events rejects the whole file, which is then quarantined rather than
            // trimmed.
            if (array.length() > MAX_CAPACITY) throw new JSONException("too many queue events");
            if (version == 1) {
                /* A version 1 file is replaced by an empty queue in the current format. */
                save();
                backupFile().delete();
                return Collections.emptyList();
            }
            // Tracks whether the kept data differs from the file, so the file is rewritten once at
            // the end.
            boolean normalized = false;
            Object cooldownsValue = root.opt("scopeCooldowns");
            if (cooldownsValue != null && cooldownsValue != JSONObject.NULL) {
                if (!(cooldownsValue instanceof JSONObject)) {
                    throw new JSONException("scopeCooldowns must be an object");
                }
                JSONObject cooldownObject = (JSONObject) cooldownsValue;
                if (cooldownObject.length() > MAX_COOLDOWN_ENTRIES) {
                    throw new JSONException("too many scope cooldowns");
                }
                long loadedAt = System.currentTimeMillis();
                // Upper bound for stored cooldowns, derived by UploadManager.capDelay from the
                // load time and the one-hour maximum.
                long maxDeadline = UploadManager.capDelay(loadedAt, MAX_RETRY_DELAY_MS);
                Iterator<String> cooldownKeys = (Iterator<String>) cooldownObject.keys();
                for (; cooldownKeys.hasNext(); ) {
                    String scope = cooldownKeys.next();
                    Object value = cooldownObject.opt(scope);
                    // Keys must pass HttpsEndpoint.isSha256Hex and values must be integral JSON
                    // numbers; anything else is dropped and the file rewritten.
                    if (!HttpsEndpoint.isSha256Hex(scope)
                            || !(value instanceof Long || value instanceof Integer)) {
                        normalized = true;
                        continue;
                    }
                    long until = ((Number) value).longValue();
                    // Expired cooldowns are dropped instead of being kept as inert entries.
                    if (until <= loadedAt) {
                        normalized = true;
                        continue;
                    }
                    // For example, a stored Long.MAX_VALUE becomes maxDeadline and marks the file
                    // for rewrite.
                    long capped = Math.min(until, maxDeadline);
                    normalized |= capped != until;
                    /*
                     * Capping keeps a persisted value such as Long.MAX_VALUE
                     * from disabling a configuration scope forever.
                     */
                    scopeCooldowns.put(scope, capped);
                }
            }
            // IDs are added last in the check at 306, so only fully valid records claim an ID and
            // a later duplicate of a kept record is dropped.
            Set<String> seenIds = new HashSet<String>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    normalized = true;
                    continue;
                }
                // Missing fields read as empty strings or the -1 defaults, which the checks below
                // reject.
                String id = item.optString("eventId");
                String modelName = item.optString("modelName");
                String appId = item.optString("appId");
                String configScope = item.optString("configScope");
                long consumeTime = item.optLong("consumeTime", -1L);
                long createTime = item.optLong("createTime", -1L);
                int retryCount = item.optInt("retryCount", -1);
                // Model name must be non-empty, fit HttpsEndpoint.fitsLength(…, 128), and have no
                // leading or trailing whitespace.
                if (!isValidScope(id) || modelName == null
                        || modelName.isEmpty()
                        || !HttpsEndpoint.fitsLength(modelName, 128)
                        || modelName.trim().isEmpty()
                        || !modelName.equals(modelName.trim())) {
                    normalized = true;
                    continue;
                }
                boolean modelNameValid = true;
                // Same control-character rule as isValidScope, applied to the model name.
                for (int charIndex = 0; charIndex < modelName.length(); charIndex++) {
                    char ch = modelName.charAt(charIndex);
                    if (ch < 0x20 || ch == 0x7f) {
                        modelNameValid = false;
                        break;
                    }
                }
                if (!modelNameValid) {
                    normalized = true;
                    continue;
                }
                // appId follows the model-name rules with a 256 limit; the scope must be SHA-256
                // hex, consumeTime at least 0, createTime above 0 and retryCount at least 0.
                if (appId == null
                        || appId.isEmpty()
                        || !HttpsEndpoint.fitsLength(appId, 256)
                        || appId.trim().isEmpty()
                        || !appId.equals(appId.trim())
                        || !HttpsEndpoint.isSha256Hex(configScope) || consumeTime < 0 || createTime <= 0
                        || retryCount < 0 || !seenIds.add(id)) {
                    normalized = true;
                    continue;
                }
                Map<String, String> params = new LinkedHashMap<String, String>();
                Object rawParams = item.opt("params");
                // A missing or non-object params value drops only this event.
                if (!(rawParams instanceof JSONObject)) {
                    normalized = true;
                    continue;
                }
                JSONObject paramsObject = (JSONObject) rawParams;
                // More than 50 params fails the whole file, so it is quarantined rather than one
                // event being skipped.
                if (paramsObject.length() > 50) {
                    throw new JSONException("too many event params");
                }
                Iterator<String> it = (Iterator<String>) paramsObject.keys();
                boolean validParams = true;
                while (it.hasNext()) {
                    String key = it.next();
                    Object raw = paramsObject.opt(key);
                    // Any non-string value, such as a number, drops the event.
                    if (!(raw instanceof String)) {
                        validParams = false;
                        break;
                    }
                    params.put(key, (String) raw);
                }
                if (!validParams) {
                    normalized = true;
                    continue;
                }
                // UploadManager.normalizeParams may reject the map with null or return a changed
                // map; a change marks the file for rewrite.
                LinkedHashMap<String, String> acceptedParams = UploadManager.normalizeParams(params);
                if (acceptedParams == null) {
                    normalized = true;
                    continue;
                }
                normalized |= !acceptedParams.equals(params);
                UploadEvent event = new UploadEvent(id, modelName, consumeTime, createTime, appId, configScope,
                        acceptedParams);
                event.ocr_retryCount = retryCount;
                // The flag is stored under "firstAttemptPending" and defaults to false when
                // absent.
                event.ocr_is_upload = item.optBoolean("firstAttemptPending", false);
                // Negative deadlines become 0, and the result is capped at the one-hour bound.
                long deadline = Math.max(0L, item.optLong("nextAttemptTimeMs", 0L));
                event.nextAttemptTimeMs = Math.min(deadline, UploadManager.capDelay(System.currentTimeMillis(),
                        MAX_RETRY_DELAY_MS));
                Long scopeDeadline = scopeCooldowns.get(configScope);
                // An event is never ready before its scope's cooldown, so its own deadline is
                // raised to it.
                if (scopeDeadline != null && event.nextAttemptTimeMs < scopeDeadline) {
                    event.nextAttemptTimeMs = scopeDeadline;
                    normalized = true;
                }
                // Any change from the stored value forces a rewrite; a stored -5 becomes 0, for
                // example.
                normalized |= event.nextAttemptTimeMs != deadline;
                events.add(event);
            }
            // Events evicted to meet the limits are returned to the caller and also force a
            // rewrite.
            List<NamedCode> evictions = pruneToLimits();
            if (normalized || !evictions.isEmpty()) save();
            // Recovery files are deleted only after a full parse, so an interrupted load can retry
            // from them.
            backupFile().delete();
            tempFile().delete();
            return evictions;
        } catch (UploadQueue$FileLimitException e) {
            LogUtils.e("UploadQueue file exceeds limit; queue quarantined");
            events.clear();
            scopeCooldowns.clear();
            return quarantineCorruptFile();
        } catch (IOException e) {
            // A plain read error keeps the file in place and blocks writes through ioFailed, so
            // the unread data is not overwritten.
            LogUtils.e("UploadQueue load I/O failed; persisted queue retained");
            events.clear();
            scopeCooldowns.clear();
            ioFailed = true;
            return Collections.emptyList();
        } catch (JSONException e) {
            LogUtils.e("UploadQueue JSON invalid; queue quarantined");
            events.clear();
            scopeCooldowns.clear();
            return quarantineCorruptFile();
        } catch (RuntimeException e) {
            LogUtils.e("UploadQueue data invalid; queue quarantined");
            events.clear();
            scopeCooldowns.clear();
            return quarantineCorruptFile();
        }
    }

    /** Reads the queue file as UTF-8 and never trusts the declared file length as allocation input. */
    public final String readFileText() throws IOException {
        // A zero-length file is also treated as outside the limit and quarantined.
        long length = queueFile.length();
        if (length <= 0 || length > MAX_QUEUE_BYTES) {
            throw new UploadQueue$FileLimitException("queue file length outside limit");
        }
        FileInputStream in = new FileInputStream(queueFile);
        try {
            // The initial buffer is at most 8 KiB, so a huge reported length cannot force a large
            // allocation.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(length, 8192L));
            byte[] buffer = new byte[8192];
            long total = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                total += count;
                // The limit is checked again while reading in case the file grows after length()
                // was taken.
                if (total > MAX_QUEUE_BYTES) {
                    throw new UploadQueue$FileLimitException("queue file grew beyond limit");
                }
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    /** Moves the damaged file aside, then loads any remaining recovery file. */
    public final List<NamedCode> quarantineCorruptFile() {
        // Tries the name with the millisecond stamp, then with ".1" to ".999", and renames onto
        // the first free one; one failed rename ends the search.
        if (queueFile.exists()) {
            long stamp = System.currentTimeMillis();
            boolean moved = false;
            for (int i = 0; i < 1000; i++) {
                String suffix = i == 0 ? "" : "." + i;
                File quarantineFile = new File(queueFile.getParentFile(),
                        queueFile.getName() + QUEUE_CORRUPT_INFIX + stamp + suffix);
                if (quarantineFile.exists()) continue;
                moved = queueFile.renameTo(quarantineFile);
                break;
            }
            // If the file cannot be moved it stays in place and writes are blocked, so it is not
            // overwritten.
            if (!moved) {
                LogUtils.e("UploadQueue corrupt file quarantine failed; file retained");
                ioFailed = true;
                return Collections.emptyList();
            }
        }
        // With the main file gone, load() will promote a remaining temp or backup file through
        // recoverFiles and parse it.
        if (tempFile().exists() || backupFile().exists()) {
            return load();
        }
        return Collections.emptyList();
    }

    /**
     * Returns false only when a recovery file exists but could not become the queue file; an
     * existing queue file wins and recovery files stay until a successful load deletes them.
     */
    public final boolean recoverFiles() {
        File temp = tempFile();
        File backup = backupFile();
        if (queueFile.exists()) return true;
        boolean hasRecoveryFile = temp.exists() || backup.exists();
        if (!hasRecoveryFile) return true;
        // The temp file is preferred because writeAtomically syncs it fully before any rename, so
        // it is the newest complete copy.
        if (temp.exists()) {
            return temp.renameTo(queueFile) || queueFile.exists();
        }
        if (backup.exists() && backup.renameTo(queueFile)) return true;
        // hasRecoveryFile is true here, so the result depends only on whether the queue file now
        // exists.
        return queueFile.exists() || !hasRecoveryFile;
    }

    public final synchronized ListResult save() {
        // Nothing is written or evicted on a read-only instance.
        if (!isWritable()) return new ListResult(Collections.emptyList(), false);
        // Expired cooldowns are removed before writing so they are not persisted.
        pruneCooldowns(System.currentTimeMillis());
        List<NamedCode> evicted = pruneToLimits();
        try {
            boolean committed = writeAtomically(serialize(events, scopeCooldowns));
            // Evictions are reported even when the write fails, because memory has already been
            // trimmed.
            return new ListResult(evicted, committed);
        } catch (Exception e) {
            LogUtils.e("UploadQueue save failed");
            return new ListResult(evicted, false);
        }
    }

    /** Closes this instance and releases the process lock; repeated calls are harmless. */
    public final synchronized void close() {
        // Set before releasing the lock so isWritable turns false first.
        closed = true;
        releaseLock();
    }

    /**
     * Releases the lock, then the channel, then the file, each guarded so one failure does not
     * skip the rest; nulling the fields makes repeated calls do nothing.
     */
    public final void releaseLock() {
        try {
            if (processLock != null) processLock.release();
        } catch (IOException ignored) {
        }
        try {
            if (lockChannel != null) lockChannel.close();
        } catch (IOException ignored) {
        }
        try {
            if (lockFile != null) lockFile.close();
        } catch (IOException ignored) {
        }
        processLock = null;
        lockChannel = null;
        lockFile = null;
    }

    /** Adds an event, applying any active scope cooldown, and persists the queue. */
    public final synchronized ItemsResult enqueue(UploadEvent event) {
        // Unlike save, this throws when read-only instead of returning a failed result.
        if (!isWritable()) throw new IllegalStateException("UploadQueue is read-only");
        pruneCooldowns(System.currentTimeMillis());
        Long scopeDeadline = scopeCooldowns.get(event.ocr_config_signature);
        if (scopeDeadline != null && scopeDeadline > System.currentTimeMillis()) {
            // The event's own deadline is only raised, never lowered.
            event.nextAttemptTimeMs = Math.max(event.nextAttemptTimeMs, scopeDeadline);
        }
        // Appended at the end, so it is the last candidate for eviction; it can still be evicted
        // when it alone exceeds the byte budget.
        events.add(event);
        List<NamedCode> evicted = pruneToLimits();
        boolean committed;
        try {
            committed = writeAtomically(serialize(events, scopeCooldowns));
        } catch (Exception e) {
            LogUtils.e("UploadQueue save failed");
            committed = false;
        }
        // The last flag reports whether the new event survived pruning, independent of whether the
        // write succeeded.
        return new ItemsResult(evicted, committed, containsEvent(event.ocr_eventId));
    }

    public final synchronized boolean containsEvent(String eventId) {
        if (eventId == null) return false;
        for (UploadEvent event : events) {
            if (eventId.equals(event.ocr_eventId)) return true;
        }
        return false;
    }

    /** Sets a scope's cooldown deadline and delays every event of that scope to it. */
    public final synchronized ListResult setScopeCooldown(String configScope, long delayMs) {
        if (!isWritable()) throw new IllegalStateException("UploadQueue is read-only");
        // The scope must be SHA-256 hex and the delay positive.
        if (!HttpsEndpoint.isSha256Hex(configScope) || delayMs <= 0) {
            throw new IllegalArgumentException("Invalid upload scope cooldown");
        }
        long now = System.currentTimeMillis();
        pruneCooldowns(now);
        // The stored deadline is the smaller of delayMs and the bound from UploadManager.capDelay.
        long nextAttempt = Math.min(delayMs, UploadManager.capDelay(now, MAX_RETRY_DELAY_MS));
        /*
         * Keep the cooldown map bounded by dropping the entry with the earliest
         * deadline when a new scope is added to a full map.
         */
        Long current = scopeCooldowns.get(configScope);
        // An existing cooldown is never shortened by a later call.
        if (current != null) nextAttempt = Math.max(current, nextAttempt);
        if (current == null && scopeCooldowns.size() >= MAX_COOLDOWN_ENTRIES) {
            String oldest = null;
            long oldestAt = Long.MAX_VALUE;
            for (Map.Entry<String, Long> entry : scopeCooldowns.entrySet()) {
                if (entry.getValue() < oldestAt) {
                    oldest = entry.getKey();
                    oldestAt = entry.getValue();
                }
            }
            if (oldest != null) scopeCooldowns.remove(oldest);
        }
        scopeCooldowns.put(configScope, nextAttempt);
        // Events of the scope are raised to the new deadline so their own deadlines agree with the
        // map.
        for (UploadEvent event : events) {
            if (configScope != null && configScope.equals(event.ocr_config_signature)) {
                event.nextAttemptTimeMs = Math.max(event.nextAttemptTimeMs, nextAttempt);
            }
        }
        // save also prunes expired cooldowns and limits before writing.
        return save();
    }

    /** Selects entries whose cooldown deadline has expired; never removes them. */
    public final synchronized ArrayList<UploadEvent> findReadyEvents(String scope, Set<String> exclude, long now) {
        ArrayList<UploadEvent> out = new ArrayList<UploadEvent>();
        for (UploadEvent event : events) {
            // Skips events whose flag is set, the opposite filter to hasReadyEvent and
            // findReadyEvent. A null scope matches every scope.
            if ((scope != null && !scope.equals(event.ocr_config_signature)) || event.ocr_is_upload) continue;
            Long scopeDeadline = scopeCooldowns.get(event.ocr_config_signature);
            long readyAt = scopeDeadline == null ? event.nextAttemptTimeMs
                    : Math.max(event.nextAttemptTimeMs, scopeDeadline);
            if (readyAt <= now && (exclude == null || !exclude.contains(event.ocr_eventId))) {
                // The limit is checked only for events that are ready, so the scan stops once 20
                // are collected.
                if (out.size() >= MAX_QUERY_SIZE) break;
                out.add(event);
            }
        }
        return out;
    }

    public final synchronized boolean hasReadyEvent(String scope, HashSet<String> exclude, long now) {
        for (UploadEvent event : events) {
            // Only events with the flag set are considered; exclude must not be null, because
            // contains is called on it directly.
            if ((scope != null && !scope.equals(event.ocr_config_signature)) || !event.ocr_is_upload) continue;
            Long scopeDeadline = scopeCooldowns.get(event.ocr_config_signature);
            long readyAt = scopeDeadline == null ? event.nextAttemptTimeMs
                    : Math.max(event.nextAttemptTimeMs, scopeDeadline);
            if (readyAt <= now && !exclude.contains(event.ocr_eventId)) return true;
        }
        return false;
    }

    /**
     * Not synchronized itself; every caller shown holds the instance lock. Deadlines equal to now
     * count as expired.
     */
    public final void pruneCooldowns(long now) {
        Iterator<Map.Entry<String, Long>> iterator = scopeCooldowns.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() <= now) iterator.remove();
        }
    }

    /** Returns the first event awaiting its first attempt whose deadline has passed, or null. */
    public final synchronized UploadEvent findReadyEvent(String scope, long now) {
        for (UploadEvent event : events) {
            if ((scope != null && !scope.equals(event.ocr_config_signature)) || !event.ocr_is_upload) continue;
            Long scopeDeadline = scopeCooldowns.get(event.ocr_config_signature);
            long readyAt = scopeDeadline == null ? event.nextAttemptTimeMs
                    : Math.max(event.nextAttemptTimeMs, scopeDeadline);
            if (readyAt <= now) {
                return event;
            }
        }
        return null;
    }

    /** Returns the earliest deadline after {@code now} for the scope, or Long.MAX_VALUE if none. */
    public final synchronized long nextReadyTime(String scope, long now) {
        // Considers events whatever their flag; Long.MAX_VALUE means nothing is pending after now.
        long earliest = Long.MAX_VALUE;
        for (UploadEvent event : events) {
            Long scopeDeadline = scopeCooldowns.get(event.ocr_config_signature);
            long readyAt = scopeDeadline == null ? event.nextAttemptTimeMs
                    : Math.max(event.nextAttemptTimeMs, scopeDeadline);
            // Example: readyAt values 900, 1500 and 1200 with now 1000 give 1200, since 900 is
            // already due.
            if ((scope != null && !scope.equals(event.ocr_config_signature)) || readyAt <= now || readyAt >= earliest) {
                continue;
            }
            earliest = readyAt;
        }
        return earliest;
    }

    /** Removes by event ID and returns false for a null or unknown ID. */
    public final synchronized boolean removeEvent(String eventId) {
        // Only memory changes; callers persist with save. Only the first event with the ID is
        // removed.
        if (!isWritable()) return false;
        if (eventId == null) return false;
        Iterator<UploadEvent> iterator = events.iterator();
        while (iterator.hasNext()) {
            if (eventId.equals(iterator.next().ocr_eventId)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public final synchronized boolean isLoaded() {
        return loaded && !ioFailed && !closed;
    }

    public final boolean isWritable() {
        return locked && !ioFailed && !closed;
    }

    /** Removes the given events from memory without persisting and returns those that were queued. */
    public final synchronized List<UploadEvent> removeEvents(ArrayList<UploadEvent> batch) {
        // Reuses removeEvent, which re-enters the same monitor; like it, nothing is written to
        // disk.
        if (!isWritable()) return Collections.emptyList();
        if (batch.isEmpty()) return Collections.emptyList();
        ArrayList<UploadEvent> acknowledged = new ArrayList<UploadEvent>();
        for (UploadEvent event : batch) {
            if (event != null && removeEvent(event.ocr_eventId)) acknowledged.add(event);
        }
        return acknowledged;
    }

    /** Removes the sent events and persists the queue if any of them were still queued. */
    public final synchronized ListResult acknowledgeEvents(ArrayList<UploadEvent> sentEvents) {
        if (!isWritable()) return new ListResult(Collections.emptyList(), false);
        // An empty batch counts as committed because there is nothing to write.
        if (sentEvents.isEmpty()) return new ListResult(Collections.emptyList(), true);
        boolean removed = false;
        for (UploadEvent sent : sentEvents) {
            for (Iterator<UploadEvent> iterator = events.iterator(); iterator.hasNext(); ) {
                UploadEvent current = iterator.next();
                // Each sent ID removes at most one queued event.
                if (sent.ocr_eventId.equals(current.ocr_eventId)) {
                    iterator.remove();
                    removed = true;
                    break;
                }
            }
        }
        // No matching event means the file already reflects memory, so no write is made.
        if (!removed) return new ListResult(Collections.emptyList(), true);
        return save();
    }

    /**
     * Always writes version 2; the cooldowns key is left out when empty, which load treats as no
     * cooldowns.
     */
    public static String serialize(List<UploadEvent> events, Map<String, Long> scopeCooldowns) throws JSONException {
        JSONArray array = new JSONArray();
        for (UploadEvent event : events) array.put(toJson(event));
        JSONObject root = new JSONObject();
        root.put("version", 2);
        root.put("events", array);
        if (scopeCooldowns != null && !scopeCooldowns.isEmpty()) {
            JSONObject cooldowns = new JSONObject();
            for (Map.Entry<String, Long> entry : scopeCooldowns.entrySet()) {
                cooldowns.put(entry.getKey(), entry.getValue());
            }
            root.put("scopeCooldowns", cooldowns);
        }
        return root.toString();
    }

    /**
     * The keys here must match the names load reads, such as "configScope" for
     * ocr_config_signature and "firstAttemptPending" for ocr_is_upload.
     */
    public static JSONObject toJson(UploadEvent event) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("eventId", event.ocr_eventId);
        item.put("modelName", event.modelName);
        item.put("consumeTime", event.consumeTime);
        item.put("createTime", event.createTime);
        item.put("appId", event.appId);
        item.put("configScope", event.ocr_config_signature);
        item.put("retryCount", event.ocr_retryCount);
        item.put("firstAttemptPending", event.ocr_is_upload);
        item.put("nextAttemptTimeMs", event.nextAttemptTimeMs);
        JSONObject params = new JSONObject();
        for (Map.Entry<String, String> param : event.params.entrySet()) {
            params.put(param.getKey(), param.getValue());
        }
        item.put("params", params);
        return item;
    }

    /** Writes to a temp file and swaps it in, keeping a backup until the swap succeeds. */
    public final boolean writeAtomically(String content) {
        // Only checks the lock, not ioFailed or closed; public callers check isWritable first.
        if (!locked) return false;
        if (queueFile.getParentFile() == null) return false;
        File temp = tempFile();
        File backup = backupFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(content.getBytes(UTF_8));
            out.flush();
            // sync forces the bytes to storage before the rename, so a crash leaves either the old
            // file or a complete temp file.
            out.getFD().sync();
        } catch (IOException e) {
            LogUtils.e("UploadQueue write failed");
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            temp.delete();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
        // Fast path: rename the temp file over the queue file, then drop any stale backup.
        if (temp.renameTo(queueFile)) {
            backup.delete();
            return true;
        }
        backup.delete();
        // Fallback when replacing fails: move the current file to the backup name first, then
        // install the temp file.
        boolean backedUp = !queueFile.exists() || queueFile.renameTo(backup);
        boolean installed = backedUp && temp.renameTo(queueFile);
        if (installed) {
            backup.delete();
            return true;
        }
        // If installing failed, the backup is moved back so the previous queue is not lost.
        if (backedUp && backup.exists() && !queueFile.exists()) {
            backup.renameTo(queueFile);
        }
        temp.delete();
        LogUtils.e("UploadQueue atomic replace failed");
        return false;
    }

    public final File tempFile() {
        // Recovery copy written by writeAtomically and promoted first by recoverFiles.
        return new File(queueFile.getParentFile(), queueFile.getName() + QUEUE_TMP_SUFFIX);
    }

    public final File backupFile() {
        // Previous queue file kept during the fallback swap in writeAtomically.
        return new File(queueFile.getParentFile(), queueFile.getName() + QUEUE_BAK_SUFFIX);
    }

    /** Removes old/excess entries and returns their {@link NamedCode} snapshot. */
    public final List<NamedCode> pruneToLimits() {
        // Event budget: 10 MiB minus the bytes the cooldowns add to an empty document, but never
        // below the empty document's size; if serialization fails the full 10 MiB is used.
        long maxBytes = MAX_QUEUE_BYTES;
        try {
            long empty = serialize(Collections.<UploadEvent>emptyList(),
                    Collections.<String, Long>emptyMap()).getBytes(UTF_8).length;
            long cooldowns = Math.max(0L, serialize(Collections.<UploadEvent>emptyList(), scopeCooldowns)
                    .getBytes(UTF_8).length - empty);
            maxBytes = Math.max(empty, MAX_QUEUE_BYTES - cooldowns);
        } catch (Exception ignored) {
        }
        // Retry counts are recorded before eviction so the returned NamedCode entries can carry
        // them.
        Map<String, Integer> retryById = new LinkedHashMap<String, Integer>();
        for (UploadEvent event : events) retryById.put(event.ocr_eventId, event.ocr_retryCount);
        long emptyBytes = Long.MAX_VALUE;
        try {
            emptyBytes = serialize(Collections.<UploadEvent>emptyList(), Collections.<String, Long>emptyMap())
                    .getBytes(UTF_8).length;
        } catch (Exception e) {
            emptyBytes = Long.MAX_VALUE;
        }
        if (maxBytes < emptyBytes) {
            throw new IllegalArgumentException("UploadQueue byte limit cannot hold an empty queue");
        }
        ArrayList<String> evicted = new ArrayList<String>();
        // The count cap is enforced first by dropping the oldest events.
        while (events.size() > MAX_CAPACITY) {
            evicted.add(events.remove(0).ocr_eventId);
        }
        ArrayList<Long> sizes = new ArrayList<Long>(events.size());
        long total = emptyBytes;
        int invalid = 0;
        // Each event's serialized size is measured; one that fails to serialize counts as invalid
        // and is never added to the total.
        for (UploadEvent event : events) {
            long size = -1;
            try {
                size = toJson(event).toString().getBytes(UTF_8).length;
            } catch (Exception ignored) {
            }
            sizes.add(size);
            if (size < 0) invalid++;
            else total += size;
        }
        // Array elements are joined by commas: 3 events of 100, 200 and 300 bytes give empty size
        // + 600 + 2.
        if (events.size() > 1) total += events.size() - 1L;
        // Evicts from the front until no invalid event remains and the total fits, so older valid
        // events ahead of an invalid one are evicted too.
        while (!events.isEmpty() && (invalid > 0 || total > maxBytes)) {
            int beforeCount = events.size();
            UploadEvent removed = events.remove(0);
            long removedSize = sizes.remove(0);
            evicted.add(removed.ocr_eventId);
            if (removedSize < 0) {
                invalid--;
            } else {
                total -= removedSize;
            }
            // Removing any but the last remaining event also removes one separator comma.
            if (beforeCount > 1) total--;
        }
        List<String> evictedIds = evicted.isEmpty()
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(evicted);
        if (evictedIds.isEmpty()) return Collections.emptyList();
        ArrayList<NamedCode> memento = new ArrayList<NamedCode>(evictedIds.size());
        for (String id : evictedIds) {
            Integer retry = retryById.get(id);
            // An ID not found in the map is reported with retry count 0.
            memento.add(new NamedCode(id, retry == null ? 0 : retry.intValue()));
        }
        return Collections.unmodifiableList(memento);
    }

    /**
     * Used for every byte conversion of the queue text, on reading and on writing.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Placeholder DEFAULT_OPENER = new Placeholder();
    private static final String QUEUE_FILE_NAME = "hna_upload_queue.json";
    private static final String QUEUE_TMP_SUFFIX = ".tmp";
    private static final String QUEUE_BAK_SUFFIX = ".bak";
    /**
     * Marks quarantined copies; clearAll deletes every file starting with the queue name plus this
     * infix.
     */
    private static final String QUEUE_CORRUPT_INFIX = ".corrupt.";

}
