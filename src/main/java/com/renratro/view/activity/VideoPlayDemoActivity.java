/*
 * Demo screen that hosts a VideoPlayFragment in the ll_doc_frag container and plays a fixed m3u8
 * stream when the button is tapped. The fragment is created and committed in onCreate. The click
 * handler depends on the fragment having already built its view, because startPlay only shows a
 * toast and returns while its web view is still null.
 */
package com.renratro.view.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.renratro.view.fragment.VideoPlayFragment;
import com.renratro.x5.R;

public class VideoPlayDemoActivity extends Activity {
    RelativeLayout ll_doc_frag;
    FragmentManager fragmentManager;
    FragmentTransaction beginTransaction;
    VideoPlayFragment videoPlayFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_act_video_demo);

        ll_doc_frag = (RelativeLayout) findViewById(R.id.ll_doc_frag);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayFragment.startPlay("http://yong.yongjiu6.com/20171217/kPHf6Ioh/index.m3u8");
            }
        });

        fragmentManager = getFragmentManager();
        // commit() schedules the add rather than running it at once, so the fragment's
        // onCreateView, and with it the web view, only exists after the transaction has executed.
        beginTransaction = fragmentManager.beginTransaction();
        videoPlayFragment = new VideoPlayFragment();
        // Only stores the URL on the fragment; nothing is loaded yet, so this is fine before the
        // fragment is attached.
        videoPlayFragment.setVideoPlayUrl("http://www.jplayer.org/video/m4v/Big_Buck_Bunny_Trailer.m4v");
        beginTransaction.add(R.id.ll_doc_frag, videoPlayFragment);
        beginTransaction.commit();


    }

}
