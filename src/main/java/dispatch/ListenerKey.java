/*
 * Tests whether a Subscriber matches one event type, target and method, as a Guava predicate. The
 * target is compared by identity, the event type with equals, and the method null-safely, so a
 * null method matches only a subscriber whose method is null.
 */
package dispatch;

import java.lang.reflect.Method;
import java.util.Objects;

import com.google.common.base.Predicate;

/**
 * Accepts the subscribers of one target's method for exactly one event type.
 */
public class ListenerKey implements Predicate<Subscriber> {
    private final Class<?> eventType;
    private final Object target;
    private final Method method;

    public ListenerKey(Class<?> eventType, Object target, Method method) {
        this.eventType = eventType;
        this.target = target;
        this.method = method;
    }

    @Override
    public boolean apply(Subscriber subscriber) {
        return subscriber.target == target && eventType.equals(subscriber.eventType)
                && Objects.equals(method, subscriber.method);
    }
}
