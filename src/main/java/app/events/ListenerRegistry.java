package app.events;

import java.lang.reflect.Method;

import criteria.Criterion;

import dispatch.Subscriber;

public interface ListenerRegistry {
    /**
     * Count of registered subscribers.
     */
    int getListenerSize();

    void addListener(Class<?> eventType, Object target, Method method);

    void removeListener(Criterion<Subscriber> predicate);
}
