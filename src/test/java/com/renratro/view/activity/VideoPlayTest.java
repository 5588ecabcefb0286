/*
 * Tests the video screen under Robolectric. The first test follows one session: the bundled page
 * loads with JavaScript on, a click loads a page with the stream source, a finished page triggers
 * startPlay, landscape sets fullscreen and portrait clears it, and destroying the screen destroys
 * the web view. The second test checks that calling startPlay before the fragment has a view shows
 * a toast.
 */
package com.renratro.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.renratro.view.fragment.VideoPlayFragment;
import com.renratro.x5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Test
    public void videoScreenPlaysBundledPageThenM3u8() {
        X5MainActivity main = Robolectric.buildActivity(X5MainActivity.class).setup().get();
        main.findViewById(R.id.btn_video).performClick();
        // Built from the intent that the click produced, so the screen gets the same extras as a
        // real launch.
        ActivityController<VideoPlayDemoActivity> controller = Robolectric.buildActivity(VideoPlayDemoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        VideoPlayDemoActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.x5_wv);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///android_asset/vod/mobile_vod.html", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.btn).performClick();
        // The click loads HTML as data, not by URL, so the page is read through getLastLoadData.
        String page = shadow.getLastLoadData().data;
        assertTrue(page.contains("<source src=\"http://yong.yongjiu6.com/20171217/kPHf6Ioh/index.m3u8\">"));

        // The test calls the client itself, because the shadow web view loads no page and so never
        // reports one as finished.
        shadow.getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals("javascript:startPlay()", shadow.getLastLoadedUrl());

        // The qualifier change alone does nothing; configurationChange delivers it, and the same
        // activity object is then checked for the window flag.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Running the lifecycle to destroy is what should make the screen destroy its web view.
        controller.pause().stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
    }

    /**
     * Calls startPlay from onCreate, which runs before the fragment has built its view.
     */
    public static class EarlyFragment extends VideoPlayFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startPlay("http://example.invalid/a.m3u8");
        }
    }

    @Test
    public void startPlayBeforeViewExistsToasts() {
        VideoPlayDemoActivity activity = Robolectric.buildActivity(VideoPlayDemoActivity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(R.id.ll_doc_frag, new EarlyFragment()).commit();
        // Runs the commit now, so that onCreate and its toast have happened before the assertion.
        activity.getFragmentManager().executePendingTransactions();
        assertEquals("在beginTransaction.commit()之后调用", ShadowToast.getTextOfLatestToast());
    }
}
