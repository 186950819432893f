/*
 * Lazily creates one shared LogSink from the given Context.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ScannerHolder {
	
	public static LogSink instance;
	
	/**
	 * Only the first call's context is kept; later calls return that same LogSink.
	 */
	public static LogSink getInstance(Context context) {
		if (instance == null) {
		    instance = new LogSink(new ContextHolder(context), new EmptyHolder2());
		}
		return instance;
	}
}
