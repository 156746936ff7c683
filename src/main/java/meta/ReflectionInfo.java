package meta;

/**
 * What ReflectionUtils.INFO holds; callers only touch it to initialise ReflectionUtils.
 */
public final class ReflectionInfo {
}
