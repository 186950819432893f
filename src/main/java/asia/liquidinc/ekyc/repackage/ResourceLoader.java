package asia.liquidinc.ekyc.repackage;

/**
 * The {@link ConfigHolder8} of the My Number card screen, under the name the screen creates it
 * with: the application context the session's resources are read through.
 */
public class ResourceLoader extends ConfigHolder8 {

    public ResourceLoader(ContextHolder settings) {
        super(settings);
    }
}
