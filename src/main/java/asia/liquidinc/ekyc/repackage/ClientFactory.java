/*
 * Static factory that builds a new Logger on every call.
 */
package asia.liquidinc.ekyc.repackage;

public class ClientFactory {

    public static Logger createLogger() {
        return new Logger();
    }
}
