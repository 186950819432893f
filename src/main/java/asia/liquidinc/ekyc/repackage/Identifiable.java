/*
 * Empty interface; types implementing it gain a type tag and nothing else.
 */
package asia.liquidinc.ekyc.repackage;

public interface Identifiable {}
