/*
 * Contract for adding reflective listeners, counting them and removing those a predicate accepts.
 */
package app.events;

import java.lang.reflect.Method;

import com.google.common.base.Predicate;

import dispatch.Subscriber;

public interface ListenerRegistry {
    int getListenerSize();

    void addListener(Class<?> eventType, Object target, Method method);

    void removeListener(Predicate<Subscriber> predicate);
}
