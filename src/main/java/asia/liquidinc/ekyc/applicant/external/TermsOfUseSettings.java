/*
 * Immutable, serializable set of six optional Integer color values, each of which stays null when
 * not set. The nested Builder starts with all six values null and lets the caller set any subset
 * in any order through chainable setters. build() then hands all six to the private constructor.
 * The getters return the stored Integer, which may be null, so unboxing it to int without a check
 * throws NullPointerException.
 */
package asia.liquidinc.ekyc.applicant.external;

import java.io.Serializable;

/**
 * Ui settings for Terms of use screen
 */

public final class TermsOfUseSettings implements Serializable {

    // Color of font on header
    private final Integer headerFontColor;

    // Background color of screen
    private final Integer screenBgColor;

    // Color of font of Preface text
    private final Integer prefaceFontColor;

    // Background color of inactive button
    private final Integer buttonInactiveBgColor;

    // Background color of active button
    private final Integer buttonActiveBgColor;

    // Color of font in button
    private final Integer buttonFontColor;

    /**
     * Private, so only Builder.build() creates instances. The parameter order here must match the
     * order in which build() passes the values. All six have the same Integer type, so a swap
     * would compile without error.
     */
    private TermsOfUseSettings(Integer headerFontColor, Integer screenBgColor,
                               Integer prefaceFontColor, Integer buttonInactiveBgColor,
                               Integer buttonActiveBgColor, Integer buttonFontColor) {
        this.headerFontColor = headerFontColor;
        this.screenBgColor = screenBgColor;
        this.prefaceFontColor = prefaceFontColor;
        this.buttonInactiveBgColor = buttonInactiveBgColor;
        this.buttonActiveBgColor = buttonActiveBgColor;
        this.buttonFontColor = buttonFontColor;
    }

    public Integer getHeaderFontColor() {
        return headerFontColor;
    }

    public Integer getScreenBgColor() {
        return screenBgColor;
    }

    public Integer getPrefaceFontColor() {
        return prefaceFontColor;
    }

    public Integer getButtonInactiveBgColor() {
        return buttonInactiveBgColor;
    }

    public Integer getButtonActiveBgColor() {
        return buttonActiveBgColor;
    }

    public Integer getButtonFontColor() {
        return buttonFontColor;
    }

    /**
     * Has no required values, so new Builder().build() gives an instance whose six getters all
     * return null.
     */
    public static final class Builder {
        private Integer headerFontColor;
        private Integer screenBgColor;
        private Integer prefaceFontColor;
        private Integer buttonInactiveBgColor;
        private Integer buttonActiveBgColor;
        private Integer buttonFontColor;

        /**
         * Calling a setter again overwrites the earlier value, and passing null returns that color
         * to unset.
         */
        public Builder setHeaderFontColor(Integer headerFontColor) {
            this.headerFontColor = headerFontColor;
            return this;
        }

        public Builder setScreenBgColor(Integer screenBgColor) {
            this.screenBgColor = screenBgColor;
            return this;
        }

        public Builder setPrefaceFontColor(Integer prefaceFontColor) {
            this.prefaceFontColor = prefaceFontColor;
            return this;
        }

        public Builder setButtonInactiveBgColor(Integer buttonInactiveBgColor) {
            this.buttonInactiveBgColor = buttonInactiveBgColor;
            return this;
        }

        public Builder setButtonActiveBgColor(Integer buttonActiveBgColor) {
            this.buttonActiveBgColor = buttonActiveBgColor;
            return this;
        }

        public Builder setButtonFontColor(Integer buttonFontColor) {
            this.buttonFontColor = buttonFontColor;
            return this;
        }

        /**
         * Can be called repeatedly, and each call makes a new instance. Since Integer is
         * immutable, later setter calls do not change objects already built.
         */
        public TermsOfUseSettings build() {
            return new TermsOfUseSettings(this.headerFontColor, this.screenBgColor,
                    this.prefaceFontColor, this.buttonInactiveBgColor,
                    this.buttonActiveBgColor, this.buttonFontColor);
        }
    }
}
