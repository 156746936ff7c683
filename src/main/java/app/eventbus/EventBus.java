/*
 * Keeps subscribers (event type, target object, method) in an EventDispatcher and delivers each
 * SquirrelEvent to every subscriber whose event type is assignable from the event's class. The
 * first addListener(Class, Object, Method) obtains the dispatcher from ServiceLocator.Default, and
 * the first add creates the subscriber set; before that, counting, removing and firing do nothing.
 * Synchronous subscribers are invoked on the calling thread while holding the target's monitor.
 * Async ones go to an ExecutorService found in ServiceCache, then ServiceLocator, or else to a
 * single daemon-thread pool that is built, registered for shutdown and cached for later calls. The
 * notifiable flag gates all delivery.
 */
package app.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import shutdown.ShutdownHook;

import app.events.ListenerRegistry;
import app.events.ServiceCache;
import app.events.ServiceLocator;

import com.google.common.base.Predicate;

import collect.FilteringIterator;

import reflect.ReflectionUtils;

import meta.ReflectionInfo;

import dispatch.EventRunnable;
import dispatch.Subscriber;
import dispatch.ListenerKey;
import dispatch.EventDispatcher;

import org.squirrelframework.foundation.event.SquirrelEvent;

public abstract class EventBus implements ListenerRegistry {
    /**
     * Null until the first addListener(Class, Object, Method); every other method checks for null,
     * so a bus with no registrations holds no dispatcher.
     */
    private EventDispatcher eventDispatcher;
    /**
     * When false, fireEvent notifies no one, while registration and removal keep working.
     */
    private boolean notifiable = true;

    @Override
    public int getListenerSize() {
        // Returns 0 both before any registration and after removeAllListeners, which nulls the
        // set.
        if (this.eventDispatcher != null && this.eventDispatcher.subscribers != null) {
            return this.eventDispatcher.subscribers.size();
        }

        return 0;
    }

    @Override
    public void addListener(Class<?> eventType, Object target, Method method) {

        if (this.eventDispatcher == null) {
            // A null result from the locator would make the next line throw NullPointerException.
            this.eventDispatcher = ServiceLocator.Default.get(EventDispatcher.class, null, null);
        }

        if (this.eventDispatcher.subscribers == null) {
            // LinkedHashSet keeps registration order, which fireEvent follows, and ignores a
            // Subscriber equal to one already present, as Subscriber's equals and hashCode decide.
            this.eventDispatcher.subscribers = new LinkedHashSet<>();
        }
        this.eventDispatcher.subscribers.add(new Subscriber(eventType, target, method));
    }

    /**
     * Takes the first public method, inherited ones included, whose name matches; with overloads
     * the pick depends on getMethods order, which is unspecified, and an unknown name passes a
     * null method on to addListener.
     */
    public void addListener(Class<?> eventType, Object target, String methodName) {
        Class<?> targetClass = target.getClass();
        // touches ReflectionUtils so it is initialised before the lookup
        ReflectionInfo reflection = ReflectionUtils.INFO;
        // first public method with the given name, or null
        Method method = null;
        for (Method candidate : targetClass.getMethods()) {
            if (candidate.getName().equals(methodName)) {
                method = candidate;
                break;
            }
        }
        addListener(eventType, target, method);
    }

    /**
     * Subscribers are visited in set order; if ReflectionUtils.invoke throws for a synchronous
     * one, the rest of the snapshot is not notified and the Throwable reaches the caller.
     */
    public void fireEvent(final SquirrelEvent event) throws Throwable {
        if (eventDispatcher != null && isNotifiable()) {
            AbstractCollection subscribers = eventDispatcher.subscribers;
            if (subscribers != null) {
                // iterate over a snapshot so listeners may change the set while being notified
                Subscriber[] snapshot = (Subscriber[]) subscribers.toArray(new Subscriber[subscribers.size()]);
                for (int i = 0; i < snapshot.length; i++) {
                    // A subscriber registered for SquirrelEvent matches every event here, while
                    // one registered for a subclass matches only that subclass and its subtypes.
                    if (snapshot[i].eventType.isAssignableFrom(event.getClass())) {
                        final Subscriber subscriber = snapshot[i];
                        if (!subscriber.eventType.isAssignableFrom(event.getClass())) {
                            throw new IllegalArgumentException();
                        }
                        // Async delivery returns before the listener runs, so its exceptions
                        // cannot propagate out of this call.
                        if (subscriber.async) {
                            ServiceCache serviceCache = ServiceCache.INSTANCE;
                            // The key is the ExecutorService class name, so any executor another
                            // user of ServiceCache.INSTANCE stores under it is picked up here.
                            Object cached = serviceCache.cache.get(ExecutorService.class.getName());
                            if (cached == null) {
                                try {
                                    cached = ServiceLocator.Default.get(ExecutorService.class, null, null);
                                } catch (Exception e) {
                                    // no executor registered; a fallback is created below
                                }
                                if (cached != null) {
                                    // A registered object that is not an ExecutorService is
                                    // rejected instead of being cached.
                                    if (!ExecutorService.class.isAssignableFrom(cached.getClass())) {
                                        throw new IllegalArgumentException();
                                    }
                                    serviceCache.cache.put(ExecutorService.class.getName(), cached);
                                }
                            }
                            Executor executor = cached != null ? ExecutorService.class.cast(cached) : null;

                            if (executor == null) {
                                // single-thread executor that is shut down when the VM exits
                                TimeUnit unit = TimeUnit.SECONDS;
                                // With one thread, async deliveries from this pool run one at a
                                // time in submission order, and daemon threads do not keep the VM
                                // alive.
                                ExecutorService service = Executors.newFixedThreadPool(1, new ThreadFactory() {
                                    @Override
                                    public Thread newThread(Runnable r) {
                                        Thread t = Executors.defaultThreadFactory().newThread(r);
                                        t.setDaemon(true);
                                        return t;
                                    }
                                });
                                String hookName = "DelayedShutdownHook-for-" + service;
                                ShutdownHook shutdownHook = new ShutdownHook(service, unit);

                                // Ends true only when the runtime-environment property is set and
                                // ApiProxy.getCurrentEnvironment returns non-null; any reflection
                                // failure clears it.
                                boolean onAppEngine = true;
                                if (System.getProperty("com.google.appengine.runtime.environment") != null) {
                                    try {
                                        if (Class.forName("com.google.apphosting.api.ApiProxy")
                                                .getMethod("getCurrentEnvironment").invoke(null) == null) {
                                            onAppEngine = false;
                                        }
                                    } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                                        onAppEngine = false;
                                    }
                                } else {
                                    onAppEngine = false;
                                }

                                ThreadFactory factory;
                                // The hook thread comes from currentRequestThreadFactory only in
                                // that environment; elsewhere the default factory is used.
                                if (!onAppEngine) {
                                    factory = Executors.defaultThreadFactory();
                                } else {
                                    try {
                                        factory = (ThreadFactory) Class.forName("com.google.appengine.api.ThreadManager")
                                                .getMethod("currentRequestThreadFactory").invoke(null);
                                    } catch (IllegalAccessException | ClassNotFoundException | NoSuchMethodException e) {
                                        throw new RuntimeException("Couldn't invoke ThreadManager.currentRequestThreadFactory", e);
                                    } catch (InvocationTargetException e) {
                                        // Errors and RuntimeExceptions raised by the factory
                                        // lookup are rethrown as they are; checked ones are
                                        // wrapped in RuntimeException.
                                        Throwable cause = e.getCause();
                                        Objects.requireNonNull(cause);
                                        if (cause instanceof Error) {
                                            throw (Error) cause;
                                        }
                                        if (!(cause instanceof RuntimeException)) {
                                            throw new RuntimeException(cause);
                                        }
                                        throw (RuntimeException) cause;
                                    }
                                }

                                Thread thread = factory.newThread(shutdownHook);
                                try {
                                    thread.setName(hookName);
                                } catch (SecurityException e) {
                                    // keep the default thread name
                                }
                                // The JVM starts this thread when it begins shutting down.
                                Runtime.getRuntime().addShutdownHook(thread);

                                if (!ExecutorService.class.isAssignableFrom(service.getClass())) {
                                    throw new IllegalArgumentException();
                                }
                                // Cached so later async deliveries reuse this pool instead of
                                // building another.
                                ServiceCache.INSTANCE.cache.put(ExecutorService.class.getName(), service);
                                executor = service;
                            }
                            executor.execute(new EventRunnable(subscriber, event));

                        } else {
                            // Holding the target's monitor serializes synchronous deliveries to
                            // one target across threads, and against any other code that locks
                            // that object.
                            synchronized (subscriber.target) {
                                Method method = subscriber.method;
                                ReflectionUtils.invoke(subscriber.target, method,
                                        subscriber.takesEvent ? new Object[]{event} : new Object[0]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the set rather than clearing it; the dispatcher is kept and the next addListener
     * creates a fresh set.
     */
    public void removeAllListeners() {
        if (eventDispatcher != null) {
            eventDispatcher.subscribers = null;
        }
    }

    public void removeListener(Class<?> eventType, Object target) {
        if (eventDispatcher != null && eventDispatcher.subscribers != null) {
            Iterator<Subscriber> iterator = eventDispatcher.subscribers.iterator();
            while (iterator.hasNext()) {
                Subscriber subscriber = iterator.next();
                // Target is compared by identity and event type by equals, so every matching
                // subscriber is removed whatever its method.
                if (subscriber.target == target && eventType.equals(subscriber.eventType)) {
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Removes at most one subscriber, the first FilteringIterator yields for this key; a null
     * result removes nothing.
     */
    public void removeListener(Class<?> eventType, Object target, Method method) {
        if (eventDispatcher != null && eventDispatcher.subscribers != null) {
            Iterator<Subscriber> iterator = eventDispatcher.subscribers.iterator();
            ListenerKey key = new ListenerKey(eventType, target, method);
            Subscriber subscriber = (Subscriber) new FilteringIterator(iterator, key).next();

            if (subscriber != null) {
                eventDispatcher.subscribers.remove(subscriber);
            }
        }
    }

    /**
     * Resolves the name as the String overload of addListener does, so the same name selects the
     * first public method of that name.
     */
    public void removeListener(Class<?> eventType, Object target, String methodName) {
        Class<?> targetClass = target.getClass();
        // touches ReflectionUtils so it is initialised before the lookup
        ReflectionInfo reflection = ReflectionUtils.INFO;
        // first public method with the given name, or null
        Method method = null;
        for (Method candidate : targetClass.getMethods()) {
            if (candidate.getName().equals(methodName)) {
                method = candidate;
                break;
            }
        }
        removeListener(eventType, target, method);
    }

    @Override
    public void removeListener(Predicate<Subscriber> predicate) {
        if (eventDispatcher != null && eventDispatcher.subscribers != null) {
            Iterator<Subscriber> iterator = eventDispatcher.subscribers.iterator();
            Objects.requireNonNull(predicate);
            while (iterator.hasNext()) {
                if (predicate.apply(iterator.next())) {
                    iterator.remove();
                }
            }
        }
    }

    public boolean isNotifiable() {
        return notifiable;
    }

    /**
     * Takes effect at the next fireEvent; a delivery already walking its snapshot is not stopped.
     */
    public void setNotifiable(boolean notifiable) {
        this.notifiable = notifiable;
    }
}
