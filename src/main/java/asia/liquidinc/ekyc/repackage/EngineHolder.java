/*
 * Lazily creates one shared ResultHolder2 and returns it.
 */
package asia.liquidinc.ekyc.repackage;

public class EngineHolder {
	
	public static ResultHolder2 instance;
	
	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static ResultHolder2 getInstance() {
		if(instance == null) {
			instance = new ResultHolder2();
		}
		return instance;
	}
}
