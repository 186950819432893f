package asia.liquidinc.ekyc.repackage;

/**
 * Maps an upstream value to the next value or source (used by FlatMapObservable and
 * ObservableMapper).
 *
 * @param <T> the input type
 * @param <R> the result type
 */
public interface Transformer<T, R> {
    R apply(T input);
}
