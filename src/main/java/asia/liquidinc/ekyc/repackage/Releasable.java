/*
 * Empty interface; declaring it on a class requires implementing nothing.
 */
package asia.liquidinc.ekyc.repackage;

public interface Releasable {}
