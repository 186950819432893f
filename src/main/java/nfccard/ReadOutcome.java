/*
 * Bundles a code and message with the optional PersonalInfo and CardData of one read. Every
 * failure path in CardReader passes null for both, so the code must be checked before either is
 * used.
 */
package nfccard;

public class ReadOutcome {
    private int resultCode = 0;
    private String resultMessage = null;
    private CardData cardData = null;
    private PersonalInfo personalInfo = null;

    public ReadOutcome(int code, String message, PersonalInfo personalInfo, CardData cardData) {
        this.resultCode = code;
        this.resultMessage = message;
        this.personalInfo = personalInfo;
        this.cardData = cardData;
    }

    public CardData getCardData() {
        return ((this.cardData == null) ? null : this.cardData);
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public PersonalInfo getPersonalInfo() {
        return ((this.personalInfo == null) ? null : this.personalInfo);
    }
}
