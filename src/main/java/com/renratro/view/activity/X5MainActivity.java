/*
 * Menu screen that starts X5 core initialisation and sends each button to a demo screen. Four
 * buttons open DocOpenDemoActivity with a remote PDF, DOCX, XLS or PPTX URL in the "fileUrl"
 * extra. The fifth button opens VideoPlayDemoActivity with no extras.
 */
package com.renratro.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renratro.util.InitX5;
import com.renratro.x5.R;

public class X5MainActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_act_main);

        // Runs before any button can be tapped, so the core has begun loading before a document
        // screen opens; DocOpenFragment initialises it again when X5Bootstrap.reloadState is 1.
        InitX5.initX5(this);//初始化tbs内核

        // The receiving activity has to read the same "fileUrl" key; in DocOpenFragment an http
        // prefix on that value means the file is downloaded before it is shown.
        findViewById(R.id.btn_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webUrl = "https://www.kotlincn.net/docs/kotlin-docs.pdf";
                startActivity(new Intent(X5MainActivity.this,
                        DocOpenDemoActivity.class).putExtra("fileUrl", webUrl));
            }
        });

        findViewById(R.id.btn_doc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String webUrl = "http://www.xdocin.com/demo/demo.docx";
                startActivity(new Intent(X5MainActivity.this,
                        DocOpenDemoActivity.class).putExtra("fileUrl", webUrl));
            }
        });
        findViewById(R.id.btn_excel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webUrl = "http://storage.xuetangx.com/public_assets/xuetangx/PDF/1.xls";
                startActivity(new Intent(X5MainActivity.this,
                        DocOpenDemoActivity.class).putExtra("fileUrl", webUrl));
            }
        });
        findViewById(R.id.btn_ppt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webUrl = "http://video.ch9.ms/build/2011/slides/TOOL-532T_Sutter.pptx";
                startActivity(new Intent(X5MainActivity.this,
                        DocOpenDemoActivity.class).putExtra("fileUrl", webUrl));
            }
        });
        // Unlike the document buttons, the video screen needs no extra, since its URLs are fixed
        // in VideoPlayDemoActivity.
        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(X5MainActivity.this,
                        VideoPlayDemoActivity.class));
            }
        });


    }

}
