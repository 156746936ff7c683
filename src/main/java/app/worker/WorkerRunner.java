/*
 * Runs a Task and returns its result; annotated for worker-thread use.
 */
package app.worker;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface WorkerRunner {
    <T> T run(Task<T> task);

    interface Task<T> {
        T execute();
    }
}
