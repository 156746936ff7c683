/*
 * Process-wide singleton exposing one raw concurrent map for shared lookups.
 */
package app.events;

import java.util.concurrent.ConcurrentHashMap;

public final class MethodCache {
    public static final MethodCache INSTANCE = new MethodCache();

    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
