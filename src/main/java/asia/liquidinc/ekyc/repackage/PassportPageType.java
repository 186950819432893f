/*
 * Nine passport capture steps, three per page, each carrying a drawable code, an image flag and
 * title, message, hint and icon resource ids. Each page has a NO_IMAGE variant with code 0 and
 * flag 8, a plain variant with the page's drawable and flag 8, and an OK variant with the same
 * drawable and flag 0.
 */
package asia.liquidinc.ekyc.repackage;

public enum PassportPageType {
    PASSPORT_FIRST_NO_IMAGE(0, 8, ResourceIds.PassportIds.firstTitle, ResourceIds.PassportIds.firstMessage, ResourceIds.PassportIds.firstHint, ResourceIds.PassportIds.firstIcon),
    PASSPORT_FIRST(ResourceIds.DrawableIds.passportFirst, 8, ResourceIds.PassportIds.firstTitle, ResourceIds.PassportIds.firstMessage, ResourceIds.PassportIds.firstHint, ResourceIds.PassportIds.firstIcon),
    PASSPORT_FIRST_OK(ResourceIds.DrawableIds.passportFirst, 0, ResourceIds.PassportIds.firstTitle, ResourceIds.PassportIds.firstMessage, ResourceIds.PassportIds.firstHint, ResourceIds.PassportIds.firstIcon),
    PASSPORT_SECOND_NO_IMAGE(0, 8, ResourceIds.PassportIds.secondTitle, ResourceIds.PassportIds.secondMessage, ResourceIds.PassportIds.secondHint, ResourceIds.PassportIds.secondIcon),
    PASSPORT_SECOND(ResourceIds.DrawableIds.passportSecond, 8, ResourceIds.PassportIds.secondTitle, ResourceIds.PassportIds.secondMessage, ResourceIds.PassportIds.secondHint, ResourceIds.PassportIds.secondIcon),
    PASSPORT_SECOND_OK(ResourceIds.DrawableIds.passportSecond, 0, ResourceIds.PassportIds.secondTitle, ResourceIds.PassportIds.secondMessage, ResourceIds.PassportIds.secondHint, ResourceIds.PassportIds.secondIcon),
    /**
     * The third page's variants reuse the first page's title, message, hint and icon ids; only the
     * drawable differs.
     */
    PASSPORT_THIRD_NO_IMAGE(0, 8, ResourceIds.PassportIds.firstTitle, ResourceIds.PassportIds.firstMessage, ResourceIds.PassportIds.firstHint, ResourceIds.PassportIds.firstIcon),
    PASSPORT_THIRD(ResourceIds.DrawableIds.passportThird, 8, ResourceIds.PassportIds.firstTitle, ResourceIds.PassportIds.firstMessage, ResourceIds.PassportIds.firstHint, ResourceIds.PassportIds.firstIcon),
    PASSPORT_THIRD_OK(ResourceIds.DrawableIds.passportThird, 0, ResourceIds.PassportIds.firstTitle, ResourceIds.PassportIds.firstMessage, ResourceIds.PassportIds.firstHint, ResourceIds.PassportIds.firstIcon);
    
    public int code;
    public int hintId;
    public int iconId;
    public int imageFlag;
    public int messageId;
    public int titleId;

    /**
     * Arguments come in the order code, imageFlag, titleId, messageId, hintId, iconId, unlike the
     * field declarations, so new constants must follow this order.
     */
    PassportPageType(int code, int imageFlag, int titleId, int messageId, int hintId, int iconId) {
        this.code = code;
        this.imageFlag = imageFlag;
        this.titleId = titleId;
        this.messageId = messageId;
        this.hintId = hintId;
        this.iconId = iconId;
    }
}
