package com.telriren.android.collector;

import android.content.Context;

import com.telriren.android.collector.core.Collector;
import com.telriren.android.connect.binder.ComponentIntentService;
import com.telriren.android.connect.binder.ComponentServiceSource;
import com.telriren.android.connect.binder.ForegroundServiceConnection;
import com.telriren.android.connect.binder.HexServiceConnection;
import com.telriren.android.connect.binder.KeyguardProvider;
import com.telriren.android.connect.binder.PackageNameService;
import com.telriren.android.connect.binder.ProviderConfigReader;
import com.telriren.android.connect.binder.ProviderIdSource;
import com.telriren.android.connect.binder.ReflectiveProvider;
import com.telriren.android.connect.binder.ReflectiveProviderSource;
import com.telriren.android.connect.binder.RemoteIdConnection;
import com.telriren.android.connect.binder.SecondaryServiceSource;
import com.telriren.android.connect.binder.SignatureHashService;
import com.telriren.android.connect.binder.SignedTokenService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CollectorManager {

    private static final String decodedTag = decrypt("", 26);
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    private long startTime;

    private static volatile CollectorManager instance = null;

    private CollectorResults result;

    public CollectorResults getResult() {
        return result;
    }

    private String stackTraceOf(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static CollectorManager getInstance() {
        if (instance == null) {
            synchronized (CollectorManager.class) {
                if (instance == null) {
                    instance = new CollectorManager();
                }
            }
        }
        return instance;
    }

    private CollectorManager() {
    }

    private void init(Context context) {
        result = new CollectorResults();

        ManagerCallback callback = new ManagerCallback(this);
        Collector[] collectors = new Collector[]{
                new ReflectiveProvider(context, callback),
                new HexServiceConnection(context, callback),
                new SignatureHashService(context, callback),
                new SignedTokenService(context, callback),
                new ProviderIdSource(context, callback),
                new SecondaryServiceSource(context, callback),
                new ComponentServiceSource(context, callback),
                new ComponentIntentService(context, callback),
                new ReflectiveProviderSource(context, callback),
                new ProviderConfigReader(context, callback),
                new PackageNameService(context, callback),
                new KeyguardProvider(context, callback),
                new RemoteIdConnection(context, callback),
                new ForegroundServiceConnection(context, callback)
        };

        for (Collector item : collectors) {
            try {
                submit(new CollectorTask(this, item));
            } catch (Exception e) {
                break;
            }
        }
    }

    private static String decrypt(String data, int offset) {
        try {


            int tag_len = data.length() / 2;
            char[] tag_chars = data.toCharArray();
            byte[] datas = new byte[tag_len];

            for (int i = 0; i < tag_len; i++) {
                datas[i] = (byte) (("".indexOf(tag_chars[2 * i]) << 4) | "".indexOf(tag_chars[2 * i + 1]));
            }

            byte c = (byte) (0x45 ^ offset);
            datas[0] ^= 6;
            byte v = datas[0];
            for (int i = 1; i < tag_len; i++) {
                v = (byte) (datas[i] ^ v ^ c);
                datas[i] = v;
            }
            return new String(datas, "");
        } catch (Exception ex) {
            return "";
        }
    }

    public static ThreadPoolExecutor getExecutor(CollectorManager manager) {
        return manager.executor;
    }

    public void start(Context context) {
        try {
            /**
             * record the time
             */
            startTime = System.currentTimeMillis();

            /**
             * init what to collect
             */
            init(context);

        } catch (Exception e) {
        }
    }

    private void submit(Runnable task) {
        executor.submit(task);
    }

    private void runCollector(Collector collector) {
        long stopped = System.currentTimeMillis();

        /**
         * only one thread can run here
         */
        synchronized (CollectorManager.class) {
            CollectorResult item = null;

            try {

                if (collector.isEnabled() || collector.getDetail() != null) {

                    item = CollectorResult.create(
                            collector,
                            stopped - startTime
                    );

                    result.add(item);
                }

            } catch (Exception e) {


                item = CollectorResult.create(
                        stackTraceOf(e),
                        stopped - startTime
                );

                result.add(item);

                return;
            }
        }
    }

    public static void dispatchCollector(CollectorManager manager, Collector collector) {
        manager.runCollector(collector);
    }
}
