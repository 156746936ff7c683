package shutdown;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shuts the service down and waits up to 120 of the given units for its tasks to finish.
 */
public class ShutdownHook implements Runnable {
    private static final long TIMEOUT = 120;
    private final ExecutorService service;
    private final TimeUnit unit;

    public ShutdownHook(ExecutorService service, TimeUnit unit) {
        this.service = service;
        this.unit = unit;
    }

    @Override
    public void run() {
        try {
            service.shutdown();
            service.awaitTermination(TIMEOUT, unit);
        } catch (InterruptedException e) {
            // the VM is exiting anyway
        }
    }
}
