/*
 * Runs tasks on one HandlerThread that is created when first needed. start creates the thread and
 * a Handler bound to its Looper. execute, schedule and scheduleDelayed post tasks through that
 * Handler, and each calls start first if there is no Handler yet. shutdown asks the thread to quit
 * once the messages already due are handled, then drops both references, so a later post starts a
 * new thread. Every method is synchronized on the worker, so thread and handler always change
 * together.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundWorker implements DocumentEventSource {
  public HandlerThread thread;
  public Handler handler;
  public Logger logger = ClientFactory.createLogger();
  public String threadName;

  public BackgroundWorker(String threadName) {
    this.threadName = threadName;
  }

  @Override
  public synchronized void start() {
    if (thread == null) {
      thread = new HandlerThread(threadName);
      thread.start();

      handler = new Handler(thread.getLooper());
    }

    describe("start");
  }

  @Override
  public synchronized void shutdown() {
    if (thread != null) {
      thread.quitSafely();

      describe("stop");
    }
    this.thread = null;
    this.handler = null;
  }

  @Override
  public synchronized void execute(final Task task) {
    if (handler == null) start();
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            task.run();
          }
        });
  }

  /**
   * 遅延実行
   *
   * @param task 実行したい内容
   * @param delayTime standby時間
   */
  @Override
  public synchronized void schedule(final Task task, long delayTime) {
    if (handler == null) start();
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            task.run();
          }
        },
        delayTime);
  }

  @Override
  public synchronized void scheduleDelayed(final Task task, long delayMillis) {
    if (handler == null) start();
    // postAtTime reads its second argument as an absolute time on the SystemClock.uptimeMillis
    // clock, not as a delay counted from now.
    handler.postAtTime(
        new Runnable() {
          @Override
          public void run() {
            task.run();
          }
        },
        delayMillis);
  }

  /**
   * Builds a label such as "name start() : BackgroundWorker@hash, HandlerThread@hash". It
   * dereferences thread, so start must have run before it is called.
   */
  public final synchronized String describe(String message) {
    return threadName
        + ' '
        + message
        + "() : "
        + getClass().getSimpleName()
        + '@'
        + Integer.toHexString(hashCode())
        + ", HandlerThread@"
        + Integer.toHexString(thread.hashCode());
  }
}
