/*
 * Pair of non-null strings, a text and its description, both assignable after construction.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class LocalizedText {

    @NonNull
    public String text;
    @NonNull
    public String description;

    public LocalizedText(@NonNull String text, @NonNull String description) {
        this.text = text;
        this.description = description;
    }
}
