/*
 * Holds one mutable string taken from the constructor's first argument.
 */
package asia.liquidinc.ekyc.repackage;

public class TextHolder {

    public String text;

    public TextHolder(String text, String code) {
        this.text = text;
    }
}
