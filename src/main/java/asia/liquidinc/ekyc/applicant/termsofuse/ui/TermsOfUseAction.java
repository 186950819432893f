/*
 * Declares an enum with no constants, so its only possible value is null.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

public enum TermsOfUseAction {

    ;
}
