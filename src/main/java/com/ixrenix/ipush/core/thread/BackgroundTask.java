/*
 * Runs a subclass's doInBackground on a shared five-thread pool and reports to the main thread
 * through a Handler. execute stores the params, posts a 0x10 message that makes MainHandler call
 * onPreExecute, then hands the FutureTask to the pool. When the work ends, normally or by
 * throwing, WorkerCallable posts a 0x11 message so that MainHandler calls onPostExecute with the
 * result or with null. Each instance owns one FutureTask, so execute is meant to be called once
 * per instance.
 */
package com.ixrenix.ipush.core.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 抽象任务thread utils
 */
public abstract class BackgroundTask<T, R> {

    /**
     * Shared by every task; with five threads, further tasks wait in the pool's queue.
     */
    public static final Executor THREAD_POOL = Executors.newFixedThreadPool(5);

    /**
     * Bound to the main looper, so onPreExecute and onPostExecute run on the main thread whatever
     * thread calls execute.
     */
    public Handler handler = new MainHandler();

    public T[] args;
    public WorkerCallable worker = new WorkerCallable(args);
    /**
     * A FutureTask runs its callable at most once, so a second execute on the same instance does
     * not run doInBackground again.
     */
    public FutureTask<R> future = new FutureTask<>(worker);

    public abstract void onPreExecute();

    public abstract R doInBackground(T... params);

    public abstract void onPostExecute(R result);

    public void execute(T... params) {
        this.args = params;
        Message msg = Message.obtain(handler);
        msg.what = 0x10;
        msg.obj = new TaskMessage<BackgroundTask<T, R>>(this, null);
        msg.sendToTarget();
        THREAD_POOL.execute(future);
    }

    /**
     * 结果
     */
    public static class TaskMessage<D> {
        public BackgroundTask task;
        public D data;

        public TaskMessage(BackgroundTask task, D data) {
            this.task = task;
            this.data = data;
        }
    }

    public class WorkerCallable implements Callable<R> {
        public final T[] args;

        public WorkerCallable(T... args) {
            this.args = args;
        }

        @Override
        public R call() {
            R res;
            try {
                // the worker is built before execute() stores the params, so read them from the task
                res = doInBackground(BackgroundTask.this.args);
            } catch (Throwable e) {
                Message msg = Message.obtain(handler);
                msg.what = 0x11;
                msg.obj = new TaskMessage<>(BackgroundTask.this, null);
                msg.sendToTarget();
                // The rethrown error is captured by the FutureTask rather than reaching the pool
                // thread, and onPostExecute has already been queued with null.
                throw e;
            }
            Message msg = Message.obtain(handler);
            msg.what = 0x11;
            msg.obj = new TaskMessage<>(BackgroundTask.this, res);
            msg.sendToTarget();
            return res;
        }
    }

    public static class MainHandler extends Handler {

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TaskMessage taskMessage = (TaskMessage) msg.obj;
            switch (msg.what) {
                case 0x10: {
                    taskMessage.task.onPreExecute();
                    break;
                }
                case 0x11: {
                    // data is null when doInBackground threw, and also when it returned null.
                    taskMessage.task.onPostExecute(taskMessage.data);
                    break;
                }
            }
        }
    }

}
