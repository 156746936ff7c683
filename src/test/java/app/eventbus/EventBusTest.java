/*
 * Checks EventBus end to end: listeners added by Method or by method name, events fired to them,
 * muting with setNotifiable, and removal by method, by name, by event type or by predicate. Each
 * test builds its own bus as an empty anonymous subclass, so no listener carries over from one
 * test to the next. Further tests pin dispatch to supertype listeners in registration order, a
 * listener removing itself mid-dispatch, removals that match nothing, async listeners run on an
 * ExecutorService kept in ServiceCache, and exceptions from a listener reaching the caller of
 * fireEvent.
 */
package app.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.squirrelframework.foundation.event.AsyncEventListener;
import org.squirrelframework.foundation.event.SquirrelEvent;

import app.events.ServiceCache;

public class EventBusTest {
    public static class Ping implements SquirrelEvent {
    }

    /**
     * Subtype of Ping, so a LoudPing reaches listeners registered for Ping as well as those
     * registered for LoudPing.
     */
    public static class LoudPing extends Ping {
    }

    /**
     * Both handlers bump the one count, so the count tells how many registrations a fired event
     * reached; onAny takes no argument, which shows that a handler found by name need not accept
     * the event.
     */
    public static class Counter {
        public int count;

        public void onPing(Ping ping) {
            count++;
        }

        public void onAny() {
            count++;
        }
    }

    /** The README's example, step by step. */
    @Test
    public void readmeExample() throws Throwable {
        EventBus bus = new EventBus() {};
        Counter counter = new Counter();
        Method onPing = Counter.class.getMethod("onPing", Ping.class);
        bus.addListener(Ping.class, counter, onPing);      // by Method: gets the event
        bus.addListener(Ping.class, counter, "onAny");     // by name: the first public method so named
        bus.fireEvent(new Ping());                         // counter.count == 2
        assertEquals(2, counter.count);
        bus.setNotifiable(false);
        bus.fireEvent(new Ping());                         // muted: still 2
        assertEquals(2, counter.count);
        bus.setNotifiable(true);
        bus.removeListener(Ping.class, counter, onPing);   // by method
        // Removing onPing leaves only the onAny registration, so the size drops from 2 to 1.
        assertEquals(1, bus.getListenerSize());
        bus.removeListener(Ping.class, counter, "onAny");  // by name
        assertEquals(0, bus.getListenerSize());
        bus.addListener(Ping.class, counter, onPing);
        bus.addListener(Ping.class, counter, "onAny");
        bus.removeListener(Ping.class, counter);           // by type: all of counter's Ping listeners
        assertEquals(0, bus.getListenerSize());
        bus.addListener(Ping.class, counter, onPing);
        bus.removeListener(s -> s.target == counter);      // by predicate over the subscribers
        assertEquals(0, bus.getListenerSize());
    }

    @Test
    public void subtypeEventsReachSupertypeListenersInRegistrationOrder() throws Throwable {
        EventBus bus = new EventBus() {};
        List<String> calls = new ArrayList<>();
        bus.addListener(LoudPing.class, new Object() {
            public void on(LoudPing ping) {
                calls.add("loud");
            }
        }, "on");
        bus.addListener(Ping.class, new Object() {
            public void on(Ping ping) {
                calls.add("any");
            }
        }, "on");
        bus.fireEvent(new Ping());
        bus.fireEvent(new LoudPing());
        // A plain Ping reaches only the Ping listener ("any"); a LoudPing reaches both, the
        // LoudPing one first because it was added first, which gives any, loud, any.
        assertEquals(List.of("any", "loud", "any"), calls);
    }

    @Test
    public void listenerRemovingItselfWhileNotifiedMissesOnlyLaterEvents() throws Throwable {
        EventBus bus = new EventBus() {};
        List<String> calls = new ArrayList<>();
        bus.addListener(Ping.class, new Object() {
            public void on() {
                calls.add("once");
                // Removing itself during the first fire must not stop the second listener from
                // getting that same event; on the second fire only "always" is recorded.
                bus.removeListener(Ping.class, this);
            }
        }, "on");
        bus.addListener(Ping.class, new Object() {
            public void on() {
                calls.add("always");
            }
        }, "on");
        bus.fireEvent(new Ping());
        bus.fireEvent(new Ping());
        assertEquals(List.of("once", "always", "always"), calls);
    }

    @Test
    public void removingListenersThatAreNotThereChangesNothing() throws Throwable {
        EventBus bus = new EventBus() {};
        Counter counter = new Counter();
        // Removing before anything is registered, and each removal below that matches nothing,
        // must neither throw nor drop the onPing registration, so one fire still counts 1.
        bus.removeListener(Ping.class, counter, "onPing");
        bus.addListener(Ping.class, counter, "onPing");
        bus.removeListener(Ping.class, counter, Counter.class.getMethod("onAny"));
        bus.removeListener(Ping.class, counter, "noSuchMethod");
        // Removal by type matches the exact event class: LoudPing does not take away a listener
        // added for its supertype Ping.
        bus.removeListener(LoudPing.class, counter);
        bus.removeListener(Ping.class, new Counter());
        bus.removeListener(s -> false);
        bus.fireEvent(new Ping());
        assertEquals(1, counter.count);
    }

    @Test
    public void fireEventDoesNothingBeforeAnyListenerWhenMutedOrAfterRemoveAll() throws Throwable {
        EventBus bus = new EventBus() {};
        bus.fireEvent(new Ping());
        Counter counter = new Counter();
        bus.addListener(Ping.class, counter, "onPing");
        bus.setNotifiable(false);
        bus.fireEvent(new Ping());
        bus.setNotifiable(true);
        bus.removeAllListeners();
        bus.fireEvent(new Ping());
        assertEquals(0, bus.getListenerSize());
        assertEquals(0, counter.count);
        bus.addListener(Ping.class, counter, "onPing");
        bus.fireEvent(new Ping());
        assertEquals(1, counter.count);
    }

    @Test
    public void asyncListenersRunOnOneExecutorMadeOnceAndReused() throws Throwable {
        // Drops any executor cached by an earlier test, so this test sees the one the bus makes on
        // its first async dispatch.
        ServiceCache.INSTANCE.cache.remove(ExecutorService.class.getName());
        EventBus bus = new EventBus() {};
        List<Thread> threads = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        bus.addListener(Ping.class, new AsyncEventListener() {
            public long timeout() {
                return 1000;
            }

            public void on(Ping ping) {
                threads.add(Thread.currentThread());
                done.countDown();
            }
        }, "on");
        bus.fireEvent(new Ping());
        // Read after the first fire and compared after the second, so the same cached executor
        // must serve both dispatches.
        Object executor = ServiceCache.INSTANCE.cache.get(ExecutorService.class.getName());
        bus.fireEvent(new Ping());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(executor instanceof ExecutorService);
        assertSame(executor, ServiceCache.INSTANCE.cache.get(ExecutorService.class.getName()));
        // Both calls ran on one thread that is not the test's own, so async listeners do not run
        // inline in fireEvent.
        assertSame(threads.get(0), threads.get(1));
        assertNotSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    public void whatAListenerThrowsReachesTheCaller() {
        EventBus bus = new EventBus() {};
        bus.addListener(Ping.class, new Object() {
            public void on(Ping ping) {
                throw new IllegalStateException("refused");
            }
        }, "on");
        // The listener's exception reaches fireEvent's caller with its own type and message, not
        // wrapped.
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> bus.fireEvent(new Ping()));
        assertEquals("refused", thrown.getMessage());
    }
}
