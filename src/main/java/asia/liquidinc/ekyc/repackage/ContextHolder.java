/*
 * Accepts an application Context in its constructor but keeps no field from it.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ContextHolder {
  public ContextHolder(Context applicationContext) {}
}
