package async;

/**
 * The result that TextSource.load hands back, to come later.
 */
public interface AsyncResult<T> {
}
