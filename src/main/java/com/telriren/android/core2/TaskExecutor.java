/*
 * Holds one process-wide set of executors: a CPU pool sized to the processor count, a small
 * bounded pool that drops its oldest waiting task when full, a cached pool that grows on demand,
 * and a HandlerThread for callbacks. The single instance is built on first use through
 * InstanceHolder, and static methods route each task to the matching executor. The callback thread
 * starts lazily, on the first postToCallbackThread call.
 */
package com.telriren.android.core2;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
  private static final String label = decrypt("", 6);
  private final HandlerThread callbackThread;
  private final ThreadPoolExecutor cachedPool;
  private final ThreadPoolExecutor cpuPool;
  private final ThreadPoolExecutor ioPool;

  private TaskExecutor() {
    int processors = Runtime.getRuntime().availableProcessors();
    // With an unbounded queue, the pool never grows past its core size, e.g. 8 processors give 8
    // threads even though the maximum is 11.
    this.cpuPool = new ThreadPoolExecutor(processors, processors + 3, 0L, TimeUnit.MILLISECONDS,
      new LinkedBlockingQueue(), new NamedThreadFactory());
    // Runs two to four threads with room for four waiting tasks; once four run and four wait, a
    // new task evicts the oldest waiting one instead of being rejected.
    this.ioPool = new ThreadPoolExecutor(2, 4, 0L, TimeUnit.MILLISECONDS,
      new LinkedBlockingQueue(4), new NamedThreadFactory(),
      new ThreadPoolExecutor.DiscardOldestPolicy());
    // A SynchronousQueue holds no tasks, so each task goes to an idle thread or to a new one;
    // threads above the single core thread exit after 5 seconds idle.
    this.cachedPool = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 5000L, TimeUnit.MILLISECONDS,
      new SynchronousQueue(), new NamedThreadFactory());
    // Created here but started only when the first callback is posted.
    this.callbackThread = new HandlerThread(decrypt("", 14));
  }

  public static TaskExecutor getInstance() {
    // InstanceHolder is initialised on first access, and class initialisation builds the instance
    // once, even under concurrent calls.
    return InstanceHolder.instance;
  }

  public static void executeCpu(Runnable task) {
    getInstance().cpuPool.execute(task);
  }

  public static void executeCached(Runnable task) {
    getInstance().cachedPool.execute(task);
  }

  /**
   * synchronized stops two callers from both calling start, which a Thread allows only once.
   */
  public static synchronized void postToCallbackThread(Runnable task) {
    if (getInstance().callbackThread == null) {
      return;
    }
    if (getInstance().callbackThread.isAlive()) {
      // getLooper waits until the started thread has prepared its looper, so the post right after
      // start below does not race the looper's creation.
      new Handler(getInstance().callbackThread.getLooper()).post(task);
      return;
    }
    getInstance().callbackThread.start();
    new Handler(getInstance().callbackThread.getLooper()).post(task);
  }

  public static class InstanceHolder {
    static final TaskExecutor instance = new TaskExecutor();
  }

  // Decodes a hex string with a chained XOR keyed by the given value.
  private static String decrypt(String encrypted, int seedValue) {
    try {
      byte[] encryptedBytes = new byte[encrypted.length() / 2];
      char[] encryptedChars = encrypted.toCharArray();
      for (int byteIndex = 0; byteIndex < encryptedBytes.length; byteIndex++) {
        encryptedBytes[byteIndex] = (byte) ((byte) "".indexOf(
          encryptedChars[byteIndex * 2]) << 4 |
          "".indexOf(encryptedChars[byteIndex * 2 + 1]));
      }
      byte seed = (byte) (seedValue ^ 0x50);
      byte decrypted = (byte) (encryptedBytes[0] ^ 0x69);
      encryptedBytes[0] = decrypted;
      for (int byteIndex = 1; byteIndex < encryptedBytes.length; byteIndex++) {
        decrypted = (byte) (decrypted ^ encryptedBytes[byteIndex] ^ seed);
        encryptedBytes[byteIndex] = decrypted;
      }
      return new String(encryptedBytes, "");
    } catch (Exception decryptException) {
      return "";
    }
  }

  public static class NamedThreadFactory implements ThreadFactory {
    // Decodes a hex string with a chained XOR keyed by the given value.
    private static String decrypt(String encrypted, int seedValue) {
      try {
        byte[] encryptedBytes = new byte[encrypted.length() / 2];
        char[] encryptedChars = encrypted.toCharArray();
        for (int byteIndex = 0; byteIndex < encryptedBytes.length; byteIndex++) {
          encryptedBytes[byteIndex] = (byte) ((byte) "".indexOf(
            encryptedChars[byteIndex * 2]) << 4 |
            "".indexOf(encryptedChars[byteIndex * 2 + 1]));
        }
        // Uses the same chain as the other decoders, with 0x52 in the seed and 0x66 applied to the
        // first byte.
        byte seed = (byte) (seedValue ^ 0x52);
        byte decrypted = (byte) (encryptedBytes[0] ^ 0x66);
        encryptedBytes[0] = decrypted;
        for (int byteIndex = 1; byteIndex < encryptedBytes.length; byteIndex++) {
          decrypted = (byte) (decrypted ^ encryptedBytes[byteIndex] ^ seed);
          encryptedBytes[byteIndex] = decrypted;
        }
        return new String(encryptedBytes, "");
      } catch (Exception decryptException) {
        return "";
      }
    }

    @Override
    public Thread newThread(Runnable task) {
      // Every pool thread gets the same decoded name; daemon status and priority are inherited
      // from the creating thread.
      Thread newThread = new Thread(task);
      newThread.setName(decrypt("", 65));
      return newThread;
    }
  }
}
