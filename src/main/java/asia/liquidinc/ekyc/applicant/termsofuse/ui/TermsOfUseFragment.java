/*
 * Hosts the terms-of-use screen. On attach it builds a presenter, once per fragment instance, from
 * process-wide singletons and per-screen service holders that all share one state notifier. When
 * the activity implements ResultCallback2, it links the presenter back to this fragment as view
 * and to the activity as router. Once the view exists, it wires the header and content views and
 * resets the shared screen state. It then either applies the caller's colors and starts loading
 * the terms, or reports an invalid argument. Back presses, restart-dialog buttons and fatal-dialog
 * actions are each turned into presenter calls, and the web view follows the fragment's pause and
 * resume.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.external.TermsOfUseSettings;
import asia.liquidinc.ekyc.repackage.ClockSource;
import asia.liquidinc.ekyc.repackage.DefaultErrorMapper;
import asia.liquidinc.ekyc.repackage.DeviceInfoJsonBuilder;
import asia.liquidinc.ekyc.repackage.ChipDependencies;
import asia.liquidinc.ekyc.repackage.ChipSession;
import asia.liquidinc.ekyc.repackage.CleanupHolder;
import asia.liquidinc.ekyc.repackage.EkycServiceProvider;
import asia.liquidinc.ekyc.repackage.EngineHolder;
import asia.liquidinc.ekyc.repackage.ErrorTranslator;
import asia.liquidinc.ekyc.repackage.ExecutorService;
import asia.liquidinc.ekyc.repackage.FragmentAttachHook;
import asia.liquidinc.ekyc.repackage.FragmentUiUtils;
import asia.liquidinc.ekyc.repackage.GlobalStateHolder;
import asia.liquidinc.ekyc.repackage.InstanceHolder2;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.Marker17;
import asia.liquidinc.ekyc.repackage.MaintenanceParser;
import asia.liquidinc.ekyc.repackage.HttpRequestFactory;
import asia.liquidinc.ekyc.repackage.ModelHolder;
import asia.liquidinc.ekyc.repackage.ModelHolder3;
import asia.liquidinc.ekyc.repackage.PresenterHolder;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.ProcessorHolder;
import asia.liquidinc.ekyc.repackage.ProgressDialogFragment;
import asia.liquidinc.ekyc.repackage.ProcessingResult;
import asia.liquidinc.ekyc.repackage.ResultCallback2;
import asia.liquidinc.ekyc.repackage.ResultHolder2;
import asia.liquidinc.ekyc.repackage.ResultPair;
import asia.liquidinc.ekyc.repackage.SdkComponents;
import asia.liquidinc.ekyc.repackage.ServiceBundle3;
import asia.liquidinc.ekyc.repackage.ServicePair;
import asia.liquidinc.ekyc.repackage.SdkServices;
import asia.liquidinc.ekyc.repackage.StoreHolder;
import asia.liquidinc.ekyc.repackage.SharedConfig;
import asia.liquidinc.ekyc.repackage.MainThreadExecutor;
import asia.liquidinc.ekyc.repackage.StateNotifier;
import asia.liquidinc.ekyc.repackage.TermsAgreeClickListener;
import asia.liquidinc.ekyc.repackage.TermsOfUseClickListener;
import asia.liquidinc.ekyc.repackage.TermsApi;
import asia.liquidinc.ekyc.repackage.TermsHolder;
import asia.liquidinc.ekyc.repackage.TermsOfUseColors;
import asia.liquidinc.ekyc.repackage.TokenHolder3;
import asia.liquidinc.ekyc.repackage.ErrorCode3;
import asia.liquidinc.ekyc.repackage.TermsOfUsePhase;
import asia.liquidinc.ekyc.repackage.TermsOfUsePresenter;
import asia.liquidinc.ekyc.repackage.TermsOfUseState;
import asia.liquidinc.ekyc.repackage.TermsOfUseView;
import asia.liquidinc.ekyc.repackage.TransferCounters;
import asia.liquidinc.ekyc.repackage.Validatable;
import asia.liquidinc.ekyc.repackage.ValueHolder;
import asia.liquidinc.ekyc.repackage.VerificationStep;

import asia.liquidinc.ekyc.R;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serves as the presenter's view and as listener for both the restart dialog and the fatal dialog.
 */
public class TermsOfUseFragment extends Fragment implements TermsOfUseView, TermsOfUseRestartDialogFragment.RestartListener,
        TermsOfUseFatalDialogFragment.FatalDialogListener {

    /**
     * A single dialog instance is reused by every showProgress and hideProgress call.
     */
    public ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    public TermsOfUsePresenter presenter;

    /**
     * Set in onViewCreated; onPause and onResume dereference it, so they depend on the layout
     * having been wired.
     */
    public TermsOfUseContentView contentView;

    public View rootView;

    public TermsOfUseHeaderView headerView;

    /**
     * Registered in onActivityCreated and removed in onDestroy; it is added without a lifecycle
     * owner, so nothing else unregisters it.
     */
    public OnBackPressedCallback backPressedCallback;

    public TermsOfUseFragment() {
        // Return value is not used.
        Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created enabled, so every back press while the fragment is alive goes to the presenter
        // instead of the default back behavior.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                TermsOfUsePresenter currentPresenter = presenter;
                // Clearing the stored error before onFatal matches onRestartConfirmed, so a back
                // press ends the flow the same way as confirming the restart dialog.
                currentPresenter.serviceRegistry.modelHolder.stateNotifier.state.error = null;
                currentPresenter.onFatal();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(backPressedCallback);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The presenter is built only when absent, so attaching the same instance again keeps its
        // presenter and state.
        if (presenter == null) {
            Context appContext = context.getApplicationContext();
            Context appContext2 = appContext.getApplicationContext();
            ChipSession chipSession = EkycServiceProvider.getInstance(appContext2);
            // This notifier is created once per process and handed to every holder below, so they
            // all work on the same state object.
            if (GlobalStateHolder.instance == null) {
                GlobalStateHolder.instance = new StateNotifier(EkycServiceProvider.getInstance(appContext2));
            }
            StateNotifier globalStateNotifier = GlobalStateHolder.instance;

            ResultHolder2 mEngine = EngineHolder.getInstance();
            // The error translator is built once and shared; its error mapper takes the
            // application context, which a static holder can keep without pinning an activity.
            if (SharedConfig.instance == null) {
                Logger logger = new Logger();
                TermsApi apiClient = new TermsApi(logger, new HttpRequestFactory());
                SharedConfig.instance = new ErrorTranslator(apiClient, logger, new DeviceInfoJsonBuilder(),
                        new MaintenanceParser(), new DefaultErrorMapper(appContext2.getApplicationContext()));
            }
            Validatable restApi = SharedConfig.instance;

            if (ProcessorHolder.instance == null) {
                ProcessorHolder.instance = new ProcessingResult();
            }
            Marker17 stateMachine = ProcessorHolder.instance;
            // The background executor is looked up per verification step; the main-thread executor
            // below is the other executor passed to the service bundles.
            ExecutorService taskHolder = ProcessorCache.getNetworkMain(VerificationStep.termsOfUse);
            if (CleanupHolder.sharedTask == null) {
                CleanupHolder.sharedTask = new MainThreadExecutor();
            }
            ExecutorService mainThread = CleanupHolder.sharedTask;

            // One SdkComponents instance is shared by ResultPair, ServiceBundle3 and TermsHolder.
            // onViewCreated later casts resultPair.first.callback to the presenter, so that
            // callback must hold it by then.
            SdkComponents sdkComponents = new SdkComponents();
            SdkServices serviceRegistry = new SdkServices(
                sdkComponents,
                new ResultPair(sdkComponents, globalStateNotifier),
                new ModelHolder(globalStateNotifier),

                new ServiceBundle3(sdkComponents, globalStateNotifier, mEngine, restApi, taskHolder, mainThread),
                new ValueHolder(globalStateNotifier),
                new TermsHolder(sdkComponents, globalStateNotifier, restApi, taskHolder, mainThread),

                new ServicePair(globalStateNotifier, stateMachine, chipSession),
                new ChipDependencies(globalStateNotifier, stateMachine, chipSession),

                new ModelHolder3(globalStateNotifier),
                new PresenterHolder(globalStateNotifier)
            );

            Logger presenterLogger = new Logger();
            ChipSession presenterSession = EkycServiceProvider.getInstance(appContext);
            // The store holder with its clock source is also a lazily created process-wide
            // singleton, shared by every presenter built afterwards.
            if (InstanceHolder2.instance == null) {
                InstanceHolder2.instance = new StoreHolder(new ClockSource());
            }
            presenter = new TermsOfUsePresenter(
                serviceRegistry,
                presenterLogger,
                presenterSession,
                InstanceHolder2.instance);
        }

        FragmentActivity activity = getActivity();
        // View and router are set only when the host activity implements ResultCallback2.
        // onViewCreated reads presenter.view, so such a host is needed for the screen to be wired.
        if (activity != null) {
            if (activity instanceof ResultCallback2) {
                ResultCallback2 listener = (ResultCallback2) activity;
                presenter.view = this;
                presenter.router = listener;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_terms_of_use, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the back handler so the dispatcher no longer calls into a destroyed
        // fragment's presenter.
        backPressedCallback.remove();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the WebView so it can suspend its processing while the screen is
        // hidden.
        this.contentView.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView that onPause suspended.
        this.contentView.webView.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // A missing argument bundle fails here. A missing or wrongly typed settings entry instead
        // reaches the invalid-argument branch below.
        Objects.requireNonNull(args);
        Serializable settings = args.getSerializable("terms_of_use_settings");

        // Works through presenter.view, which onAttach set to this fragment, so the fields filled
        // below belong to this instance.
        TermsOfUseFragment fragment = (TermsOfUseFragment) presenter.view;
        final View rootView = fragment.getView();
        // getView already returns the inflated layout at this point; the null check only guards
        // the wiring.
        if (rootView != null) {
            fragment.rootView = rootView;

            fragment.headerView = (TermsOfUseHeaderView)(rootView.findViewById(R.id.terms_of_use_header));
            // Each listener holds this fragment, so the header, web view and next button callbacks
            // can reach it.
            fragment.headerView.setBackButtonListener(new TermsOfUseClickListener(fragment));

            fragment.contentView = (TermsOfUseContentView)(rootView.findViewById(R.id.terms_of_use_content));
            fragment.contentView.setWebViewListener(new TermsOfUseWebViewListener(fragment));
            fragment.contentView.setNextButtonListener(new TermsAgreeClickListener(fragment));
        }
        // Each view creation gives the presenter's config a new TransferCounters store.
        presenter.config.store = new TransferCounters();

        TermsOfUseColors colors;
        // Only a TermsOfUseSettings value yields colors. Null or any other Serializable leaves
        // colors null, which leads to the error branch.
        if (settings instanceof TermsOfUseSettings) {
            TermsOfUseSettings termsOfUseSettings = (TermsOfUseSettings) settings;
            // Argument order: header font, screen background, preface font, inactive button
            // background, active button background, button font; any of them may be null.
            colors = new TermsOfUseColors(termsOfUseSettings.getHeaderFontColor(), termsOfUseSettings.getScreenBgColor(),
                    termsOfUseSettings.getPrefaceFontColor(), termsOfUseSettings.getButtonInactiveBgColor(),
                    termsOfUseSettings.getButtonActiveBgColor(), termsOfUseSettings.getButtonFontColor());
        } else {
            colors = null;
        }

        // Reset the state before the settings are applied
        ResultPair resultPair = presenter.serviceRegistry.resultPair;
        StateNotifier stateNotifier = resultPair.second;
        TermsOfUseState state = stateNotifier.state;
        // The error, colors, phase and result are all cleared, so a recreated view never shows a
        // previous run's error or colors.
        state.error = null;
        state.colors = null;
        state.phase = TermsOfUsePhase.INIT;
        state.result = null;
        if (colors != null) {
            // The colors are stored in shared state and then read back through the presenter's
            // modelHolder notifier, which was built from the same global notifier.
            state.colors = colors;
            TermsOfUsePresenter callback = (TermsOfUsePresenter) resultPair.first.callback;
            TermsOfUseColors currentColors = callback.serviceRegistry.modelHolder.stateNotifier.state.colors;
            TermsOfUseFragment target = (TermsOfUseFragment) callback.view;
            // Each null color falls back to its R.color default, so the settings may override any
            // subset. For example, only screenBgColor set recolors just the background, and all
            // other parts keep their defaults.
            Integer headerFontColor = currentColors.headerFontColor;
            Integer screenBgColor = currentColors.screenBgColor;
            Integer prefaceFontColor = currentColors.prefaceFontColor;
            Integer buttonInactiveBgColor = currentColors.buttonInactiveBgColor;
            Integer buttonActiveBgColor = currentColors.buttonActiveBgColor;
            Integer buttonFontColor = currentColors.buttonFontColor;
            target.headerView.setTitleTextColor(headerFontColor != null ? headerFontColor.intValue()
                    : ContextCompat.getColor(target.requireContext(), R.color.terms_of_use_header_text));
            target.rootView.setBackgroundColor(screenBgColor != null ? screenBgColor.intValue()
                    : ContextCompat.getColor(target.requireContext(), R.color.terms_of_use_background));
            target.contentView.setPrefaceTextColor(prefaceFontColor != null ? prefaceFontColor.intValue()
                    : ContextCompat.getColor(target.requireContext(), R.color.terms_of_use_preface_text));
            TermsOfUseContentView targetContentView = target.contentView;
            int inactiveColor = buttonInactiveBgColor != null ? buttonInactiveBgColor.intValue()
                    : ContextCompat.getColor(target.requireContext(), R.color.terms_of_use_button_inactive_background);
            int activeColor = buttonActiveBgColor != null ? buttonActiveBgColor.intValue()
                    : ContextCompat.getColor(target.requireContext(), R.color.terms_of_use_button_active_background);
            TermsOfUseNextButtonView nextButton = targetContentView.nextButton;
            // Both button shapes use the same corner radius, so only the fill color changes
            // between states.
            float cornerRadius = nextButton.getResources().getDimension(R.dimen.terms_of_use_button_corner_radius);
            StateListDrawable background = new StateListDrawable();
            GradientDrawable inactiveBackground = new GradientDrawable();
            inactiveBackground.setCornerRadius(cornerRadius);
            inactiveBackground.setColor(inactiveColor);
            // The negated state matches a disabled button, so enabling or disabling the next
            // button switches between the two colors with no further code.
            background.addState(new int[]{-android.R.attr.state_enabled}, inactiveBackground);
            GradientDrawable activeBackground = new GradientDrawable();
            activeBackground.setCornerRadius(cornerRadius);
            activeBackground.setColor(activeColor);
            background.addState(new int[]{android.R.attr.state_enabled}, activeBackground);
            nextButton.buttonView.setBackground(background);
            target.contentView.setNextButtonTextColor(buttonFontColor != null ? buttonFontColor.intValue()
                    : ContextCompat.getColor(target.requireContext(), R.color.terms_of_use_button_text));
            // Loading the terms starts only on this path, after every color has been applied.
            callback.loadTerms();
        } else {
            // Without valid settings, INVALID_ARGUMENT is recorded and the error is shown at once;
            // no terms are loaded.
            stateNotifier.onStateChanged(ErrorCode3.INVALID_ARGUMENT);
            TermsOfUsePresenter callback = (TermsOfUsePresenter) resultPair.first.callback;
            callback.showError(callback.serviceRegistry.modelHolder.stateNotifier.state);
        }
    }

    @Override
    public void showProgress() {
        FragmentUiUtils.runOnUiIfAttached(this, new FragmentAttachHook() {
            @Override
            public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
                // The isAdded check stops repeated calls from adding the same dialog instance
                // twice, which the fragment manager rejects.
                if (!progressDialog.isAdded()) {
                    progressDialog.show(fragmentManager, "common.ui.ProgressDialogFragment");
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        // Dismissal is posted to the UI thread, so callers on other threads may use it. When the
        // fragment has no activity, the request is dropped.
        Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismissProgress();
            }
        };
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(hideRunnable);
        }
    }

    @Override
    public void onRestartConfirmed(RestartReason reason) {
        TermsOfUsePresenter currentPresenter = presenter;
        // Clearing the error before onFatal gives the same outcome as a back press.
        currentPresenter.serviceRegistry.modelHolder.stateNotifier.state.error = null;
        currentPresenter.onFatal();
    }

    @Override
    public void onRestartRetry(RestartReason reason) {
        TermsOfUsePresenter currentPresenter = presenter;
        TermsOfUseState state = currentPresenter.serviceRegistry.modelHolder.stateNotifier.state;
        TokenHolder3 error = state.error;
        // An ALREADY_AGREED error takes precedence over the phase; any other error, or none,
        // retries the step stored in the phase.
        if (error != null && error.source == ErrorCode3.ALREADY_AGREED) {
            currentPresenter.onAlreadyAgreed();
        } else {
            // Retry the step recorded by the current phase
            switch (state.phase.ordinal()) {
                case 1:
                    currentPresenter.loadTerms();
                    break;
                case 2:
                    currentPresenter.reloadTerms(state);
                    break;
                case 3:
                    currentPresenter.sendAgreement();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFatalAction(FatalErrorType action) {
        // Unlike the back and restart paths, this one leaves the stored error in place before
        // onFatal.
        presenter.onFatal();
    }

}
