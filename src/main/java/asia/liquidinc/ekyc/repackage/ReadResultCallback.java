package asia.liquidinc.ekyc.repackage;

/**
 * The chip-read result callback as the external-chip screen declares its listeners: a
 * {@link ResultCallback7}.
 */
public interface ReadResultCallback<T> extends ResultCallback7<T> {
}
