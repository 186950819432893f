/*
 * Japanese eras from Meiji to Reiwa in order, plus NOT_YEAR, each carrying a display label.
 */
package asia.liquidinc.ekyc.repackage;

public enum JapaneseEra {
    MEIJI("明治"),
    TAISHO("大正"),
    SHOWA("昭和"),
    HEISEI("平成"),
    REIWA("令和"),
    NOT_YEAR("");
    
    public String label;

    JapaneseEra(String era) {
        this.label = era;
    }
}
