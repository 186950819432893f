/*
 * Builds four static int tables once, during class initialisation. Each table maps an enum
 * constant's ordinal to a small case number starting at 1. Two tables are filled at fixed
 * positions. The other two use the ordinals of named constants from the external
 * VerificationMethod and LiquidDocumentType enums. Any slot left unassigned keeps Java's default
 * of 0, so a reader can tell an unmapped constant from a mapped one.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

// Lookup tables from enum ordinals to switch case numbers.
public class EnumSwitchMaps {
    /**
     * Sized by StatusCode's constant count, but only positions 2, 3 and 5 are filled, with 1, 2
     * and 3. A status with ordinal 3 therefore reads back case 2, and every other status reads 0.
     */
    public static final int[] $SwitchMap$asia$liquidinc$ekyc$repackage$StatusCode = new int[StatusCode.values().length];
    public static final int[] $SwitchMap$asia$liquidinc$ekyc$repackage$StepKind;
    public static final int[] $SwitchMap$asia$liquidinc$ekyc$applicant$external$VerificationMethod;
    public static final int[] $SwitchMap$asia$liquidinc$ekyc$applicant$external$LiquidDocumentType;

    static {
        try {
            $SwitchMap$asia$liquidinc$ekyc$repackage$StatusCode[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$repackage$StatusCode[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$repackage$StatusCode[5] = 3;
        } catch (NoSuchFieldError e) {}
        // Ordinals 0 through 4 receive case numbers 1 through 5 in order; for example, ordinal 4
        // maps to 5.
        $SwitchMap$asia$liquidinc$ekyc$repackage$StepKind = new int[DocumentType.values().length];
        try {
            $SwitchMap$asia$liquidinc$ekyc$repackage$StepKind[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$repackage$StepKind[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$repackage$StepKind[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$repackage$StepKind[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$repackage$StepKind[4] = 5;
        } catch (NoSuchFieldError e) {}
        // Six constants are mapped. The case numbers follow the listing here rather than
        // declaration order, so READ_FACE yields 2 whatever its ordinal is.
        $SwitchMap$asia$liquidinc$ekyc$applicant$external$VerificationMethod = new int[VerificationMethod.values().length];
        try {
            // Each store sits in its own try. If a named constant no longer exists when the class
            // loads, the NoSuchFieldError skips only that entry and its slot stays 0, instead of
            // the whole class initialisation failing.
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$VerificationMethod[VerificationMethod.COMPLY_HE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$VerificationMethod[VerificationMethod.READ_FACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$VerificationMethod[VerificationMethod.COMPLY_TO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$VerificationMethod[VerificationMethod.COMPLY_CHI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$VerificationMethod[VerificationMethod.READ.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$VerificationMethod[VerificationMethod.COMPLY_HO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Five document types are mapped, from DRIVER_LICENSE as 1 to PASSPORT as 5. Any other
        // type stays 0.
        $SwitchMap$asia$liquidinc$ekyc$applicant$external$LiquidDocumentType = new int[LiquidDocumentType.values().length];
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$LiquidDocumentType[LiquidDocumentType.DRIVER_LICENSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$LiquidDocumentType[LiquidDocumentType.MY_NUMBER_CARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$LiquidDocumentType[LiquidDocumentType.RESIDENCE_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$LiquidDocumentType[LiquidDocumentType.DRIVING_HISTORY_CARD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$asia$liquidinc$ekyc$applicant$external$LiquidDocumentType[LiquidDocumentType.PASSPORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
