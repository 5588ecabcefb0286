/*
 * Hosts a reader that fills the frame and opens one local file in it, if the reader accepts the
 * file's extension. The caller sets the listener and then calls init, which attaches the reader
 * before the listener runs, so the listener may call showFile straight away. showFile uses the
 * reader without a null check, so it needs init to have run first, while release does nothing
 * before init.
 */
package com.renratro.tbs.docs;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a document in a TbsReaderView. init() adds the reader view and then asks the listener for
 * the file, which it hands to showFile.
 */
public class DocView extends FrameLayout implements TbsReaderView.ReaderCallback {

    public interface OnGetFilePathListener {
        void onGetFilePath(DocView docView);
    }

    private TbsReaderView readerView;
    private OnGetFilePathListener onGetFilePathListener;

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        onGetFilePathListener = listener;
    }

    public void init() {
        readerView = new TbsReaderView(getContext(), this);
        addView(readerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    public void showFile(File file) {
        String name = file.getName();
        // The extension is the text after the last dot, so "a.b.docx" gives "docx", and a name
        // with no dot is passed whole because lastIndexOf returns -1. When preOpen rejects the
        // extension, nothing opens and nothing is reported.
        if (readerView.preOpen(name.substring(name.lastIndexOf('.') + 1), false)) {
            // The reader gets a scratch folder under the app's cache dir, and mkdirs simply
            // returns false when the folder already exists.
            File temp = new File(getContext().getCacheDir(), "TbsReaderTemp");
            temp.mkdirs();
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getPath());
            bundle.putString("tempPath", temp.getPath());
            readerView.openFile(bundle);
        }
    }

    public void release() {
        if (readerView != null) {
            readerView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {

    }
}
