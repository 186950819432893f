/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package asia.liquidinc.ekyc.repackage;

public class Placeholder {}
