/*
 * Hosts one document-capture screen and tears down shared verification state when it goes.
 * onCreate logs a document event and reads the document type and verification method from the
 * launching Intent. It then puts either DocumentFragment or DocumentCaptureFragment into the
 * container, with both values as arguments. A finished capture reports back through
 * setResultListener, which ends the activity with the given result code, and onDestroy then queues
 * a task that clears cached processors and singletons.
 */
package asia.liquidinc.ekyc.applicant.document.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.CleanupHolder;
import asia.liquidinc.ekyc.repackage.ClientFactory;
import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;
import asia.liquidinc.ekyc.repackage.DocumentFragment;
import asia.liquidinc.ekyc.repackage.DocumentType;
import asia.liquidinc.ekyc.repackage.EkycLogger;
import asia.liquidinc.ekyc.repackage.EkycServiceProvider;
import asia.liquidinc.ekyc.repackage.InstanceHolder4;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.ResultCode;
import asia.liquidinc.ekyc.repackage.ResultListenerRegistry;
import asia.liquidinc.ekyc.repackage.ScanType;
import asia.liquidinc.ekyc.repackage.SingletonResetter;
import asia.liquidinc.ekyc.repackage.StateReset;
import asia.liquidinc.ekyc.repackage.StaticStateReset;
import asia.liquidinc.ekyc.repackage.Task;
import asia.liquidinc.ekyc.repackage.VerificationStep;

import asia.liquidinc.ekyc.R;

public class DocumentVerificationActivity extends AppCompatActivity implements ResultListenerRegistry {
    /**
     * Created in the constructor, so it exists before any lifecycle method runs.
     */
    public Logger controller;
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public DocumentVerificationActivity() {
        controller = ClientFactory.createLogger();
    }

    public static void finishActivity(DocumentVerificationActivity helper) {
        helper.finish();
    }

    /**
     * Can be called from any thread: setting the result and finishing are posted to the UI thread,
     * and the returned Intent carries only the code, no extras.
     */
    @Override
    public void setResultListener(final ResultCode resultCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent();
                setResult(resultCode.code, intent);
                finishActivity(DocumentVerificationActivity.this);
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.getClass();
        setContentView(R.layout.document_verification_activity);
        ((EkycLogger) EkycServiceProvider.getInstance(this)).logNamedEvent(ScanType.DOCUMENT);
        final Intent intent = getIntent();
        // Both extras default to -1 when absent and are passed on unchanged under the same keys.
        final int documentType = intent.getIntExtra("liquid_document_type", -1);
        final int verificationMethod = intent.getIntExtra("liquid_verification_method", -1);

        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The document type at ordinal 4 has its own screen.
        final Fragment captureFragment;
        if (DocumentType.fromId(documentType).ordinal() == 4) {
            captureFragment = new DocumentFragment();
        } else {
            captureFragment = new DocumentCaptureFragment();
        }
        final Bundle arguments = new Bundle();
        arguments.putInt("liquid_document_type", documentType);
        arguments.putInt("liquid_verification_method", verificationMethod);
        captureFragment.setArguments(arguments);
        // replace removes whatever fragment the container already holds before adding the new one.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, captureFragment).commit();
    }

    @Override
    public void onDestroy() {
        controller.getClass();
        // The cleanup is submitted as a Task through CleanupHolder rather than run inline, and it
        // is queued before super.onDestroy.
        CleanupHolder.getCleanupTask().submit(new Task() {
            @Override
            public void run() {
                // Releases what ProcessorCache holds for the document step, then resets the
                // holder, singleton and static state so that the next run starts fresh.
                ProcessorCache.release(VerificationStep.document);
                final DocumentVerificationActivity scope = DocumentVerificationActivity.this;
                scope.getClass();
                InstanceHolder4.instance = null;
                SingletonResetter.clearSingletons();
                StateReset.reset();
                StaticStateReset.clearStatics();
            }
        });
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The toolbar's home (up) button ends the activity and consumes the event; other items go
        // to the default handling.
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
