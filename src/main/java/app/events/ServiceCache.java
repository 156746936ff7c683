/*
 * Process-wide singleton map; EventBus stores its ExecutorService under that class's name.
 */
package app.events;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceCache {
    public static final ServiceCache INSTANCE = new ServiceCache();

    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
