/*
 * Runs a subclass-supplied Executable on a private single-thread executor and reports its progress
 * through an optional RepoCallback. Subclasses call prepare and then start, or prepareAndStart.
 * Each start wraps the work in a fresh task, and cancel acts only on the most recent one. The task
 * and cancel share a flag and the task's lock, so once a task is cancelled or has finished, no
 * further callbacks fire for it.
 */
package com.zalnolia.hnairlib.data_repo.common_impl;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通用数据仓库抽象类
 */
@SuppressWarnings("unused")
public abstract class CommonRepo<D> implements Repo {
  private RepoCallback<D> mRepoCallback;

  /**
   * With a single thread, tasks from repeated start calls run one after another in submission
   * order.
   */
  private ExecutorService mExecutorPool = Executors.newSingleThreadExecutor();
  private Executable<D> mExecutable;
  private CommonRepoDataTask mTask;

  public void setRepoCallback(RepoCallback<D> repoCallback) {
    mRepoCallback = repoCallback;
  }

  protected final void prepare(Executable<D> executor) {
    mExecutable = executor;
  }

  protected final void start() {
    // Replaces any earlier task reference, so an older task that is still queued or running can no
    // longer be cancelled through this repo.
    mTask = new CommonRepoDataTask();
    mExecutorPool.execute(mTask);
  }

  protected final void prepareAndStart(Executable<D> executor) {
    prepare(executor);
    start();
  }

  /**
   * @deprecated 使用 {@link #prepare(Executable)} 替代
   */
  @Deprecated
  protected final void prepareStart(Executable<D> executor) {
    // Only stores the executable; unlike prepareAndStart, it does not start the task.
    prepare(executor);
  }

  @Override
  public final void cancel() {
    cancel(true);
  }

  protected void cancel(boolean isNeedCallback) {
    if (mTask != null && !mTask.mIsCanceled) {
      mTask.cancel(isNeedCallback);
    }
  }

  /**
   * 通用数据仓库任务
   */
  private class CommonRepoDataTask implements Runnable {
    /**
     * Set by cancel and also after a normal finish, so a later cancel finds it true and sends no
     * callbacks.
     */
    private volatile boolean mIsCanceled = false;

    @Override
    public void run() {
      try {
        synchronized (this) {
          if (mIsCanceled) {
            return;
          }
          if (mRepoCallback != null) {
            mRepoCallback.onStarted();
          }
        }
        if (mIsCanceled) {
          return;
        }
        // Runs outside the lock so that cancel can proceed meanwhile; if it does, the check below
        // drops the result. prepare must come first, or this call throws and the error is reported
        // through onFailed.
        D data = mExecutable.execute();
        synchronized (this) {
          if (mIsCanceled) {
            return;
          }
          if (mRepoCallback != null) {
            mRepoCallback.onSucceed(data);
          }
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
        synchronized (this) {
          if (mIsCanceled) {
            return;
          }
          if (mRepoCallback != null) {
            mRepoCallback.onFailed(throwable);
          }
        }
      } finally {
        synchronized (this) {
          if (mIsCanceled) {
            return;
          }
          if (mRepoCallback != null) {
            mRepoCallback.onCompleted();
          }
          mIsCanceled = true;
        }
      }
    }

    private synchronized void cancel(boolean isNeedCallback) {
      if (mIsCanceled) {
        return;
      }
      mIsCanceled = true;
      if (isNeedCallback) {
        if (mRepoCallback != null) {
          mRepoCallback.onCanceled();
        }
        if (mRepoCallback != null) {
          mRepoCallback.onCompleted();
        }
      }
    }
  }
}
