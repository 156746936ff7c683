package app.events;

import org.squirrelframework.foundation.component.SquirrelProvider;

/**
 * Makes a new instance of a type, or of the implementation registered for it with squirrel's
 * SquirrelProvider; null argTypes and args mean the no-arg constructor. Throws when the type is an
 * interface with no implementation.
 */
public final class ServiceLocator {
    public static final ServiceLocator Default = new ServiceLocator();

    public <T> T get(Class<T> type, Class<?>[] argTypes, Object[] args) {
        return SquirrelProvider.getInstance().newInstance(type, argTypes, args);
    }
}
