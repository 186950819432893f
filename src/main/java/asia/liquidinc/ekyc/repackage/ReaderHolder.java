/*
 * Lazily creates one shared ChipDataStore, backed by a BitmapHelper built on the given Context.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ReaderHolder {
	
	public static ChipDataStore instance;
	
	/**
	 * The context is only used on the first call; later calls return the existing instance and
	 * ignore it.
	 */
	public static ChipDataStore getInstance(Context context) {
		if(instance == null) {
			instance = new ChipResultData(new BitmapHelper(context));
		}
		return instance;
	}
}
