/*
 * Stand-in for the Tencent TBS SDK's TbsReaderView, whose document renderer is part of the X5 core
 * that cannot be had here. It shows the opened file plainly: its name and size.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    private final TextView content;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        content = new TextView(context);
        addView(content);
    }

    public boolean preOpen(String extension, boolean download) {
        return TYPES.contains(extension.toLowerCase(Locale.ROOT));
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        content.setText(file.getName() + " (" + file.length() + " bytes)");
    }

    public void onStop() {
        content.setText("");
    }
}
