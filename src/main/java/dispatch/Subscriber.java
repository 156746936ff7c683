package dispatch;

import java.lang.reflect.Method;
import java.util.Objects;

import org.squirrelframework.foundation.event.AsyncEventListener;

/**
 * One listener method of a target for one event type. The method takes either no parameter or one
 * that the event type can be passed to. A target that is an AsyncEventListener is notified on the
 * bus's executor.
 */
public class Subscriber {
    public final Class<?> eventType;
    public final Object target;
    public final Method method;
    public final boolean async;
    public final boolean takesEvent;

    public Subscriber(Class<?> eventType, Object target, Method method) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length > 1
                || (parameterTypes.length == 1 && !parameterTypes[0].isAssignableFrom(eventType))) {
            throw new IllegalArgumentException(method + " cannot take " + eventType.getName());
        }
        this.eventType = eventType;
        this.target = target;
        this.method = method;
        this.async = target instanceof AsyncEventListener;
        this.takesEvent = parameterTypes.length == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Subscriber)) {
            return false;
        }
        Subscriber other = (Subscriber) o;
        return eventType.equals(other.eventType) && target == other.target && method.equals(other.method);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventType, System.identityHashCode(target), method);
    }
}
