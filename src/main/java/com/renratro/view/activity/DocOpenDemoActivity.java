/*
 * Shows a document fragment for the URL in the "fileUrl" extra, and lets the view with id dll open
 * that file in another app. The fragment gets its path and cache folder before the transaction
 * adds it, so both are set when it starts.
 */
package com.renratro.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renratro.view.fragment.DocOpenFragment;
import com.renratro.x5.R;

public class DocOpenDemoActivity extends Activity {
    DocOpenFragment docOpenFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_act_doc_demo);

        docOpenFragment = new DocOpenFragment();
        docOpenFragment.setFilePath(getIntent().getStringExtra("fileUrl"));
        // External cache, so that the app that openByLocalOtherApp hands the file to can read it.
        docOpenFragment.setLocalCachePath(getExternalCacheDir().getPath());
        // commit runs later on the main thread, so the fragment may not be attached yet when
        // onCreate returns.
        getFragmentManager().beginTransaction().add(R.id.fl_doc, docOpenFragment).commit();

        findViewById(R.id.dll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docOpenFragment.openByLocalOtherApp();
            }
        });
    }

}
