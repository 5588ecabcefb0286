/*
 * Plays video in an X5WebView and adjusts the window around it for orientation. onCreateView finds
 * the web view, and initData loads a bundled player page. initData also installs a client that
 * runs the page's startPlay() whenever a page finishes, and a decor-view layout listener that
 * hides or shows certain player views. startPlay loads an inline page built from the html template
 * with the given URL, which the same client then starts. onConfigurationChanged toggles fullscreen
 * flags, and onDestroy detaches and destroys the web view, after which startPlay only shows a
 * toast.
 */
package com.renratro.view.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.renratro.tbs.video.X5WebView;
import com.renratro.x5.R;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayFragment extends Fragment {

    String TAG = "VideoPlayFragment";
    /**
     * Null before onCreateView and again after onDestroy; startPlay checks this.
     */
    X5WebView x5WebView;
    List<View> list;
    String videoPlayUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.red_fragment_video, null);
        x5WebView = (X5WebView) view.findViewById(R.id.x5_wv);
        initData();
        return view;
    }

    private void initData() {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Loaded as soon as the view exists; a later startPlay replaces this page.
        x5WebView.loadUrl("file:///android_asset/vod/mobile_vod.html");

        x5WebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // shouldInterceptRequest and onPageStarted only defer to the base class; onPageFinished is
        // what starts playback.
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // Runs after every load, including pages loaded by startPlay; in the html
                // template, startPlay() sets the video to loop and calls play().
                webView.loadUrl("javascript:startPlay()");//播放
            }
        });

        // The listener sits on the whole window's decor view, so it runs again on every layout
        // pass and re-hides views that the X5 player adds later.
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();

                // FIND_VIEWS_WITH_TEXT matches views whose text contains the string; only the
                // first match is hidden.
                getActivity().getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);

                if (outView != null && outView.size() > 0) {

                    outView.get(0).setVisibility(View.GONE);//去掉出现的“QQ浏览器”几个字

                }
                // Cleared so that index 0 of the second search is a match for the second string
                // and not a leftover from the first.
                outView.clear();
                getActivity().getWindow().getDecorView().findViewsWithText(outView, "缓存", View.FIND_VIEWS_WITH_TEXT);

                if (outView != null && outView.size() > 0) {

                    outView.get(0).setVisibility(View.GONE);//去掉出现的“缓存”

                }

                // Rebuilt on every layout change as a flat list of every view under the decor
                // view.
                list = getAllChildViews(getActivity().getWindow().getDecorView());
                // Landscape shows id 45 and hides ids 59 and 35; portrait shows 45 and hides 59
                // but leaves 35 as it was.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (getActivity().getWindow().getDecorView().findViewById(45) != null) {
                        getActivity().getWindow().getDecorView().findViewById(45).setVisibility(View.VISIBLE);//显示
                    }
                    if (getActivity().getWindow().getDecorView().findViewById(59) != null) {
                        getActivity().getWindow().getDecorView().findViewById(59).setVisibility(View.GONE);//隐藏

                    }
                    if (getActivity().getWindow().getDecorView().findViewById(35) != null) {
                        getActivity().getWindow().getDecorView().findViewById(35).setVisibility(View.GONE);//隐藏

                    }

                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    if (getActivity().getWindow().getDecorView().findViewById(45) != null) {
                        getActivity().getWindow().getDecorView().findViewById(45).setVisibility(View.VISIBLE);//显示
                    }
                    if (getActivity().getWindow().getDecorView().findViewById(59) != null) {
                        getActivity().getWindow().getDecorView().findViewById(59).setVisibility(View.GONE);//隐藏

                    }
                }
            }
        });


    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }

    /**
     * Must run after the fragment's view exists, that is after the committed transaction has
     * executed; before then it shows a toast and returns.
     */
    public void startPlay(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
        if (x5WebView == null) {
            Toast.makeText(getActivity(), "在beginTransaction.commit()之后调用", Toast.LENGTH_LONG).show();
            return;
        }
        // Every occurrence of the text videoPlayUrl in the template is replaced; in html that is
        // only the source src, which becomes the passed URL.
        x5WebView.loadData(html.replace("videoPlayUrl", videoPlayUrl), "text/html", "utf-8");

    }

    /**
     * Depth-first collection of all descendants, excluding the root: a root with children A
     * (containing A1) and B gives [A, A1, B], and a view that is not a ViewGroup gives an empty
     * list.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allChildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);

                allChildren.add(viewchild);
                //再次 调用本身（递归）
                allChildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allChildren;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        try {
            super.onConfigurationChanged(config);
            // Landscape adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and portrait removes both;
            // other orientations leave the window unchanged, and exceptions are only printed.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏全屏
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(params);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//非横屏全屏
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(params);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // The view is removed from its parent before it is stopped and destroyed, and the field is
        // nulled so that later startPlay calls stop at the null check.
        if (null != x5WebView) {
            ((ViewGroup) x5WebView.getParent()).removeView(x5WebView);//移除 x5WebView
            x5WebView.stopLoading();
            x5WebView.getSettings().setJavaScriptEnabled(false);
            x5WebView.clearHistory();
            x5WebView.clearView();
            x5WebView.removeAllViews(); //移除内部所有View
            x5WebView.destroy();  //销毁 x5WebView
            x5WebView = null;

        }
        super.onDestroy();
    }

    /**
     * Player page for startPlay: a full-width video with id vi whose source src holds the
     * placeholder text videoPlayUrl, plus a startPlay() script that loops and plays it.
     */
    String html = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style>\n" +
            "    <meta name=\"viewport\" content=\"width=device-width\">\n" +
            "</head>\n" +
            "<body >\n" +
            "<video id=\"vi\" style=\"width:100%; height: auto;\" controls=\"\" autoplay=\"\" name=\"media\">\n" +
            "    <source src=\"videoPlayUrl\">\n" +
            "</video>\n" +
            "</body>\n" +
            "<script type=\"text/javascript\">\n" +
            "\n" +
            "    function startPlay()\n" +
            "    {\n" +
            "        var videos = document.getElementById('vi');\n" +
            "        videos.loop = 'loop';\n" +
            "        videos.play();\n" +
            "    }\n" +
            " </script>\n" +
            "</html>";

}
