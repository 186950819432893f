/*
 * Hosts the chip-reading step of identity verification in one fragment container and turns
 * card-reader callbacks into either a step change or an activity result. The launch intent's
 * document type, verification method and optional extraneous chip data decide which fragment opens
 * the flow, and showStepFragment rebuilds that same choice later. Reader callbacks may come off
 * the main thread, so each one re-posts to the UI thread. There it first tells every
 * ChipResultReceiver fragment the outcome, then sets the result and finishes through
 * ChipVerificationResultRunnable. onDestroy queues the release of cached processors and shared
 * static state.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDocumentFragment;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ExtraneousChipFragment;
import asia.liquidinc.ekyc.repackage.CardReaderListener;
import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;
import asia.liquidinc.ekyc.repackage.InstanceHolder4;
import asia.liquidinc.ekyc.repackage.ChipNavigator;
import asia.liquidinc.ekyc.repackage.ChipResultReceiver;
import asia.liquidinc.ekyc.repackage.ChipVerificationStep;
import asia.liquidinc.ekyc.repackage.ClientFactory;
import asia.liquidinc.ekyc.repackage.CleanupHolder;
import asia.liquidinc.ekyc.repackage.DocumentRawResult;
import asia.liquidinc.ekyc.repackage.EventSink;
import asia.liquidinc.ekyc.repackage.EkycServiceProvider;
import asia.liquidinc.ekyc.repackage.EkycSessionState;
import asia.liquidinc.ekyc.repackage.IntentHandler;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.DocumentType;
import asia.liquidinc.ekyc.repackage.ResultCode;
import asia.liquidinc.ekyc.repackage.ResultListenerRegistry;
import asia.liquidinc.ekyc.repackage.ScanType;
import asia.liquidinc.ekyc.repackage.SingletonResetter;
import asia.liquidinc.ekyc.repackage.StateReset;
import asia.liquidinc.ekyc.repackage.StaticStateReset;
import asia.liquidinc.ekyc.repackage.Task;
import asia.liquidinc.ekyc.repackage.VerificationStep;

import asia.liquidinc.ekyc.R;

/**
 * Implements the card reader callbacks, the step navigator used by the capture screen, and the
 * result sink, so all three feed the same finish path.
 */
public class ChipVerificationActivity extends AppCompatActivity implements CardReaderListener, ChipNavigator, ResultListenerRegistry {

    public static final int NO_RESULT_CODE = 0;

    public final Logger logger = ClientFactory.createLogger();

    /**
     * Static helper so ChipVerificationResultRunnable can close the activity after setting its
     * result.
     */
    public static void finishActivity(final ChipVerificationActivity chipVerificationActivity) {
        chipVerificationActivity.finish();
    }

    /**
     * Both setting the result and finishing happen in ChipVerificationResultRunnable.
     * runOnUiThread runs it at once when already on the UI thread, so callers that are themselves
     * on the UI thread finish synchronously, after their own earlier steps.
     */
    @Override
    public void setResultListener(ResultCode resultCode) {
        runOnUiThread(new ChipVerificationResultRunnable(this, resultCode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.getClass();
        setContentView(R.layout.chip_verification);
        ((EventSink) EkycServiceProvider.getInstance(this)).logNamedEvent(ScanType.CHIP);

        Intent intent = getIntent();
        // Missing extras fall back to -1, so a bare launch still builds a fragment, with -1 for
        // both values.
        int documentType = intent.getIntExtra("liquid_document_type", -1);
        int kyhType = intent.getIntExtra("verification_method", -1);
        DocumentRawResult extraneousChipData = (DocumentRawResult) intent.getSerializableExtra("extraneous_chip_data");

        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment;
        // Chip data already read elsewhere selects ExtraneousChipFragment. Without it,
        // ChipDocumentFragment gets the two integers as arguments under the same keys the intent
        // used.
        if (extraneousChipData != null) {
            fragment = ExtraneousChipFragment.newInstance(documentType, kyhType, extraneousChipData);
        } else {
            fragment = new ChipDocumentFragment();
            Bundle args = new Bundle();
            args.putInt("liquid_document_type", documentType);
            args.putInt("verification_method", kyhType);
            fragment.setArguments(args);
        }
        // replace rather than add, so the container holds one step fragment. The same call runs
        // again when the activity is recreated.
        manager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onDestroy() {
        logger.getClass();
        // The reset runs as a task handed to the cleanup holder instead of inline, and is queued
        // before super.onDestroy.
        CleanupHolder.getCleanupTask().execute(new Task() {
            @Override
            public void run() {
                // Drops the cached processor for the chip step, clears the held instance, then
                // resets the singletons and static state so a later verification starts fresh.
                ProcessorCache.release(VerificationStep.chip);
                InstanceHolder4.instance = null;
                SingletonResetter.clearSingletons();
                StateReset.reset();
                StaticStateReset.clearStatics();
            }
        });
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored. Otherwise the intent is forwarded to every fragment that
        // implements IntentHandler, in FragmentManager order.
        if (intent == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        for (Fragment fragment: manager.getFragments()) {
            if (fragment instanceof IntentHandler) {
                IntentHandler handler = (IntentHandler) fragment;
                handler.handleIntent(intent);
            }
        }
    }

    /**
     * A detected card moves on to capture only for a residence card at the step with ordinal 0.
     * For example, a residence card at ordinal 0 cancels the current fragments and shows the step
     * fragment, while any other document type, or any other step, finishes with OK.
     */
    @Override
    public void onCardDetected(final ChipVerificationStep chipVerificationStep, final EkycSessionState ekycSessionState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChipVerificationStep nextStep = null;
                if ((chipVerificationStep.ordinal() == 0) && (ekycSessionState.documentType == DocumentType.RESIDENCE_CARD)) {
                    nextStep = ChipVerificationStep.CAPTURE;
                }
                // No next step means the flow is done: fragments hear the result before the
                // activity sets it and finishes.
                if (nextStep == null) {
                    notifyFragmentsResult(ChipVerificationActivity.this, ResultCode.OK);
                    ChipVerificationActivity.this.setResultListener(ResultCode.OK);
                } else {
                    // Current fragments get onCancel before the replacement, so they can stop
                    // their work before being swapped out.
                    resetFragments(ChipVerificationActivity.this);
                    showStepFragment(ChipVerificationActivity.this, nextStep);
                }
            }
        });
    }

    /**
     * The mirror of onCardDetected: only a residence card at ordinal 1 steps back to READ_CHIP.
     * Every other case ends the activity with CANCEL, which is also what navigate triggers.
     */
    @Override
    public void onCardRemoved(final ChipVerificationStep chipVerificationStep, final EkycSessionState ekycSessionState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChipVerificationStep nextStep = null;
                if ((chipVerificationStep.ordinal() == 1) && (ekycSessionState.documentType == DocumentType.RESIDENCE_CARD)) {
                    nextStep = ChipVerificationStep.READ_CHIP;
                }
                if (nextStep == null) {
                    notifyFragmentsResult(ChipVerificationActivity.this, ResultCode.CANCEL);
                    ChipVerificationActivity.this.setResultListener(ResultCode.CANCEL);
                } else {
                    resetFragments(ChipVerificationActivity.this);
                    showStepFragment(ChipVerificationActivity.this, nextStep);
                }
            }
        });
    }

    /**
     * Sends onCancel to each fragment that implements ChipResultReceiver; other fragments are
     * skipped.
     */
    public static void resetFragments(final ChipVerificationActivity chipVerificationActivity) {
        FragmentManager fragmentManager = chipVerificationActivity.getSupportFragmentManager();
        for (Fragment fragment: fragmentManager.getFragments()) {
            if (fragment instanceof ChipResultReceiver) {
                ChipResultReceiver receiver = (ChipResultReceiver) fragment;
                receiver.onCancel();
            }
        }
    }

    /**
     * Errors skip any step logic: fragments are told the code, then the activity returns it as its
     * result and finishes.
     */
    @Override
    public void onError(final ResultCode resultCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyFragmentsResult(ChipVerificationActivity.this, resultCode);
                setResultListener(resultCode);
            }
        });
    }

    /** The capture screen's way back: leaving a step routes as a removed card does. */
    @Override
    public void navigate(ChipVerificationStep step, EkycSessionState state) {
        onCardRemoved(step, state);
    }

    /** Ends the flow with the code, fragments first, as onError does. */
    @Override
    public void finish(ResultCode resultCode) {
        onError(resultCode);
    }

    /**
     * Delivers the same code to every ChipResultReceiver fragment on the current FragmentManager
     * list.
     */
    public static void notifyFragmentsResult(ChipVerificationActivity chipVerificationActivity, ResultCode resultCode) {
        FragmentManager manager = chipVerificationActivity.getSupportFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ChipResultReceiver) {
                ChipResultReceiver receiver = (ChipResultReceiver) fragment;
                receiver.onResult(resultCode);
            }
        }
    }

    /**
     * Builds the fragment for a step from the activity's own launch intent, so ordinal 0 gets
     * exactly the fragment choice and arguments that onCreate made.
     */
    public static void showStepFragment(ChipVerificationActivity activity, ChipVerificationStep step) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intent intent = activity.getIntent();
        int documentType = intent.getIntExtra("liquid_document_type", -1);
        int kyhType = intent.getIntExtra("verification_method", -1);
        DocumentRawResult extraneousChipData = (DocumentRawResult) intent.getSerializableExtra("extraneous_chip_data");

        Fragment fragment;
        // Only ordinals 1 (capture) and 0 (chip reading) are handled.
        switch (step.ordinal()) {
            case 1:
                fragment = new ChipCaptureFragment();
                break;
            case 0:
                if (extraneousChipData != null) {
                    fragment = ExtraneousChipFragment.newInstance(documentType, kyhType, extraneousChipData);
                } else {
                    fragment = new ChipDocumentFragment();
                    Bundle args = new Bundle();
                    args.putInt("liquid_document_type", documentType);
                    args.putInt("verification_method", kyhType);
                    fragment.setArguments(args);
                }
                break;
            // Any other step ordinal throws, so a new step value needs a case here before it can
            // be shown.
            default:
                throw new RuntimeException("not implement");
        }
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
