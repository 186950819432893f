/*
 * Holds a text holder, an integer kind and a string key as public mutable fields.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Text部分の要素
 */
public class TextEntry {
    public TextHolder text;
    public int kind;
    // 文字列
    public String key;

    public TextEntry(TextHolder text, int kind, String key) {
        this.text = text;
        this.kind = kind;
        this.key = key;
    }
}
