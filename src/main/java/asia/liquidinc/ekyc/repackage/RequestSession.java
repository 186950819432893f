/*
 * Holds a mutable RequestParams reference set at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class RequestSession {
  public RequestParams session;

  public RequestSession(RequestParams session, int mode) {
    this.session = session;
  }

}
