package asia.liquidinc.ekyc.repackage;

/**
 * Memberless type; ResultProvider casts instances to Responder.Listener before use.
 */
public interface ResultCallback4<T> {}
