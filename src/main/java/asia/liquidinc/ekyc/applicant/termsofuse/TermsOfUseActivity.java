/*
 * Hosts the terms-of-use screen. On creation it sets the layout, calls
 * EkycServiceProvider.getInstance with itself, and places a TermsOfUseFragment in the fragment
 * container. The "terms_of_use_settings" extra is passed to that fragment as its argument under
 * the same key, without being read here. onResult sets the activity result code and finishes. On
 * destroy, a task on the cleanup executor releases the termsOfUse processor entry and clears three
 * shared static instances.
 */
package asia.liquidinc.ekyc.applicant.termsofuse;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;
import asia.liquidinc.ekyc.repackage.ActivityResultCode;
import asia.liquidinc.ekyc.repackage.EkycServiceProvider;
import asia.liquidinc.ekyc.repackage.CleanupHolder;
import asia.liquidinc.ekyc.repackage.InstanceHolder2;
import asia.liquidinc.ekyc.repackage.GlobalStateHolder;
import asia.liquidinc.ekyc.repackage.ClientFactory;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.ResultCallback2;
import asia.liquidinc.ekyc.repackage.SharedConfig;
import asia.liquidinc.ekyc.repackage.Task;
import asia.liquidinc.ekyc.repackage.VerificationStep;

import asia.liquidinc.ekyc.R;

import java.io.Serializable;

public class TermsOfUseActivity extends AppCompatActivity implements ResultCallback2 {

    public final Logger lock = ClientFactory.createLogger();

    /**
     * Value handed to cleanup when the activity is destroyed.
     */
    public static final int DEFAULT_RESULT = 0;

    @Override
    public void onResult(final ActivityResultCode result) {
        // runOnUiThread runs the body at once when already on the UI thread and posts it
        // otherwise, so a result can be reported from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The intent carries no extras; only result.resultCode reaches the caller.
                Intent intent = new Intent();
                setResult(result.resultCode, intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terms_of_use_activity);

        EkycServiceProvider.getInstance(this);

        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, and that null is put into
        // the fragment's bundle as is.
        Serializable settings = intent.getSerializableExtra("terms_of_use_settings");

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = new TermsOfUseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("terms_of_use_settings", settings);
        fragment.setArguments(bundle);
        // replace removes whatever occupies fragment_container, so on recreation a fragment
        // restored by the manager is swapped for this new one.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        // The release and static clearing are handed to the cleanup executor; super.onDestroy is
        // called right after, without waiting for that task.
        CleanupHolder.getCleanupTask().execute(new Task() {
            @Override
            public void run() {
                ProcessorCache.release(VerificationStep.termsOfUse);
                cleanup(DEFAULT_RESULT);
            }
        });

        super.onDestroy();
    }

    private void cleanup(int activityResultCode) {
        // dispose all members of SDK element
        GlobalStateHolder.instance = null;
        SharedConfig.instance = null;
        InstanceHolder2.instance = null;
    }
}
