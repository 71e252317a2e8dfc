/*
 * Holds the logging switch and the message formatting for the library. A volatile showLog flag
 * gates every logging entry point. Arguments are joined by buildPayload into a per-thread reused
 * StringBuilder capped at 3500 characters, then prefixed with the caller's file, method and line
 * taken from the current stack. setShowLog and onNativeLibraryLoaded share NATIVE_LOG_LOCK, so the
 * flag reaches VpuMoreCardPic whichever of the two runs first. TAG is kept separately through
 * setTAG and getTAG.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.utils;

import com.pelrofen.CallerLogInfo;
import com.pelrofen.StringBuilderLocal;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

/**
 * @Description: 反馈日志相关
 */
public class LogUtils {
    /** 默认日志 TAG。 */
    private static final String DEFAULT_TAG = "LogUtils_Pelrofen";
    /** Android TAG 长度限制。 */
    private static final int MAX_TAG_LENGTH = 23;
    /** 单条格式化日志的最大长度。 */
    private static final int MAX_LOG_PAYLOAD_LENGTH = 3500;
    /** 超过该容量后不再缓存 StringBuilder，避免单次大日志占用长期内存。 */
    private static final int MAX_RETAINED_BUILDER_CAPACITY = 4096;
    /** 调用者所在的栈深度偏移。 */
    private static final int DEFAULT_STACK_TRACE_ELEMENT_INDEX = 1;
    /** 序列化 native 日志开关与加载状态，避免竞态。 */
    private static final Object NATIVE_LOG_LOCK = new Object();

    /**
     * Read by getTAG and written only through setTAG; the shown formatting code does not read it.
     */
    private static volatile String TAG = DEFAULT_TAG;
    /**
     * Starts false, so no message is assembled until setShowLog(true) is called.
     */
    private static volatile boolean showLog = false;
    /**
     * Only ever set to true, and only while holding NATIVE_LOG_LOCK; once true, every later
     * setShowLog pushes the flag to native code.
     */
    private static volatile boolean nativeLibraryLoaded = false;

    /**
     * 每个线程复用的 StringBuilder 缓存。
     */
    private static final ThreadLocal<StringBuilder> sBuilderLocal = new StringBuilderLocal();

    /**
     * 日志级别
     */
    public enum LogLevel {
        /**
         * 级别：VERBOSE
         */
        v,
        /**
         * 级别：DEBUG
         */
        d,
        /**
         * 级别：INFO
         */
        i,
        /**
         * 级别：ERROR
         */
        e,
        /**
         * 级别：WARN
         */
        w,
        wtf

    }

    private LogUtils(){

    }


    /**
     * 格式化日志，正常只需要自己拼接要打印的日志，但是有时使用可能需要显示关注该日志的哪个部分可在前面添加大写的关键字。\n
     * 示例：log("USER",压机类型为",天地,当压机头接触到产品时的位置为",10);
     * 其中USER为关键字，该关键字可以任意，若不需要关键字，可直接写成:log("压机类型为",天地,当压机头接触到产品时的位置为",10);
     *
     * @param args
     *            (输入可变参数列表)
     */
    public static void log(Object... args) {
        // logWithLevel repeats this check, so this return only saves the call; behaviour matches
        // calling logWithLevel with level d.
        if (!showLog) {
            return;
        }
        logWithLevel(LogLevel.d, args);
    }

    /**
     * 等同于 log(Object...)。
     *
     * @param args
     */
    public static void logShow(Object... args) {
        log(args);
    }

    /**
     * 打印指定级别日志
     *
     * @param level
     *            日志级别
     * @param args
     *            参数列表
     */
    public static void logShowLogLevel(LogLevel level, Object... args) {
        // Has no check of its own; logWithLevel drops the call when logging is off or level is
        // null.
        logWithLevel(level, args);
    }

    private static void logWithLevel(LogLevel level, Object... args) {
        if (!showLog) {
            return;
        }
        if (level == null) {
            return;
        }
        // 仅组装日志内容，不输出到 LogCat。
        String msg = buildPayload(args);
        // The frame index is fixed at 3, so which frame counts as the caller depends on how many
        // frames lie between the caller and this method; the length check keeps a shallow stack
        // from indexing out of bounds.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2 + DEFAULT_STACK_TRACE_ELEMENT_INDEX) {
            StackTraceElement callerStackTraceElement = stackTrace[2 + DEFAULT_STACK_TRACE_ELEMENT_INDEX];
            String callerName = "[" + callerStackTraceElement.getFileName() + ":" + callerStackTraceElement.getMethodName() + ":" + callerStackTraceElement.getLineNumber() + "] ";
            msg = callerName + msg;
        }
    }

    /**
     * 输出 DEBUG 级别日志。
     *
     * @param logMsg 日志内容
     */
    public static void d(String logMsg) {
        logWithLevel(LogLevel.d, logMsg);
    }

    /**
     * 输出 INFO 级别日志。
     *
     * @param logMsg 日志内容
     */
    public static void i(String logMsg) {
        logWithLevel(LogLevel.i, logMsg);
    }

    /**
     * 输出 ERROR 级别日志。
     *
     * @param logMsg 日志内容
     */
    public static void e(String logMsg) {
        logWithLevel(LogLevel.e, logMsg);
    }

    /** DEBUG log with a caller tag. */
    public static void d(String tag, String logMsg) {
        // The tag is passed as the first vararg, so it becomes the first word of the payload, as
        // in " MyTag hello", and the TAG field is left unchanged.
        logWithLevel(LogLevel.d, tag, logMsg);
    }

    /** ERROR log with a caller tag. */
    public static void e(String tag, String logMsg) {
        logWithLevel(LogLevel.e, tag, logMsg);
    }

    /**
     * 输出 WARN 级别日志。
     *
     * @param logMsg 日志内容
     */
    public static void w(String logMsg) {
        logWithLevel(LogLevel.w, logMsg);
    }

    /**
     * 输出 VERBOSE 级别日志。
     *
     * @param logMsg 日志内容
     */
    public static void v(String logMsg) {
        logWithLevel(LogLevel.v, logMsg);
    }

    /**
     * 输出 WTF 级别日志。
     *
     * @param logMsg 日志内容
     */
    public static void wtf(String logMsg) {
        logWithLevel(LogLevel.wtf, logMsg);
    }

    /**
     * 是否开启日志开关
     *
     */
    public static void  setShowLog(boolean showLog) {
        // Holding the lock keeps the flag write and the native update together against
        // onNativeLibraryLoaded; before the library is loaded only the field changes, and
        // onNativeLibraryLoaded pushes it later.
        synchronized (NATIVE_LOG_LOCK) {
            LogUtils.showLog = showLog;
            if (nativeLibraryLoaded) {
                syncNativeLogStateLocked();
            }
        }
    }

    /**
     * 原生库加载后同步 native 日志开关。
     */
    public static void onNativeLibraryLoaded() {
        synchronized (NATIVE_LOG_LOCK) {
            nativeLibraryLoaded = true;
            syncNativeLogStateLocked();
        }
    }

    /**
     * The caller must hold NATIVE_LOG_LOCK. A LinkageError such as an unbound native method is
     * swallowed, and since nativeLibraryLoaded stays true, the next setShowLog tries again.
     */
    private static void syncNativeLogStateLocked() {
        try {
            boolean enabled = showLog;
            VpuMoreCardPic.SetLogEnabled(enabled);
        } catch (LinkageError ignored) {
            // 原生库不可用时忽略。
        }
    }

    /**
     * 检查是否允许输出调试日志。
     *
     * @return true: 输出日志; false: 不输出日志
     */
    public static boolean isDebuggable(){
        return isShowLog();
    }

    /**
     * 检查是否开启日志开关
     *
     * @return true: 开启日志; false: 关闭日志
     */
    public static boolean isShowLog(){
        return showLog;
    }

    /**
     * 设置 LogCat TAG；null 或空字符串回退到默认值，超过 23 个字符按 Android 限制截断。
     */
    public static void setTAG(String TAG) {
        // A 30-character tag, for example, is stored as its first 23 characters.
        if (TAG == null || TAG.length() == 0) {
            LogUtils.TAG = DEFAULT_TAG;
        } else if (TAG.length() > MAX_TAG_LENGTH) {
            LogUtils.TAG = TAG.substring(0, MAX_TAG_LENGTH);
        } else {
            LogUtils.TAG = TAG;
        }
    }

    /**
     * 获取当前 LogCat TAG。
     *
     * @return 当前 TAG
     */
    public static String getTAG() {
        return TAG;
    }

    /**
     * Each non-null argument is written with a leading space, and nulls are skipped without one. A
     * Throwable contributes only its simple class name, and a toString that throws a
     * RuntimeException is replaced by a placeholder.
     */
    private static String buildPayload(Object... args) {
        StringBuilder builder = sBuilderLocal.get();
        builder.setLength(0);
        boolean truncated = false;
        if (args != null) {
            for (Object arg : args) {
                if (arg == null || truncated) {
                    continue;
                }
                String text;
                if (arg instanceof Throwable) {
                    // 只记录异常类名，不读取异常消息。
                    text = arg.getClass().getSimpleName();
                } else {
                    try {
                        text = String.valueOf(arg);
                    } catch (RuntimeException ignored) {
                        text = "<toString failed>";
                    }
                }
                // One character is reserved for the leading space. With 3490 characters already
                // written, available is 9, so a 20-character text adds a space and 9 characters to
                // reach 3500, truncation is set, and every later argument is skipped.
                int available = MAX_LOG_PAYLOAD_LENGTH - builder.length() - 1;
                if (available <= 0) {
                    truncated = true;
                } else {
                    builder.append(' ');
                    if (text.length() > available) {
                        builder.append(text, 0, available);
                        truncated = true;
                    } else {
                        builder.append(text);
                    }
                }
            }
        }
        // The marker adds 12 characters, so a truncated payload is at most 3512 characters long.
        if (truncated) {
            builder.append(" [truncated]");
        }
        String payload = builder.toString();
        // A builder that truncated or grew past 4096 is dropped from the ThreadLocal, so the next
        // get() starts a fresh one; otherwise it is cleared for reuse. The payload string has
        // already been copied out by toString, so clearing it is safe here.
        if (truncated || builder.capacity() > MAX_RETAINED_BUILDER_CAPACITY) {
            sBuilderLocal.remove();
        } else {
            builder.setLength(0);
        }
        return payload;
    }

    private static CallerLogInfo getLogInfo(int callStackIndex) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack != null && stack.length > callStackIndex) {
            StackTraceElement callerStackTraceElement = stack[callStackIndex];
            return new CallerLogInfo(callerStackTraceElement.getFileName(), callerStackTraceElement.getMethodName(), callerStackTraceElement.getLineNumber());
        }
        return new CallerLogInfo("Unknown", "Unknown", 0);
    }

    /**
     * Produces the same "[file:method:line] message" layout as the prefix built in logWithLevel.
     */
    private static String createLog( CallerLogInfo logInfo, String message) {
        return new StringBuilder()
                .append("[")
                .append(logInfo.fileName)
                .append(":")
                .append(logInfo.methodName)
                .append(":")
                .append(logInfo.lineNumber)
                .append("] ")
                .append(message)
                .toString();
    }


}
