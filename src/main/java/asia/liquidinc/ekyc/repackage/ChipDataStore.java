/*
 * Empty type passed around as the chip data store.
 */
package asia.liquidinc.ekyc.repackage;

public interface ChipDataStore {}
