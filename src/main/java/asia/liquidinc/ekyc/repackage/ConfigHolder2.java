/*
 * Holds a Candidate that is created when this object is built.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigHolder2 {
	
	public Candidate config = new Candidate();
}
