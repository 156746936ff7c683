package reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import meta.ReflectionInfo;

public final class ReflectionUtils {
    public static final ReflectionInfo INFO = new ReflectionInfo();

    private ReflectionUtils() {
    }

    /**
     * Calls the method on the target; what the method throws is thrown as it is.
     */
    public static Object invoke(Object target, Method method, Object[] args) throws Throwable {
        method.setAccessible(true);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
