/*
 * Calls a subscriber's listener method with the event, or with no arguments when the method takes
 * none, as a Runnable task. Unchecked exceptions and errors from the method propagate unchanged.
 * Any checked throwable is wrapped in a RuntimeException, since run cannot declare it.
 */
package dispatch;

import org.squirrelframework.foundation.event.SquirrelEvent;

import reflect.ReflectionUtils;

/**
 * Delivers one event to one subscriber on an executor thread.
 */
public class EventRunnable implements Runnable {
    private final Subscriber subscriber;
    private final SquirrelEvent event;

    public EventRunnable(Subscriber subscriber, SquirrelEvent event) {
        this.subscriber = subscriber;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            ReflectionUtils.invoke(subscriber.target, subscriber.method,
                    subscriber.takesEvent ? new Object[]{event} : new Object[0]);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
