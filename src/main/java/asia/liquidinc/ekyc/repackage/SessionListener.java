package asia.liquidinc.ekyc.repackage;

/**
 * Session listener held by {@link ChipSessionHolder}; its users only store it.
 */
public interface SessionListener {
}
