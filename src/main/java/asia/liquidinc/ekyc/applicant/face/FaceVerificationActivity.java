/*
 * Hosts the face verification flow. On a fresh start it places a document capture fragment in the
 * container. It returns the flow's final result code to the caller as the activity result. It lets
 * other code read and set the window's screen brightness, and on destruction it submits a task
 * that releases the face step's cached processor and clears a set of static holders. Result
 * delivery and brightness changes are posted with runOnUiThread before they touch the window or
 * finish the activity.
 */
package asia.liquidinc.ekyc.applicant.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import asia.liquidinc.ekyc.repackage.ActionHandler;
import asia.liquidinc.ekyc.repackage.ActionResult;
import asia.liquidinc.ekyc.repackage.ChipSdkHolder;
import asia.liquidinc.ekyc.repackage.CleanupHolder;
import asia.liquidinc.ekyc.repackage.ClientFactory;
import asia.liquidinc.ekyc.repackage.ConfigHolder11;
import asia.liquidinc.ekyc.repackage.DocumentCaptureFragmentHost;
import asia.liquidinc.ekyc.repackage.DocumentServiceHolder;
import asia.liquidinc.ekyc.repackage.FaceResultListener;
import asia.liquidinc.ekyc.repackage.FaceSession;
import asia.liquidinc.ekyc.repackage.FloatProperty;
import asia.liquidinc.ekyc.repackage.ScreenBrightnessController;
import asia.liquidinc.ekyc.repackage.GlobalFactory;
import asia.liquidinc.ekyc.repackage.ImageServiceHolder;
import asia.liquidinc.ekyc.repackage.InstanceHolder;
import asia.liquidinc.ekyc.repackage.ImageArchiveProvider;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.ProviderFactory;
import asia.liquidinc.ekyc.repackage.ResourcesProviderFactory;
import asia.liquidinc.ekyc.repackage.ServiceLocator;
import asia.liquidinc.ekyc.repackage.SessionHolder;
import asia.liquidinc.ekyc.repackage.SharedHolder;
import asia.liquidinc.ekyc.repackage.SharedState;
import asia.liquidinc.ekyc.repackage.StateReset;
import asia.liquidinc.ekyc.repackage.StaticHolder;
import asia.liquidinc.ekyc.repackage.StaticStateReset;
import asia.liquidinc.ekyc.repackage.Task;
import asia.liquidinc.ekyc.repackage.VerificationStep;

import asia.liquidinc.ekyc.R;

public class FaceVerificationActivity extends AppCompatActivity implements FaceResultListener, ScreenBrightnessController {

    public static final int DEFAULT_ID = 0;
    public Logger controller = ClientFactory.createLogger();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.controller.getClass();
        super.setContentView(R.layout.activity_face_verification);

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // The container is empty only on a fresh start; after recreation the fragment manager
        // restores the previous fragment into it, and replacing that here would discard the
        // restored fragment and its state.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Fragment documentCaptureFragment = new DocumentCaptureFragmentHost();
            // An empty arguments bundle is attached so the fragment's getArguments never returns
            // null.
            documentCaptureFragment.setArguments(new Bundle());
            transaction.replace(R.id.fragment_container, documentCaptureFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        this.controller.getClass();
        // The release and the static reset are handed to the cleanup task rather than done inline;
        // inside the task the face step's processor is released first, then the holders are
        // cleared.
        CleanupHolder.getCleanupTask().submit(new Task() {
            @Override
            public void run() {
                ProcessorCache.release(VerificationStep.face);
                globalState();
            }
        });

        super.onDestroy();
    }

    /**
     * Nulls each static singleton holder used by the flow and then calls the two reset helpers;
     * after this, code reading those holders sees null until something assigns them again.
     */
    private void globalState() {
        ActionHandler.instance = null;
        GlobalFactory.instance = null;
        SharedHolder.instance = null;
        ConfigHolder11.instance = null;
        StaticHolder.instance = null;
        SharedState.instance = null;
        ResourcesProviderFactory.instance = null;
        ServiceLocator.instance = null;
        InstanceHolder.instance = null;
        ImageServiceHolder.imageService = null;
        SessionHolder.instance = null;
        ProviderFactory.instance = null;
        ImageArchiveProvider.instance = null;
        DocumentServiceHolder.documentService = null;
        ChipSdkHolder.instance = null;
        StateReset.reset();
        StaticStateReset.clearStatics();
    }

    @Override
    public void onEvent(final ActionResult actionResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                FaceVerificationActivity.this.setResult(actionResult.code, data);
                FaceVerificationActivity.super.finish();
            }
        });
    }

    /**
     * Sets the window's brightness override, where 0 to 1 is a fixed level and a negative value
     * falls back to the user's setting. The change is posted to the UI thread because window
     * attributes are updated there.
     */
    @Override
    public void setValue(final float value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams attributes = FaceVerificationActivity.this.getWindow().getAttributes();
                attributes.screenBrightness = value;
                FaceVerificationActivity.this.getWindow().setAttributes(attributes);
            }
        });
    }

    @Override
    public float getValue() {
        // Reads the override directly without posting, so it can still return the old value if a
        // setValue post has not run yet.
        return super.getWindow().getAttributes().screenBrightness;
    }
}
