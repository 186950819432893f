package asia.liquidinc.ekyc.repackage;

/**
 * Colours of the terms-of-use screen copied from TermsOfUseSettings: header font, screen background,
 * preface font, inactive and active button background, and button font. Null values keep the layout's
 * colours.
 */
public class TermsOfUseColors {
    public final Integer headerFontColor;
    public final Integer screenBgColor;
    public final Integer prefaceFontColor;
    public final Integer buttonInactiveBgColor;
    public final Integer buttonActiveBgColor;
    public final Integer buttonFontColor;

    public TermsOfUseColors(Integer headerFontColor, Integer screenBgColor, Integer prefaceFontColor, Integer buttonInactiveBgColor, Integer buttonActiveBgColor, Integer buttonFontColor) {
        this.headerFontColor = headerFontColor;
        this.screenBgColor = screenBgColor;
        this.prefaceFontColor = prefaceFontColor;
        this.buttonInactiveBgColor = buttonInactiveBgColor;
        this.buttonActiveBgColor = buttonActiveBgColor;
        this.buttonFontColor = buttonFontColor;
    }
}
