/*
 * Runs one Executable at a time on a private single-thread executor and reports the outcome
 * through a RepoCallback. Each startTask creates a new CommonRepoDataTask, and only that latest
 * task can be reached by cancel. cancel and run both go through claim(), so once cancel claims a
 * task its result or execute failure is dropped. The callback and executable are read from the
 * repo's fields when used, so changing them while a task is queued affects that task.
 */
package com.melrefen.airlines.data.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 远程数据（任务）
 */
public abstract class CommonRepo<D> implements Repo {

    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public Executable executable;

    public RepoCallback callback;
    public CommonRepoDataTask dataTask;

    private Executable getExecutable() {
        return executable;
    }

    private RepoCallback getCallback() {
        return callback;
    }

    /**
     * 取消当前任务；参数为 true 时通知回调 onCanceled 与 onCompleted。
     */
    public void cancel(boolean mayInterruptIfRunning) {
        // With false the task is marked finished silently, so its later result is dropped with no
        // onCanceled or onCompleted.
        if(dataTask!=null&& !dataTask.isFinished()){
            dataTask.cancelTask(mayInterruptIfRunning);
        }
    }

    public final void setExecutable(Executable executable) {
        this.executable = executable;
    }

    //执行任务
    public final void executeTask(Executable executable) {
        setExecutable(executable);
        startTask();
    }

    public void setCallback(RepoCallback callback) {
        this.callback = callback;
    }

    //初始化任务
    public final void startTask() {
        dataTask = new CommonRepoDataTask();
        executor.execute(dataTask);
    }

    //远程数据任务
    public class CommonRepoDataTask implements Runnable {
        public volatile boolean finished = false;

        boolean isFinished() {
            return finished;
        }

        void cancelTask(boolean canceled) {
            finish(canceled);
        }

        /**
         * Synchronized so that only one caller moves finished from false to true and gets true
         * back.
         */
        private synchronized boolean claim() {
            if (finished) {
                return false;
            }
            finished = true;
            return true;
        }

        private void finish(boolean canceled) {
            if (!claim()) {
                return;
            }
            if (canceled) {
                if (getCallback() != null) {
                    getCallback().onCanceled();
                }
                if (getCallback() != null) {
                    getCallback().onCompleted();
                }
            }
        }

        @Override
        public void run() {
            boolean delivered = false;
            try {
                if (finished) {
                    return;
                }

                if (getCallback() != null) {
                    getCallback().onStarted();
                }

                // Checked again because cancel may arrive while onStarted runs.
                if (finished) {
                    return;
                }

                Object result = getExecutable().execute();

                if (!claim()) {
                    return;
                }
                delivered = true;

                if (getCallback() != null) {
                    getCallback().onSucceed(result);
                }
            } catch (Throwable e) {
                // An exception from execute after a cancel is swallowed. One thrown by onSucceed
                // skips claim and still reaches onFailed.
                if (!delivered && !claim()) {
                    return;
                }
                delivered = true;

                if (getCallback() != null) {
                    getCallback().onFailed(e);
                }
            } finally {
                // Only a delivered outcome gets onCompleted here; a canceled run receives it only
                // through finish(true).
                if (!delivered) {
                    return;
                }

                if (getCallback() != null) {
                    getCallback().onCompleted();
                }
                finished = true;
            }
        }
    }
}
