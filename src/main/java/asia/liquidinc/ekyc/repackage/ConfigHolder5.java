/*
 * Plain holder of one SessionController, set by the constructor and publicly reassignable.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigHolder5 {
    public SessionController config;

    public ConfigHolder5(SessionController config) {
        this.config = config;
    }
}
