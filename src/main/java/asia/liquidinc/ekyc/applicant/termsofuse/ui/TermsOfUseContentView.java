/*
 * Shows the terms of use in a WebView and enables a next button only after the user reaches the
 * bottom of a page that loaded successfully. The load outcome is decided once, by whichever signal
 * comes first: a boolean that the page's JavaScript sends through the webViewTermsOfServiceLoaded
 * interface, a WebView error, or a 45-second timer started when the page finishes loading.
 * setLoadUrlResult records that outcome and goes through the listener's fragment presenter to hide
 * progress. It then either stores the load time or reports WEBVIEW_ERROR. setWebViewListener must
 * be given a TermsOfUseWebViewListener before any outcome arrives, since it is cast without a
 * check.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.repackage.ErrorCode3;
import asia.liquidinc.ekyc.repackage.TermsOfUsePresenter;

import asia.liquidinc.ekyc.R;

import java.util.concurrent.TimeUnit;

public class TermsOfUseContentView extends LinearLayout {

    public interface WebViewListener {
    }

    public TextView prefaceText;
    public WebView webView;
    public TermsOfUseNextButtonView nextButton;
    /**
     * Null until the first outcome; once set it never changes, so later signals are ignored.
     */
    public Boolean loadResult = null;
    /**
     * Set only on a successful outcome; the scroll listener checks it before enabling the button.
     */
    public boolean loaded = false;
    public boolean scrolledToEnd = false;
    public WebViewListener webViewListener;
    /**
     * Reports failure if the page's JavaScript has not sent a result before the delay runs out.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            applyLoadUrlResult(TermsOfUseContentView.this, false);
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public TermsOfUseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.terms_of_use_content, this, true);
        prefaceText = findViewById(R.id.preface_text);
        webView = findViewById(R.id.web_view);

        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // NOTE cancel timeout timer
                webView.removeCallbacks(timeoutRunnable);

                // The timer restarts on each finished page, but only while no outcome is recorded.
                // Example: a page finishes at 2 s and never calls postMessage; at 47 s
                // timeoutRunnable reports false.
                if (loadResult == null) {
                    webView.postDelayed(timeoutRunnable, TimeUnit.SECONDS.toMillis(45));
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Failure is reported at once; a later success from the page is dropped because
                // loadResult is already set.
                applyLoadUrlResult(TermsOfUseContentView.this, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page asks for, such as a link tap, goes to an external app,
                // and returning true keeps the WebView on the current page. When no app can handle
                // the URI, the tap does nothing. The WebView's own loadUrl calls do not pass
                // through here.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    view.getContext().startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    // do nothing
                }

                return true;
            }
        });

        // JavaScript interface methods run on a background bridge thread. postMessage therefore
        // stores the value and posts this Runnable, so the outcome is applied on the UI thread.
        webView.addJavascriptInterface(new Runnable() {
            public boolean result;

            @JavascriptInterface
            public void postMessage(boolean result) {
                this.result = result;
                webView.post(this);
            }

            @Override
            public void run() {
                applyLoadUrlResult(TermsOfUseContentView.this, result);
            }
        }, "webViewTermsOfServiceLoaded");

        webView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // The button is enabled once and never disabled again. Requiring loaded
                        // stops a page that has not loaded, or failed, from enabling it.
                        // canScrollVertically(1) is false when nothing remains below.
                        if (!scrolledToEnd) {
                            if (loaded && !webView.canScrollVertically(1)) {
                                scrolledToEnd = true;
                                nextButton.setEnabled(scrolledToEnd);
                            }
                        }
                    }
                });

        nextButton = findViewById(R.id.next_button);
        // Starts disabled, because scrolledToEnd is false until the bottom is reached.
        nextButton.setEnabled(scrolledToEnd);
    }

    /**
     * Shared entry point for the timeout, error and JavaScript callbacks.
     */
    public static void applyLoadUrlResult(TermsOfUseContentView termsOfUseContentView,
                                          boolean result) {
        termsOfUseContentView.setLoadUrlResult(result);
    }

    private void setLoadUrlResult(boolean result) {
        // The first outcome wins. Example: an error reports false, then the page posts true;
        // loadResult stays false.
        if (loadResult != null) {
            return;
        }

        loadResult = result;
        // Cancels any pending timeout so it cannot fire after the outcome is known.
        webView.removeCallbacks(timeoutRunnable);
        if (result) {
            loaded = true;
            webView.setVisibility(View.VISIBLE);
            // A page that fits on one screen, or is already at the bottom, fires no later scroll
            // event, so the bottom is checked once after layout.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!scrolledToEnd && !webView.canScrollVertically(1)) {
                        scrolledToEnd = true;
                        nextButton.setEnabled(scrolledToEnd);
                    }
                }
            });
            TermsOfUsePresenter presenter = ((TermsOfUseWebViewListener) webViewListener).fragment.presenter;
            ((TermsOfUseFragment) presenter.view).hideProgress();
            // Records SystemClock.elapsedRealtime at the moment of a successful load in the
            // presenter config's store.
            presenter.config.store.count = SystemClock.elapsedRealtime();
        } else {
            TermsOfUsePresenter presenter = ((TermsOfUseWebViewListener) webViewListener).fragment.presenter;
            ((TermsOfUseFragment) presenter.view).hideProgress();
            // The error is pushed to the registry's state listener first, so the state handed to
            // handleLoadResult next is read after that change.
            presenter.serviceRegistry.valueHolder.value.onStateChanged(ErrorCode3.WEBVIEW_ERROR);
            presenter.handleLoadResult(presenter.serviceRegistry.modelHolder3.model.state);
        }
    }

    public void setNextButtonListener(OnClickListener buttonListener) {
        nextButton.setButtonListener(buttonListener);
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public void setPrefaceTextColor(int textColor) {
        prefaceText.setTextColor(textColor);
    }

    public void setNextButtonTextColor(int textColor) {
        nextButton.setTextColor(textColor);
    }
}
