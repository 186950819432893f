/*
 * Groups a MarkerInterface service and a Logger in final fields, set once at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ServiceContext {
  public final MarkerInterface service;
  public final Logger logger;

  public ServiceContext(MarkerInterface serviceFactory, Logger logger) {
    this.service = serviceFactory;
    this.logger = logger;
  }
}
