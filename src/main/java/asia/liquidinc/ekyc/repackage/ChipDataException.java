/*
 * Checked exception that takes a JSONException and passes it to Exception as its cause.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;

public class ChipDataException extends Exception {
    /**
     * コンストラクタ。
     * @param cause 要因。
     */
    public ChipDataException(JSONException cause) {
		super(cause);
	}
}
