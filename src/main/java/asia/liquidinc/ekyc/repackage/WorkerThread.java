package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * {@link ExecutorService} 구현체. HandlerThread 기반 백그라운드 태스크 실행.
 * threadName별 독립된 Looper를 가지며 지연 실행(postDelayed)과 절대시간 예약(postAt)을 지원한다.
 * 내부 스레드 재생성 메커니즘(ensureThread)을 통해 스레드가 죽어도 자동 복구한다.
 */
public class WorkerThread implements ExecutorService {

    public HandlerThread thread;
    public Handler       handler;
    public String        threadName;

    /**
     * 생성자. 지정한 이름으로 HandlerThread를 식별한다.
     *
     * @param threadName 스레드 식별명
     */
    public WorkerThread(String threadName) {
        this.threadName = threadName;
    }

    /**
     * HandlerThread와 Handler를 생성 후 시작한다.
     */
    @Override
    public void start() {
        // Each call creates a new thread. A running one must be stopped first, or it keeps its
        // looper alive.
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * HandlerThread를 안전하게 종료하고 참조를 해제한다.
     */
    @Override
    public void shutdown() {
        if (thread != null) {
            // quitSafely runs messages already due but drops delayed ones not yet due.
            thread.quitSafely();
        }
        thread = null;
        handler = null;
    }

    /**
     * Recreates the thread when it is missing, interrupted or has ended, so posts made after
     * shutdown() still run.
     */
    public final void ensureThread() {
        if (thread == null || handler == null || thread.isInterrupted() || !thread.isAlive()) {
            shutdown();
            start();
        }
    }

    /**
     * 태스크를 {@link Handler}를 통해 백그라운드 스레드에 게시한다.
     * 스레드가 dead 상태이면 재생성 후 게시한다.
     *
     * @param runnable 게시할 태스크
     */
    @Override
    public void execute(Task runnable) {
        ensureThread();
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                });
    }

    /**
     * 태스크를 {@link Handler}를 통해 지정 지연 후 백그라운드 스레드에 게시한다.
     * 스레드가 dead 상태이면 재생성 후 게시한다.
     *
     * @param runnable 게시할 태스크
     * @param delayMillis 지연 시간 (밀리초)
     */
    @Override
    public void schedule(Task runnable, long delayMillis) {
        ensureThread();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                },
                delayMillis);
    }

    /**
     * 태스크를 절대 시각(uptimeMillis 기준)에 예약 게시한다.
     * 핸들러가 null이면 스레드를 먼저 시작한다.
     *
     * @param runnable 예약할 태스크
     * @param uptimeMillis 예약 절대 시각 (SystemClock.uptimeMillis() 기준)
     */
    @Override
    public void scheduleDelayed(Task runnable, long uptimeMillis) {
        // Only a missing handler restarts the thread here. A dead thread that still has a handler
        // reference is not replaced.
        if (handler == null) {
            start();
        }
        handler.postAtTime(
                new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                },
                uptimeMillis);
    }
}
