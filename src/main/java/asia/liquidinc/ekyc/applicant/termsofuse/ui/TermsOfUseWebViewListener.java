/*
 * Keeps a reference to the terms-of-use fragment for the content view's web view listener and
 * declares no methods of its own.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

public class TermsOfUseWebViewListener implements TermsOfUseContentView.WebViewListener {
    public final TermsOfUseFragment fragment;

    public TermsOfUseWebViewListener(TermsOfUseFragment fragment) {
        this.fragment = fragment;
    }
}
