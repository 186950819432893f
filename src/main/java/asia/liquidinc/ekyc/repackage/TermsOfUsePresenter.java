package asia.liquidinc.ekyc.repackage;

import java.util.Locale;
import java.util.Map;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.FatalErrorType;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.RestartReason;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseContentView;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;

/**
 * Presenter of the terms-of-use screen. It fetches the terms, shows their page, sends the
 * agreement, shows the restart and fatal dialogs for the recorded error, and writes the outcome
 * into the terms-of-use result store before the router ends the activity.
 *
 * <p>The step being run is kept in {@link TermsOfUseState#phase}, so a retry from the restart
 * dialog repeats it: LOAD_TERMS fetches again, RELOAD_TERMS reloads the page, SEND_AGREEMENT sends
 * the agreement again. The result callbacks reach the presenter through the shared components, in
 * which it registers itself.
 */
public class TermsOfUsePresenter implements Storage, Marker6, EventMarker2 {

    /** Delay before a restart dialog is shown, so that the progress dialog is gone first. */
    public static final long RESTART_DIALOG_DELAY_MS = 50L;

    public TermsOfUseView view;
    public ResultCallback2 router;
    public final SdkServices serviceRegistry;
    public final Logger logger;
    public final ChipSession chipSession;
    /** The view session: its counters hold the time at which the terms page was shown. */
    public final StoreHolder config;

    public TermsOfUsePresenter(SdkServices serviceRegistry, Logger logger, ChipSession chipSession, StoreHolder config) {
        this.serviceRegistry = serviceRegistry;
        this.logger = logger;
        this.chipSession = chipSession;
        this.config = config;
        serviceRegistry.setUserDataInternalStorage(this);
        serviceRegistry.setGetTechnicalErrorCause(this);
        serviceRegistry.setReportEventUseCase(this);
    }

    /** Fetches the terms; AgreementCallback continues with the reply. */
    public void loadTerms() {
        serviceRegistry.modelHolder.stateNotifier.state.phase = TermsOfUsePhase.LOAD_TERMS;
        view.showProgress();
        ((ServiceBundle3) serviceRegistry.markerF).fetchTerms();
    }

    /**
     * Loads the terms page for the device language (Japanese, or else any language given, when the
     * server has no page for it). The progress dialog stays up until the page reports its result
     * to the content view. Without a page, the screen fails as a page that could not be loaded.
     */
    public void showTermsOfUse(TermsOfUseState state) {
        state.phase = TermsOfUsePhase.RELOAD_TERMS;
        TermsOfUseFragment fragment = (TermsOfUseFragment) view;
        TermsDetails details = state.result;
        String url = details != null ? forDeviceLanguage(details.termsAndPrivacyUrls) : null;
        if (url == null) {
            view.hideProgress();
            serviceRegistry.valueHolder.value.onStateChanged(ErrorCode3.WEBVIEW_ERROR);
            handleLoadResult(state);
            return;
        }
        TermsOfUseContentView contentView = fragment.contentView;
        String organizationName = forDeviceLanguage(details.organizationNames);
        if (organizationName != null) {
            contentView.prefaceText.setText(organizationName);
        }
        // A new load is decided again by its own script report, load error or timeout.
        contentView.loadResult = null;
        contentView.loaded = false;
        contentView.webView.loadUrl(url);
    }

    /** Retry of a page that failed: loads it again. */
    public void reloadTerms(TermsOfUseState state) {
        view.showProgress();
        showTermsOfUse(state);
    }

    /** The page failed (its error is recorded): a retry reloads the page. */
    public void handleLoadResult(TermsOfUseState state) {
        state.phase = TermsOfUsePhase.RELOAD_TERMS;
        showError(state);
    }

    /** Sends the agreement to the versions of the terms that were shown. */
    public void sendAgreement() {
        TermsOfUseState state = serviceRegistry.modelHolder.stateNotifier.state;
        TermsDetails details = state.result;
        state.phase = TermsOfUsePhase.SEND_AGREEMENT;
        view.showProgress();
        ((TermsHolder) serviceRegistry.emptyMarker).agree(details.termsOfServiceVersion, details.privacyPolicyVersion);
    }

    /** The fetch failed or was answered with an error: shows the recorded error. */
    public void onReloadClicked() {
        view.hideProgress();
        showError(serviceRegistry.modelHolder.stateNotifier.state);
    }

    /** The agreement failed or was answered with an error: shows the recorded error. */
    public void onRetryClicked() {
        view.hideProgress();
        showError(serviceRegistry.modelHolder.stateNotifier.state);
    }

    /**
     * Network, page and already-agreed errors get the restart dialog; maintenance, expired token
     * and every other error get the fatal dialog, which carries the server's code and message.
     */
    public void showError(TermsOfUseState state) {
        TokenHolder3 error = state.error;
        if (error == null) {
            return;
        }
        TermsOfUseFragment fragment = (TermsOfUseFragment) view;
        switch (error.source) {
            case NETWORK_ERROR_INIT:
                showRestartDialog(fragment, RestartReason.NETWORK_ERROR_INIT);
                break;
            case WEBVIEW_ERROR:
                showRestartDialog(fragment, RestartReason.WEBVIEW_ERROR);
                break;
            case ALREADY_AGREED:
                showRestartDialog(fragment, RestartReason.ALREADY_AGREED);
                break;
            case MAINTENANCE:
            case SERVICE_UNAVAILABLE:
                showFatalDialog(fragment, FatalErrorType.MAINTENANCE, error);
                break;
            case TOKEN_EXPIRED:
                showFatalDialog(fragment, FatalErrorType.TOKEN_EXPIRED, error);
                break;
            default:
                showFatalDialog(fragment, FatalErrorType.ERROR, error);
                break;
        }
    }

    private static void showRestartDialog(TermsOfUseFragment fragment, RestartReason reason) {
        FragmentUiUtils.runDelayedOnUi(fragment, new TermsOfUseRestartDialogPresenter(fragment, reason),
                RESTART_DIALOG_DELAY_MS);
    }

    private static void showFatalDialog(TermsOfUseFragment fragment, FatalErrorType type, TokenHolder3 error) {
        // The dialog reads them from the arguments that TermsDialogPresenter builds.
        type.title = error.token;
        type.message = error.tokenType;
        FragmentUiUtils.runOnUiIfAttached(fragment, new TermsDialogPresenter(fragment, type));
    }

    /** The agreement was accepted. */
    public void finishSuccess() {
        finish(serviceRegistry.servicePair.store, LiquidProcessingResultStatus.SUCCESS, "SE00000", null,
                ActivityResultCode.OK);
    }

    /** The applicant had already agreed: the flow ends as agreed. */
    public void completeAgreement(TermsOfUseState state) {
        finish(serviceRegistry.servicePair.store, LiquidProcessingResultStatus.SUCCESS, "SE00000", state.error,
                ActivityResultCode.OK);
    }

    /** Closing the already-agreed dialog. */
    public void onAlreadyAgreed() {
        completeAgreement(serviceRegistry.modelHolder.stateNotifier.state);
    }

    /**
     * Ends the flow without an agreement. With no recorded error (back, or a restart declined) it
     * is a user cancel; otherwise the error gives the status and code, as for startVerify.
     */
    public void onFatal() {
        TokenHolder3 error = serviceRegistry.modelHolder.stateNotifier.state.error;
        Marker17 store = ((ChipDependencies) serviceRegistry.marker10).secondaryStore;
        if (error == null) {
            finish(store, LiquidProcessingResultStatus.USER_CANCEL, "SE80001", null, ActivityResultCode.CANCEL);
            return;
        }
        LiquidProcessingResultStatus status;
        String code;
        switch (error.source) {
            case SERVICE_UNAVAILABLE:
                status = LiquidProcessingResultStatus.MAINTENANCE;
                code = "SE10001";
                break;
            case MAINTENANCE:
                status = LiquidProcessingResultStatus.MAINTENANCE;
                code = "SE10002";
                break;
            case NETWORK_ERROR_INIT:
                status = LiquidProcessingResultStatus.COMMUNICATION_FAILURE;
                code = "SE05001";
                break;
            case TOKEN_EXPIRED:
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE90002";
                break;
            case NO_API_INFO:
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE90001";
                break;
            case SERVER_INVALID_REQUEST:
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE94002";
                break;
            case MAINTENANCE_INVALID_BODY:
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE94007";
                break;
            case UNEXPECTED:
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE90003";
                break;
            default:
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE90000";
                break;
        }
        finish(store, status, code, error, ActivityResultCode.CANCEL);
    }

    /**
     * Writes the outcome into the terms-of-use result store (the server's code and message of the
     * error become the reference id and detail) and lets the router end the activity.
     */
    private void finish(Marker17 store, LiquidProcessingResultStatus status, String code, TokenHolder3 error,
                        ActivityResultCode resultCode) {
        ProcessingResult result = (ProcessingResult) store;
        result.status = status;
        result.text = code;
        result.detail = error != null ? error.token : null;
        result.message = error != null ? error.tokenType : null;
        router.onResult(resultCode);
    }

    /** The entry for the device language, else Japanese, else any entry; null for none. */
    private static String forDeviceLanguage(Map<Language, String> byLanguage) {
        if (byLanguage == null || byLanguage.isEmpty()) {
            return null;
        }
        Language device = Language.fromCode(Locale.getDefault().getLanguage());
        if (device != null && byLanguage.get(device) != null) {
            return byLanguage.get(device);
        }
        if (byLanguage.get(Language.JA) != null) {
            return byLanguage.get(Language.JA);
        }
        return byLanguage.values().iterator().next();
    }
}
