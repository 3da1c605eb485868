/*
 * Runs submitted tasks on a lazily built ThreadPoolExecutor, which is rebuilt whenever the
 * previous one was shut down. execute() creates the executor if needed and submits the task under
 * a lock on WorkerPool.class, which all instances share. shutdown() stops the executor and clears
 * the field, so the next execute starts a fresh one.
 */
package app.download;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerPool {

    public int corePoolSize;
    public int maxPoolSize;
    /**
     * volatile so the unlocked first check in ensureExecutor sees a fully published executor.
     */
    public volatile ThreadPoolExecutor executor;

    public WorkerPool(int corePoolSize, int maxPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
    }

    public final void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (WorkerPool.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    ThreadFactory factory = Executors.defaultThreadFactory();
                    // The deque is unbounded, so once corePoolSize threads are busy, tasks wait in
                    // the queue. Threads beyond corePoolSize are only added when the queue refuses
                    // a task, which it does not do, and the 3000 ms idle timeout applies only to
                    // such threads. DiscardPolicy silently drops any task the executor rejects.
                    executor = new ThreadPoolExecutor(
                            corePoolSize, maxPoolSize, 3000,
                            TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                            factory,
                            new ThreadPoolExecutor.DiscardPolicy());
                }
            }
        }
    }

    public void shutdown() {
        synchronized (WorkerPool.class) {
            if (executor != null && !executor.isShutdown() && !executor.isTerminating() && !executor.isTerminated()) {
                // shutdownNow interrupts running tasks and drops queued ones.
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    /**
     * 提交任务
     *
     * @param task 任务
     */
    public void execute(Runnable task) {
        synchronized (WorkerPool.class) {
            ensureExecutor();

            executor.execute(task);
        }
    }
}
