/*
 * Runs chip reading for an identity document. onCreate logs a chip scan event and shows a
 * MyNumberCardFragment, passing the document type and target key from the launching intent as
 * fragment arguments. Results come back through onStateChanged and onFailure: each switches to the
 * UI thread, hands a result code to every fragment implementing ValueCallback, then runs a
 * ResultRunnable that sets the activity result and finishes. onDestroy schedules a cleanup task
 * that releases cached chip processing and resets shared static state.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;
import asia.liquidinc.ekyc.repackage.ClientFactory;
import asia.liquidinc.ekyc.repackage.CleanupHolder;
import asia.liquidinc.ekyc.repackage.ChipOperation;
import asia.liquidinc.ekyc.repackage.EventSink;
import asia.liquidinc.ekyc.repackage.EkycServiceProvider;
import asia.liquidinc.ekyc.repackage.InstanceHolder4;
import asia.liquidinc.ekyc.repackage.IntentCallback;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.ResultCode;
import asia.liquidinc.ekyc.repackage.ResultListenerRegistry;
import asia.liquidinc.ekyc.repackage.ScanType;
import asia.liquidinc.ekyc.repackage.SingletonResetter;
import asia.liquidinc.ekyc.repackage.StateReset;
import asia.liquidinc.ekyc.repackage.StaticStateReset;
import asia.liquidinc.ekyc.repackage.Task;
import asia.liquidinc.ekyc.repackage.VerificationListener;
import asia.liquidinc.ekyc.repackage.VerificationState;
import asia.liquidinc.ekyc.repackage.VerificationStep;
import asia.liquidinc.ekyc.repackage.ValueCallback;

import asia.liquidinc.ekyc.R;

public class ChipIdentificationActivity extends AppCompatActivity implements VerificationListener, ResultListenerRegistry {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Used only through getClass() in onCreate and onDestroy, which does nothing beyond forcing a
     * null check on the field.
     */
    public final Logger lifecycleGuard =
        ClientFactory.createLogger();

    @Override
    public void setResultListener(ResultCode resultCode) {
        // Hands setting the result and finishing to the UI thread, so this can be called from any
        // thread.
        runOnUiThread(new ResultRunnable(this, resultCode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleGuard.getClass();
        setContentView(R.layout.activity_chip_identification);

        ((EventSink) EkycServiceProvider.getInstance(this)).logNamedEvent(ScanType.CHIP);

        // -1 when the extra is missing; the value is passed on unchanged, and the fragment is a
        // MyNumberCardFragment whatever the type.
        int documentType = getIntent().getIntExtra("liquid_document_type", -1);
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        String targetKey = getIntent().getStringExtra("target_data_key");
        androidx.fragment.app.Fragment fragment = new MyNumberCardFragment();

        Bundle args = new Bundle();
        args.putInt("liquid_document_type", documentType);
        args.putString("target_data_key", targetKey);
        fragment.setArguments(args);
        // replace, not add, so a container that already holds a fragment ends up with just this
        // one.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        lifecycleGuard.getClass();
        // The cleanup runs on the task from CleanupHolder rather than inline, and super.onDestroy
        // is called right after scheduling it without waiting for it to finish.
        CleanupHolder.getCleanupTask().execute(new Task() {
            @Override
            public void run() {
                ProcessorCache.release(VerificationStep.chip);
                ChipIdentificationActivity activity = ChipIdentificationActivity.this;
                int initialValue = ChipIdentificationActivity.INITIAL_VALUE;
                activity.getClass();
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
        // A null intent is ignored; otherwise every attached fragment implementing IntentCallback
        // receives it, in the order getFragments returns them.
        if (intent != null) {
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            for (androidx.fragment.app.Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof IntentCallback) {
                    IntentCallback callback = (IntentCallback) fragment;
                    callback.handle(intent);
                }
            }
        }
    }

    @Override
    public void onStateChanged(ChipOperation chipOperation, VerificationState verificationState) {
        // The verificationState argument is not read; any state change ends the flow with CANCEL.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chipOperation.getClass();
                dispatchResultToFragments(ChipIdentificationActivity.this, ResultCode.CANCEL);
                // Already on the UI thread here, so runOnUiThread runs the ResultRunnable at once:
                // fragments hear CANCEL first, then the result is set and the activity finishes.
                ChipIdentificationActivity.this.runOnUiThread(new ResultRunnable(ChipIdentificationActivity.this, ResultCode.CANCEL));
            }
        });
    }

    @Override
    public void onFailure(ResultCode resultCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchResultToFragments(ChipIdentificationActivity.this, resultCode);
                // setResultListener runs the same ResultRunnable with the failure code, so
                // fragments are told before the activity finishes.
                ChipIdentificationActivity.this.setResultListener(resultCode);
            }
        });
    }

    /**
     * Fragments not implementing ValueCallback are skipped; with none attached, the call does
     * nothing.
     */
    public static void dispatchResultToFragments(ChipIdentificationActivity activity, ResultCode resultCode) {
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        for (androidx.fragment.app.Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ValueCallback) {
                ValueCallback callback = (ValueCallback) fragment;
                callback.onValue(resultCode);
            }
        }
    }
}
