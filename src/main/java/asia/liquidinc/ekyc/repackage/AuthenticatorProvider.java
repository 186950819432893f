package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Factory class for obtaining the {@link ScanController} implementation.
 * <p>
 * The instance is created on first access and reused for subsequent calls.
 * A {@link NullPanelProvider} is created when the context is null,
 * otherwise a {@link PreferenceStore} backed by the context.
 *
 */
public class AuthenticatorProvider {
    
    public static ScanController instance;

    /**
     * Returns the {@link ScanController} instance, creating it on first call.
     *
     * @param context the context, or null
     * @return the {@link ScanController} instance
     */
    public static ScanController getInstance(Context context) {
        // Only the first call creates the instance. Later calls return it and ignore their
        // context.
        if (instance == null) {
            if (context == null) {
                // A null context on the first call fixes NullPanelProvider for the life of the
                // static field.
                instance = new NullPanelProvider();
            } else {
                instance = new PreferenceStore(new PreferenceStore2(context));
            }
        }
        return instance;
    }
}
