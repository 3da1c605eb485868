/*
 * Lazily creates one shared WorkerPool with three core and three maximum threads, using
 * double-checked locking on the holder class.
 */
package app.download;

public class WorkerPoolHolder {
    public static WorkerPool instance;

    public static WorkerPool getInstance() {
        if (instance == null) {
            synchronized (WorkerPoolHolder.class) {
                if (instance == null) {
                    instance = new WorkerPool(3, 3);
                }
            }
        }

        return instance;
    }
}
