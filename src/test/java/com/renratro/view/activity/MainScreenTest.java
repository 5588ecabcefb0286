/*
 * Checks that starting the main screen initialises the core, and that each button starts the right
 * screen. The four document buttons each start the document screen with their own URL in
 * "fileUrl", and the video button starts the video screen.
 */
package com.renratro.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renratro.tbs.docs.X5Bootstrap;
import com.renratro.x5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void buttonsStartTheirScreensAndCoreIsInitialised() {
        // Set to 1 first, so the assertion after setup proves that starting the activity ran the
        // core callback that sets it back to 0.
        X5Bootstrap.reloadState = 1;
        X5MainActivity activity = Robolectric.buildActivity(X5MainActivity.class).setup().get();
        assertEquals(0, X5Bootstrap.reloadState);

        int[] documents = {R.id.btn_pdf, R.id.btn_doc, R.id.btn_excel, R.id.btn_ppt};
        String[] urls = {"https://www.kotlincn.net/docs/kotlin-docs.pdf", "http://www.xdocin.com/demo/demo.docx",
                "http://storage.xuetangx.com/public_assets/xuetangx/PDF/1.xls",
                "http://video.ch9.ms/build/2011/slides/TOOL-532T_Sutter.pptx"};
        // Buttons and URLs are paired by index. getNextStartedActivity removes the intent it
        // returns, so each click is checked against its own intent.
        for (int i = 0; i < documents.length; i++) {
            activity.findViewById(documents[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DocOpenDemoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("fileUrl"));
        }

        activity.findViewById(R.id.btn_video).performClick();
        assertEquals(VideoPlayDemoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
