/*
 * Holds four collaborators given to the constructor in mutable public fields; it implements
 * ChipSessionSource but declares no methods of its own.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipSessionDependencies implements ChipSessionSource {
    public RandomUtil cardReader;
    public AppSettings chipReader;
    public SessionController config;
    public EmptyHolder logger;

    public ChipSessionDependencies(RandomUtil cardReader, AppSettings chipReader, SessionController config, EmptyHolder logger) {
        this.cardReader = cardReader;
        this.chipReader = chipReader;
        this.config = config;
        this.logger = logger;
    }

}
