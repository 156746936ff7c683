package collect;

import java.util.Iterator;

import com.google.common.base.Predicate;

/**
 * Walks an iterator, giving only the elements that the criterion accepts.
 */
public class FilteringIterator<T> {
    private final Iterator<T> iterator;
    private final Predicate<? super T> criterion;

    public FilteringIterator(Iterator<T> iterator, Predicate<? super T> criterion) {
        this.iterator = iterator;
        this.criterion = criterion;
    }

    /**
     * The next accepted element, or null when none is left.
     */
    public T next() {
        while (iterator.hasNext()) {
            T element = iterator.next();
            if (criterion.apply(element)) {
                return element;
            }
        }
        return null;
    }
}
