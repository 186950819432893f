/*
 * Returns a public key string chosen by a substring of the host, with a default key for other
 * hosts. The stored context is not read by getPublicKey.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

import asia.liquidinc.ekyc.applicant.common.infra.EkycInfra;

public class PublicKeyProvider {
  /** The application context the provider was built with; null when built without one. */
  public final Context context;

  public PublicKeyProvider() {
    this(null);
  }

  public PublicKeyProvider(Context context) {
    this.context = context;
  }

  public String getPublicKey(String host) {
    String publicKey = EkycInfra.a() + "o4AQqfhly4jAz/lMwIN0B/lhJyRwIDAQAB";
    // "dev" is checked first, so a host containing both "dev" and "stg" gets the dev key. A null
    // host throws NullPointerException.
    if (host.contains("dev")) {
      publicKey = EkycInfra.b()
          + "70VObWp1cJ87wAlepLUIsx19hF8HI7Teh7LcGPeLsqH9Gk506OqreL7fyhYReZI0CXP0LXtDAiNCAf2hbSSwZlZcwcUggurR5qw2uVpyGDWqz351ZawjgoaSJ3QZkZbSyVM0a2TmfObbghlzj3smQoXF5PhbYEiQmTPn63HTic0ers6lW8/nxOC/SC9BwIDAQAB";
    } else if (host.contains("stg")) {
      publicKey = EkycInfra.c() + "/nxOC/SC9BwIDAQAB";
    }
    return publicKey;
  }
}
