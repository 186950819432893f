/*
 * Component that groups a RandomUtil, an AppSettings, a DocumentFlow and a Logger in public
 * mutable fields; the constructor stores them without any null checks.
 */
package asia.liquidinc.ekyc.repackage;

public class DependencyBundle2 implements Component {
    public RandomUtil repository;
    public AppSettings cache;
    public DocumentFlow logger;
    public Logger settings;

    public DependencyBundle2(RandomUtil pinRepository2, AppSettings sessionCache2, DocumentFlow readLogRepository2, Logger pinTimerState2) {
        this.repository = pinRepository2;
        this.cache = sessionCache2;
        this.logger = readLogRepository2;
        this.settings = pinTimerState2;
    }
}
