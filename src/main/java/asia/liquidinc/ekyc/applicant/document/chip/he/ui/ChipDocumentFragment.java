/*
 * Runs the NFC chip read for three documents: driver licence, My Number card and residence card.
 * In onAttach a presenter is created, and a controller is built when the activity implements
 * CardReaderListener; the presenter receives this fragment as its view and the activity as its
 * router. The presenter drives the UI through the show* methods, which switch the step pages on
 * the UI thread. onScreenChanged passes the entered PIN to the controller and queues the matching
 * read task on the controller's executor. That task's callback turns the card into DocumentData
 * and hands it to onResultAvailable, or sends the failure to presenter.onReadError.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipNextButtonView;
import asia.liquidinc.ekyc.repackage.FragmentAttachHook;
import asia.liquidinc.ekyc.repackage.ChipErrorResult;
import asia.liquidinc.ekyc.repackage.ErrorCodeMapper2;
import asia.liquidinc.ekyc.repackage.DriverLicense;
import asia.liquidinc.ekyc.repackage.ChipEventListener;
import asia.liquidinc.ekyc.repackage.ErrorCode;
import asia.liquidinc.ekyc.repackage.ChipDataSource;
import asia.liquidinc.ekyc.repackage.ProgressDialogFragment;
import asia.liquidinc.ekyc.repackage.ResidenceCard;
import asia.liquidinc.ekyc.repackage.ErrorCodeMapper3;
import asia.liquidinc.ekyc.repackage.DriverLicenseReadTask;
import asia.liquidinc.ekyc.repackage.ChipDataTask;
import asia.liquidinc.ekyc.repackage.VerificationStep;
import asia.liquidinc.ekyc.repackage.ResultAction;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.ItemRunnable;
import asia.liquidinc.ekyc.repackage.ChipDataSourceImpl;
import asia.liquidinc.ekyc.repackage.NfcCardDataSource;
import asia.liquidinc.ekyc.repackage.ReadSuccessTask;
import asia.liquidinc.ekyc.repackage.ChipFatalDialogFragment;
import asia.liquidinc.ekyc.repackage.ModelHolder2;
import asia.liquidinc.ekyc.repackage.PostRunnable;
import asia.liquidinc.ekyc.repackage.FragmentUiUtils;
import asia.liquidinc.ekyc.repackage.DocumentData;
import asia.liquidinc.ekyc.repackage.ChipControllerFactory;
import asia.liquidinc.ekyc.repackage.ChipUiCallbacks;
import asia.liquidinc.ekyc.repackage.ProfileMapper;
import asia.liquidinc.ekyc.repackage.IntHolder;
import asia.liquidinc.ekyc.repackage.CardReaderListener;
import asia.liquidinc.ekyc.repackage.ChipResultHandler;
import asia.liquidinc.ekyc.repackage.ResultCallback7;
import asia.liquidinc.ekyc.repackage.ClientFactory;
import asia.liquidinc.ekyc.repackage.MyNumberCard;
import asia.liquidinc.ekyc.repackage.ChipResultReceiver;
import asia.liquidinc.ekyc.repackage.ChipRestartDialogFragment;
import asia.liquidinc.ekyc.repackage.Observer;
import asia.liquidinc.ekyc.repackage.MyNumberInputListener;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.ChipReadPresenter;
import asia.liquidinc.ekyc.repackage.DocumentSetupTask;
import asia.liquidinc.ekyc.repackage.IntentHandler;
import asia.liquidinc.ekyc.repackage.OnResidenceInputListener;
import asia.liquidinc.ekyc.repackage.DelegatingTask;
import asia.liquidinc.ekyc.repackage.ViewActionListener;
import asia.liquidinc.ekyc.repackage.SourcedValue;
import asia.liquidinc.ekyc.repackage.ResultCode;
import asia.liquidinc.ekyc.repackage.CardError;
import asia.liquidinc.ekyc.repackage.AppComponentFactory;
import asia.liquidinc.ekyc.repackage.CardType;

import java.util.Objects;

import pinconfig.PinType;

/**
 * Implements the controller, presenter and dialog listener interfaces, so every callback lands on
 * this object. Callbacks that touch views post their work through runOnUiThread or
 * FragmentUiUtils, and drop it when the fragment has no activity.
 */
public class ChipDocumentFragment extends Fragment implements
        ChipUiCallbacks,
        ChipResultReceiver,
        IntentHandler,
        ChipEventListener,
        ChipReadingDialogFragment.ReadingDialogListener,
        ChipRestartDialogFragment.ChipRestartListener,
        ChipFatalDialogFragment.ChipFatalDialogListener {

    public final Logger logger = ClientFactory.createLogger();
    /**
     * Set only in onAttach, and only when the activity implements CardReaderListener. Other
     * methods cast it to ChipDataSourceImpl or NfcCardDataSource, so the factory's object must be
     * both. handleIntent is the only method that checks it for null.
     */
    public ChipDataSource controller;
    /**
     * Created once in onAttach when still null, so it survives a detach and re-attach of the same
     * fragment instance.
     */
    public ChipReadPresenter presenter;
    public ChipHeaderView headerView;
    public ChipDriverLicenseView driverLicenseView;
    public ChipMyNumberCardView myNumberCardView;
    public ChipResidenceCardView residenceCardView;
    /**
     * Created by showHeResult and cleared by onComplete. While it is non-null, new reading states
     * go to bindState instead of opening a second dialog.
     */
    public ChipReadingDialogFragment readingDialog;
    /**
     * Created in onBack; onFinish shows it and onTimeout hides it, so both rely on onBack having
     * run first.
     */
    public ProgressDialogFragment progressDialog;
    /**
     * Captured when the fragment is constructed. onSkip and the handler installed in
     * onViewResumed both restore this value.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * The value is cast to DriverLicense, so this callback must only be given to the driver
     * licence fetch task. Any other type throws ClassCastException.
     */
    public final ResultCallback7 driverLicenseCallback = new ResultCallback7() {
        @Override
        public void onResult(Object value) {
            final DriverLicense profile = (DriverLicense) value;
            // Mapping goes through ProfileMapper; onResultAvailable then posts the result to the
            // UI thread.
            final DocumentData data = ProfileMapper.fromDriverLicense(profile);
            ChipDocumentFragment.onResultAvailable(ChipDocumentFragment.this, data);
        }

        @Override
        public void onFailure(final ChipErrorResult result) {
            // A read failure takes the same path as chip errors reported by the controller:
            // presenter.onReadError.
            presenter.onReadError(result);
        }
    };

    /**
     * Given only to ChipDataTask in onScreenChanged. It builds DocumentData straight from the
     * card's fields in constructor order: raw data, document number, issuer, expiry date, photo.
     */
    public final ResultCallback7 myNumberCardCallback = new ResultCallback7() {
        @Override
        public void onResult(Object value) {
            final MyNumberCard resultData = (MyNumberCard) value;
            final DocumentData data = new DocumentData(
                    resultData.rawData,
                    resultData.documentNumber,
                    resultData.issuer,
                    resultData.expireDate,
                    resultData.photo
            );
            ChipDocumentFragment.onResultAvailable(ChipDocumentFragment.this, data);
        }

        @Override
        public void onFailure(final ChipErrorResult result) {
            presenter.onReadError(result);
        }
    };

    public final ResultCallback7 residenceCardCallback = new ResultCallback7() {
        @Override
        public void onResult(Object value) {
            // The value must be ResidenceCard; this callback is only passed to ResultAction in
            // onScreenChanged.
            final ResidenceCard profile = (ResidenceCard) value;
            // ProfileMapper handles the residence card, as it does the driver licence; only the My
            // Number card is mapped inline.
            final DocumentData data = ProfileMapper.fromResidenceCard(profile);
            ChipDocumentFragment.onResultAvailable(ChipDocumentFragment.this, data);
        }

        @Override
        public void onFailure(final ChipErrorResult result) {
            presenter.onReadError(result);
        }
    };

    /**
     * Created in onActivityCreated and removed in onDestroy. It is enabled from creation, so while
     * registered it takes every back press and sends it to presenter.onStart, as the header back
     * button does.
     */
    public OnBackPressedCallback backPressedCallback;

    /**
     * Shows the driver licence step. The runnable first runs showErrorOnUi for the step's screen
     * kind, then shows the licence view, enables the next button and keeps only the page for the
     * step's ordinal visible. For example, ordinal 1 shows secondPageView and calls its onShown.
     * Any ordinal other than 0–2 leaves the pages as they are, but the label and state are still
     * updated.
     */
    @Override
    public void showHeInfo(final DriverLicenseChipStep step) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showErrorOnUi(ChipDocumentFragment.this, step.screenKind);
                ChipDocumentFragment.this.driverLicenseView.setVisibility(View.VISIBLE);
                final ChipDriverLicenseView view = ChipDocumentFragment.this.driverLicenseView;
                view.nextButton.setEnabled(true);
                // Only the page that belongs to the step stays visible.
                switch (step.ordinal()) {
                    case 0:
                        view.firstPageView.setVisibility(View.VISIBLE);
                        view.thirdPageView.setVisibility(View.GONE);
                        view.secondPageView.setVisibility(View.GONE);
                        break;
                    case 1:
                        view.secondPageView.setVisibility(View.VISIBLE);
                        view.firstPageView.setVisibility(View.GONE);
                        view.thirdPageView.setVisibility(View.GONE);
                        view.secondPageView.onShown();
                        break;
                    case 2:
                        view.thirdPageView.setVisibility(View.VISIBLE);
                        view.firstPageView.setVisibility(View.GONE);
                        view.secondPageView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                final ChipNextButtonView nextButton = view.nextButton;
                nextButton.label.setText(step.textResId);
                // Only a change of step stores it, scrolls to the top and notifies the listener,
                // which onBack wires to presenter.onStepChanged. Showing the same step again
                // refreshes the pages without notifying the presenter.
                if (view.driverLicenseState != step) {
                    view.driverLicenseState = step;
                    view.scrollView.scrollTo(0, 0);
                    view.viewUpdatedListener.onStepChanged(step);
                }
            }
        };
        // With no activity, for example after detach, the update is dropped rather than queued.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Takes the PIN from value and does two passes over the document type: the first hands the PIN
     * to the controller, the second queues the read task. Judging by the cases, ordinal 0 is the
     * driver licence, 1 the My Number card and 2 the residence card. PIN errors go to the data
     * source's listener, and the read task is queued in either case.
     */
    @Override
    public void onScreenChanged(final SourcedValue value) {
        final String pin = value.value;
        switch (value.documentType.ordinal()) {
            case 0:
                final ChipDataSourceImpl dataSource = (ChipDataSourceImpl) controller;
                dataSource.logger.getClass();
                ChipErrorResult error = null;
                // The eight-digit PIN holds both four-digit licence PINs.
                if (pin == null || pin.length() != 8) {
                    // A null PIN or one of any length other than eight yields UNEXPECTED, and no
                    // PIN is passed to the reader.
                    error = new ChipErrorResult(CardError.UNEXPECTED);
                }
                if (error == null) {
                    // The first four characters become PIN 1; for example, "12345678" gives "1234"
                    // here and "5678" as PIN 2. The length check above keeps both substrings in
                    // range.
                    final int code = dataSource.cardReader.setPin(PinType.DRIVERLICENSE_PIN1, pin.substring(0, 4));
                    // A null result from the mapper counts as success and lets the next step run.
                    error = ErrorCodeMapper2.mapCodeToError(code, dataSource.modelHolder);
                }
                if (error == null) {
                    // Attempted only when PIN 1 was accepted, so at most one error is reported per
                    // call.
                    final int code = dataSource.cardReader.setPin(PinType.DRIVERLICENSE_PIN2, pin.substring(4, 8));
                    error = ErrorCodeMapper2.mapCodeToError(code, dataSource.modelHolder);
                }
                if (error != null) {
                    // The first error found ends the chain and goes to the data source's listener.
                    dataSource.listener.onChipError(error);
                }
                break;
            case 1:
                ((NfcCardDataSource) controller).setPin(CardType.MY_NUMBER_CARD, pin);
                break;
            case 2:
                ((NfcCardDataSource) controller).setPin(CardType.RESIDENCE_CARD, pin);
                break;
            default:
                break;
        }

        // Each document type gets its own task paired with its own callback, and the task runs on
        // the controller's executor. A callback is handed the matching card object, so the casts
        // in the callbacks depend on this pairing.
        switch (value.documentType.ordinal()) {
            case 0:
                ChipDataSource chipDataSource = controller;
                final ResultCallback7 callback7 = driverLicenseCallback;
                ChipDataSourceImpl dataSource3 = (ChipDataSourceImpl) chipDataSource;
                dataSource3.executor.execute(new DriverLicenseReadTask(dataSource3, callback7));
                break;
            case 1:
                ChipDataSource chipDataSource2 = controller;
                final ResultCallback7 callback72 = myNumberCardCallback;
                ChipDataSourceImpl dataSource2 = (ChipDataSourceImpl) chipDataSource2;
                dataSource2.executor.execute(new ChipDataTask(dataSource2, callback72));
                break;
            case 2:
                ChipDataSource chipDataSource3 = controller;
                final ResultCallback7 callback73 = residenceCardCallback;
                ChipDataSourceImpl dataSource4 = (ChipDataSourceImpl) chipDataSource3;
                dataSource4.executor.execute(new ResultAction(dataSource4, callback73));
                break;
            default:
                // An unknown type starts no read.
                logger.getClass();
                break;
        }
    }

    /**
     * Binds the inflated layout: it finds the header and the three document views and wires their
     * listeners to the presenter. The header back button calls onStart. Next buttons send the
     * view's getNextInfo to onNextClicked. PIN input goes through ChipReadFragment callbacks
     * wrapping this fragment, and step changes go to onStepChanged. onViewCreated calls it through
     * presenter.view, and the show* methods rely on these fields being set. With no view, it
     * returns and leaves them unset.
     */
    @Override
    public void onBack() {
        final View v = getView();
        if (v == null)
            return;

        headerView = v.findViewById(R.id.chip_header);
        headerView.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStart();
            }
        });

        driverLicenseView = v.findViewById(R.id.chip_driver_license_view);

        driverLicenseView.setNextButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextClicked(driverLicenseView.getNextInfo());
            }
        });
        driverLicenseView.setOnDriverLicenseInputListener(new ChipReadFragment.DriverLicensePinCallback(this));
        driverLicenseView.setOnViewUpdatedListener(new ChipDriverLicenseView.ChipDriverLicenseViewUpdatedListener() {
            @Override
            public void onStepChanged(DriverLicenseChipStep step) {
                presenter.onStepChanged(step);
            }
        });

        myNumberCardView = v.findViewById(R.id.chip_my_number_card);

        myNumberCardView.setNextButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextClicked(myNumberCardView.getNextInfo());
            }
        });
        myNumberCardView.setOnMyNumberInputListener(new ChipReadFragment.MyNumberCallback(this));
        myNumberCardView.setOnViewUpdatedListener(new ChipMyNumberCardView.ChipMyNumberCardViewUpdatedListener() {
            @Override
            public void onStepChanged(MyNumberChipStep step) {
                presenter.onStepChanged(step);
            }
        });

        residenceCardView = v.findViewById(R.id.chip_residence_card_view);

        residenceCardView.setNextButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextClicked(residenceCardView.getNextInfo());
            }
        });
        residenceCardView.setOnResidenceInputListener(new ChipReadFragment.ResidenceCardCallback(this));
        residenceCardView.setOnViewUpdatedListener(new ChipResidenceCardView.ViewUpdatedListener() {
            @Override
            public void onStepChanged(ResidenceCardChipStep step) {
                presenter.onStepChanged(step);
            }
        });

        // A new progress dialog is made each time the views are bound; onFinish and onTimeout use
        // it.
        progressDialog = new ProgressDialogFragment();
    }

    /**
     * The stored PINs are cleared before foreground dispatch is stopped, so they are gone even
     * when stopping fails. An error from the stop is passed to the listener's onChipStart.
     */
    @Override
    public void onAbort() {
        final ChipDataSourceImpl dataSource = (ChipDataSourceImpl) controller;
        dataSource.logger.getClass();
        dataSource.cardReader.clearPins();

        final ChipDataSourceImpl dataSource2 = (ChipDataSourceImpl) controller;
        dataSource2.logger.getClass();
        final int code = dataSource2.cardReader.stopForegroundDispatch();
        final ChipErrorResult error = ErrorCodeMapper2.mapCodeToError(code, dataSource2.modelHolder);
        if (error != null) {
            dataSource2.listener.onChipStart(error);
        }
    }

    /**
     * Dismisses the reading dialog on the UI thread only if it is added, then drops the reference
     * so the next showHeResult builds a fresh dialog. With no activity, nothing runs and the
     * reference stays.
     */
    @Override
    public void onComplete() {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (readingDialog != null && readingDialog.isAdded()) {
                    readingDialog.dismiss();
                }
                readingDialog = null;
            }
        };
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.runOnUiThread(runnable);
        }
    }

    /**
     * OK marks the card presenter successful; any other code goes to cardTimer, which must then be
     * a ChipResultHandler. Both branches finish cardState.
     */
    @Override
    public void onResult(final ResultCode value) {
        if (value == ResultCode.OK) {
            presenter.model.cardPresenter.onSuccess();
            presenter.model.cardState.finish();
        } else {
            ((ChipResultHandler) presenter.model.cardTimer).handleResult();
            presenter.model.cardState.finish();
        }
    }

    /**
     * Passes an NFC intent from the activity to the data source, then queues DelegatingTask on the
     * presenter's executor. Before onAttach has set a controller, the intent is ignored.
     */
    @Override
    public void handleIntent(final Intent intent) {
        final ChipDataSource chipDataSource = controller;
        if (chipDataSource == null) {
            logger.getClass();
            return;
        }
        ((NfcCardDataSource) chipDataSource).handleIntent(intent);
        presenter.executor.execute(new DelegatingTask(presenter));
    }

    /**
     * Checks for NFC hardware first, then whether NFC is switched on. The first check that fails
     * reports UNSUPPORTED_NFC or NOT_ENABLE_NFC to cardSettings with -1, shows the message for the
     * current cardAuth state and stops. For example, a device that has NFC turned off gets
     * NOT_ENABLE_NFC. presenter.onInit runs only when both checks pass.
     */
    @Override
    public void onRetry() {
        final PackageManager packageManager = ((ChipDataSourceImpl) controller).packageManager;
        if (!packageManager.hasSystemFeature("android.hardware.nfc")) {
            logger.getClass();
            final ChipReadPresenter chipReadPresenter = presenter;
            final ErrorCode errorCode = ErrorCodeMapper3.toErrorCode(CardError.UNSUPPORTED_NFC);
            chipReadPresenter.model.cardSettings.reportError(errorCode, -1);
            chipReadPresenter.showErrorMessage(chipReadPresenter.model.cardAuth.getState());
            return;
        }
        if (!((NfcCardDataSource) controller).isAvailable()) {
            logger.getClass();
            final ChipReadPresenter chipReadPresenter = presenter;
            final ErrorCode errorCode = ErrorCodeMapper3.toErrorCode(CardError.NOT_ENABLE_NFC);
            chipReadPresenter.model.cardSettings.reportError(errorCode, -1);
            chipReadPresenter.showErrorMessage(chipReadPresenter.model.cardAuth.getState());
            return;
        }
        logger.getClass();
        presenter.onInit();
    }

    @Override
    public void onDialogDismissed() {
        presenter.getClass();
    }

    /**
     * Called from onPause. It restores the default handler captured at construction, but only when
     * that was non-null, and removes the handler registered for the chip step in ProcessorCache.
     * This undoes onViewResumed.
     */
    @Override
    public void onSkip() {
        logger.getClass();
        if (defaultExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        }
        ProcessorCache.clearExceptionHandler(VerificationStep.chip);
    }

    /**
     * The reader timeout is set from the given value before NFC dispatch is enabled. An error from
     * enabling dispatch goes to the listener's onChipStop.
     */
    @Override
    public void onProgress(final int progress) {
        final ChipDataSourceImpl dataSource = (ChipDataSourceImpl) controller;
        dataSource.logger.getClass();
        dataSource.cardReader.setTimeout(progress);

        final ChipDataSourceImpl dataSource2 = (ChipDataSourceImpl) controller;
        dataSource2.logger.getClass();
        final int code = dataSource2.cardReader.enableNfcDispatch();
        final ChipErrorResult error = ErrorCodeMapper2.mapCodeToError(code, dataSource2.modelHolder);
        if (error != null) {
            dataSource2.listener.onChipStop(error);
        }
    }

    /**
     * Called from onResume. It installs a default handler that reports any uncaught exception to
     * the presenter, then puts back the handler captured at construction. That makes it one-shot:
     * after the first exception it is no longer the default. The same handler is also registered
     * in ProcessorCache for the chip step.
     */
    @Override
    public void onViewResumed() {
        logger.getClass();
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                logger.getClass();
                presenter.onUncaughtException(thread, throwable);
                Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
        ProcessorCache.setExceptionHandler(VerificationStep.chip, handler);
    }

    /**
     * Every error kind from the fatal dialog's action cancels the flow through the router.
     */
    @Override
    public void onActionClicked(final ChipErrorKind kind) {
        presenter.router.onError(ResultCode.CANCEL);
    }

    /**
     * Shows the progress dialog only while the fragment is attached and the dialog is not already
     * added, so repeated calls don't add it twice.
     */
    @Override
    public void onFinish() {
        FragmentUiUtils.runOnUiIfAttached(this, new FragmentAttachHook() {
            @Override
            public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
                final ProgressDialogFragment dialogFragment = progressDialog;
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(fragmentManager, "common.ui.ProgressDialogFragment");
                }
            }
        });
    }

    @Override
    public void onTimeout() {
        // Posted with no delay so hiding happens through FragmentUiUtils' posting rather than
        // inline in the caller.
        FragmentUiUtils.postDelayedRunnable(this, new Runnable() {
            @Override
            public void run() {
                progressDialog.hide();
            }
        }, 0);
    }

    /**
     * Shows the My Number card step, on the same pattern as showHeInfo. Ordinal 1 shows the PIN
     * input page and refreshes it with updateView; ordinals 0 and 2 show the first and third
     * pages.
     */
    @Override
    public void showHeConfirm(final MyNumberChipStep step) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showErrorOnUi(ChipDocumentFragment.this, step.screenKind);
                ChipDocumentFragment.this.myNumberCardView.setVisibility(View.VISIBLE);
                final ChipMyNumberCardView view = ChipDocumentFragment.this.myNumberCardView;
                view.nextButton.setEnabled(true);
                // Only the page that belongs to the step stays visible.
                switch (step.ordinal()) {
                    case 0:
                        view.firstPageView.setVisibility(View.VISIBLE);
                        view.thirdPageView.setVisibility(View.GONE);
                        view.inputDataView.setVisibility(View.GONE);
                        break;
                    case 1:
                        view.inputDataView.setVisibility(View.VISIBLE);
                        view.firstPageView.setVisibility(View.GONE);
                        view.thirdPageView.setVisibility(View.GONE);
                        view.inputDataView.updateView();
                        break;
                    case 2:
                        view.thirdPageView.setVisibility(View.VISIBLE);
                        view.firstPageView.setVisibility(View.GONE);
                        view.inputDataView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                final ChipNextButtonView nextButton = view.nextButton;
                nextButton.label.setText(step.textResId);
                if (view.cardState != step) {
                    view.cardState = step;
                    view.scrollView.scrollTo(0, 0);
                    view.viewUpdatedListener.onStepChanged(step);
                }
            }
        };
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Shows the residence card step, on the same pattern. Ordinals 0, 1, 2 and 6 each keep one
     * page visible. Ordinal 3 only makes the pre-alert view visible and hides nothing, so it
     * appears over the current page. Ordinals 4 and 5 change no pages but still update the label
     * and state.
     */
    @Override
    public void showHeError(final ResidenceCardChipStep step) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showErrorOnUi(ChipDocumentFragment.this, step.screenKind);
                ChipDocumentFragment.this.residenceCardView.setVisibility(View.VISIBLE);
                final ChipResidenceCardView view = ChipDocumentFragment.this.residenceCardView;
                final ChipNextButtonView button = view.nextButton;
                button.setEnabled(true);
                // Only the page that belongs to the step stays visible; the fourth page is shown on top.
                switch (step.ordinal()) {
                    case 0:
                        view.firstPageView.setVisibility(View.VISIBLE);
                        view.thirdPageView.setVisibility(View.GONE);
                        view.inputDataView.setVisibility(View.GONE);
                        view.seventhPageView.setVisibility(View.GONE);
                        break;
                    case 1:
                        view.inputDataView.setVisibility(View.VISIBLE);
                        view.firstPageView.setVisibility(View.GONE);
                        view.thirdPageView.setVisibility(View.GONE);
                        view.seventhPageView.setVisibility(View.GONE);
                        final ChipResidenceCardInputDataView inputDataView = view.inputDataView;
                        // Reports whether the first PIN field holds any text; for example, an
                        // empty field passes false. This runs after the button was enabled above.
                        inputDataView.changeNextButtonStatusListener.onNextButtonStatusChanged(inputDataView.firstPinView.getText().length() > 0);
                        break;
                    case 2:
                        view.thirdPageView.setVisibility(View.VISIBLE);
                        view.firstPageView.setVisibility(View.GONE);
                        view.inputDataView.setVisibility(View.GONE);
                        view.seventhPageView.setVisibility(View.GONE);
                        break;
                    case 3:
                        view.beforeAlertDialogView.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        view.seventhPageView.setVisibility(View.VISIBLE);
                        view.firstPageView.setVisibility(View.GONE);
                        view.thirdPageView.setVisibility(View.GONE);
                        view.inputDataView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                final ChipNextButtonView nextButton = view.nextButton;
                nextButton.label.setText(step.textResId);
                if (view.residenceCardState != step) {
                    view.residenceCardState = step;
                    view.scrollView.scrollTo(0, 0);
                    view.viewUpdatedListener.onStepChanged(step);
                }
            }
        };
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Shows the restart dialog 50 ms later, and only if none with that tag exists yet, so repeated
     * errors don't stack dialogs.
     */
    @Override
    public void showCommonMessage(final ChipErrorCategory category) {
        FragmentUiUtils.runDelayedOnUi(this, new FragmentAttachHook() {
            @Override
            public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
                final DialogFragment fragment = ChipRestartDialogFragment.newInstance(category);
                if (fragmentManager.findFragmentByTag("document.chip.common.ui.ChipRestartDialogFragment") == null) {
                    fragment.show(fragmentManager, "document.chip.common.ui.ChipRestartDialogFragment");
                }
            }
        }, 50);
        presenter.getClass();
    }

    /**
     * Runs ItemRunnable for the screen kind on the UI thread. When called from a show* runnable,
     * which is already on the UI thread, runOnUiThread runs it at once, so it runs before the
     * document view is made visible.
     */
    public static void showErrorOnUi(
            final ChipDocumentFragment fragment,
            final ChipScreenKind screenKind
    ) {
        final Runnable errorRunnable = new ItemRunnable(fragment, screenKind);
        final FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.runOnUiThread(errorRunnable);
        }
    }

    @Override
    public void onChipStart(final ChipErrorResult error) {
        logger.getClass();
    }

    /**
     * Same tag guard as showCommonMessage, but the fatal dialog is shown without a delay and only
     * while attached.
     */
    @Override
    public void showCommonScreen(final ChipErrorKind kind) {
        FragmentUiUtils.runOnUiIfAttached(this, new FragmentAttachHook() {
            @Override
            public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
                final DialogFragment fragment = ChipFatalDialogFragment.newInstance(kind);
                if (fragmentManager.findFragmentByTag("document.chip.common.ui.ChipFatalDialogFragment") == null) {
                    fragment.show(fragmentManager, "document.chip.common.ui.ChipFatalDialogFragment");
                }
            }
        });
        presenter.getClass();
    }

    /**
     * onChipStop, onChipError and onChipFinish all hand the error to presenter.onReadError; only
     * the reporting path differs.
     */
    @Override
    public void onChipStop(final ChipErrorResult error) {
        logger.getClass();
        presenter.onReadError(error);
    }

    @Override
    public void onChipError(final ChipErrorResult error) {
        logger.getClass();
        presenter.onReadError(error);
    }

    /**
     * The activity's notice before another step's fragment takes the container (the residence
     * card's back capture): the read keeps its state, which the capture step goes on with.
     */
    @Override
    public void onCancel() {
        presenter.getClass();
    }

    /**
     * The first call creates the reading dialog and passes the state's enum name as the
     * "viewModel" argument. Later calls, while the reference is set, only rebind the state. The
     * reference is kept even when a dialog with the tag already exists and this one is not shown.
     */
    @Override
    public void showHeResult(final ChipReadingState state) {
        FragmentUiUtils.runOnUiIfAttached(this, new FragmentAttachHook() {
            @Override
            public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
                if (readingDialog == null) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("viewModel", state.name());
                    final ChipReadingDialogFragment dialog = new ChipReadingDialogFragment();
                    dialog.setArguments(bundle);
                    readingDialog = dialog;
                    DialogFragment fragment = readingDialog;
                    if (fragmentManager.findFragmentByTag("document.chip.he.ui.ChipReadingDialogFragment") == null) {
                        fragment.show(fragmentManager, "document.chip.he.ui.ChipReadingDialogFragment");
                    }
                } else {
                    readingDialog.bindState(state);
                }
            }
        });
        presenter.getClass();
    }

    @Override
    public void onChipFinish(final ChipErrorResult error) {
        logger.getClass();
        presenter.onReadError(error);
    }

    /**
     * The reading state is not used; every action click queues ViewActionListener on the
     * presenter's executor.
     */
    @Override
    public void onActionClicked(final ChipReadingState state) {
        presenter.executor.execute(new ViewActionListener(presenter));
    }

    @Override
    public void onChipRestart(final ChipErrorCategory category) {
        presenter.onReset();
    }

    /**
     * Builds the controller and gives it a new ModelHolder2 whose retry counter is a new
     * IntHolder. This is the modelHolder that later error mapping in this class reads. If the
     * activity does not implement CardReaderListener, the presenter is told through onAttachError,
     * and controller and the presenter's view and router are left unset.
     */
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        if (presenter == null) {
            presenter = AppComponentFactory.createComponent(context);
        }

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (fragmentActivity instanceof CardReaderListener) {
                controller = ChipControllerFactory.createChipController(fragmentActivity, this);
                final IntHolder intHolder = new IntHolder();
                final ModelHolder2 errorConfig = new ModelHolder2();
                errorConfig.retryCounter = intHolder;
                ((NfcCardDataSource) controller).modelHolder = errorConfig;
                final ChipReadPresenter chipReadPresenter = presenter;
                chipReadPresenter.view = this;
                chipReadPresenter.router = (CardReaderListener) fragmentActivity;
            } else {
                presenter.onAttachError();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle b) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_chip_document, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle b) {
        super.onActivityCreated(b);
        // Registered on the activity's dispatcher without a lifecycle owner, so it stays until
        // onDestroy removes it.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                presenter.onStart();
            }
        };
        FragmentActivity activity = requireActivity();
        activity.getOnBackPressedDispatcher().addCallback(backPressedCallback);
    }

    @Override
    public void onDestroy() {
        // Needs onActivityCreated to have run, since the callback is created there.
        backPressedCallback.remove();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Goes through presenter.view, which onAttach set to this fragment, and restores the
        // exception handler set in onResume.
        presenter.view.onSkip();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installs the fragment's uncaught-exception handler for as long as the fragment stays
        // resumed.
        presenter.view.onViewResumed();
    }

    /**
     * Requires arguments; getInt returns 0 for either key when it is missing. NFC availability is
     * read first, then the views are bound through presenter.view.onBack. Read guidance is then
     * set for the current cardAuth state, and DocumentSetupTask is queued with both values and the
     * NFC flag.
     */
    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        Objects.requireNonNull(arguments);
        final int liquidDocumentType = arguments.getInt("liquid_document_type");
        final int verificationMethod = arguments.getInt("verification_method");
        ChipReadPresenter chipReadPresenter = presenter;
        final boolean nfcEnabled = ((NfcCardDataSource) controller).isAvailable();
        chipReadPresenter.view.onBack();
        chipReadPresenter.updateReadGuidance(chipReadPresenter.model.cardAuth.getState());
        chipReadPresenter.executor.execute(new DocumentSetupTask(chipReadPresenter, liquidDocumentType, verificationMethod, null, nfcEnabled));
    }

    /**
     * Runs ReadSuccessTask on the UI thread when an activity is present. PostRunnable is posted
     * separately 1000 ms later, so it is scheduled even if the first step was dropped.
     */
    public static void onResultAvailable(final ChipDocumentFragment fragment, final DocumentData data) {
        final ReadSuccessTask confirmationRunnable = new ReadSuccessTask(fragment, data);
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.runOnUiThread(confirmationRunnable);
        }
        FragmentUiUtils.postDelayedRunnable(fragment, new PostRunnable(fragment), 1000);
    }
}
