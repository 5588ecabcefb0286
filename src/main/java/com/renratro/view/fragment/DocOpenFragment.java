/*
 * Shows a document in a DocView, downloading it first when its path starts with "http". The host
 * sets the path and the download destination, then onCreateView registers the DocView listener and
 * calls docView.init. When DocView asks for the file, a remote path is fetched by FileDownloader
 * on a worker thread that reports through ProgressHandler, while a local path is opened at once.
 * At 100% ProgressHandler caches the file name, sets the shared file field and calls openFile.
 * openFile shows the file directly, or first re-initialises the X5 environment when
 * X5Bootstrap.reloadState is 1; openByLocalOtherApp hands the same file to an external app.
 */
package com.renratro.view.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renratro.tbs.docs.DocCacheManager;
import com.renratro.tbs.docs.DocView;
import com.renratro.tbs.docs.FileDownloader;
import com.renratro.tbs.docs.MimeTypes;
import com.renratro.tbs.docs.UrlHasher;
import com.renratro.tbs.docs.X5Bootstrap;
import com.renratro.view.widget.DownLoadProgress;
import com.renratro.x5.R;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Map;

public class DocOpenFragment extends Fragment {
    private String TAG = "DocOpenFragment";
    private DocView docView;
    private DownLoadProgress downLoadProgress;
    private RelativeLayout rlPg;
    private TextView tvPg;
    /**
     * Document to show; null until a local path is chosen or a download reaches 100%, which is
     * what getLocalCachePath tests.
     */
    private File file;
    private String fileUrl = "";
    private ProgressHandler mHandler;
    private String localCachePath;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.red_fragment_doc, null);
        // initListener runs before initData, so the path listener is already registered when
        // docView.init is called.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        docView = (DocView) view.findViewById(R.id.dv);
        downLoadProgress = (DownLoadProgress) view.findViewById(R.id.dlp);
        rlPg = (RelativeLayout) view.findViewById(R.id.rl_pg);
        tvPg = (TextView) view.findViewById(R.id.tv_pg);

    }

    private void initData() {
        // The Handler binds to the thread running onCreateView, the main thread, so download
        // messages are handled there and may touch views.
        mHandler = new ProgressHandler(this);

        docView.init();

    }

    public void initListener() {
        docView.setOnGetFilePathListener(new DocView.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(DocView docView) {
                getFilePathAndShowFile();

            }
        });
    }

    private void getFilePathAndShowFile() {
        // A prefix check only: https URLs also count as remote, and anything else is treated as a
        // filesystem path.
        if (getFilePath().startsWith("http")) {//网路资源
            // The download runs off the main thread; progress and completion come back through
            // mHandler, not through this method.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.download(fileUrl, localCachePath, mHandler);
                }
            }).start();

        } else {
            file = new File(fileUrl);//本地资源
            Log.e(TAG, "=========local======文件存储路径为：" + file.getPath());
            Log.e(TAG, "========local=======文件名字：" + getFileName(getActivity()));
            openFile();
        }

    }

    private void openFile() {//打开本地文件

        // When reloadState is 1, the file is shown only after initX5Environment reports the view
        // core loaded; the callback can arrive after the fragment is detached, hence the
        // getActivity checks inside it.
        if (X5Bootstrap.reloadState == 1) {
            Toast.makeText(getActivity(), "内核重新加载中，请稍后再试。", Toast.LENGTH_LONG).show();
            QbSdk.initX5Environment(getActivity(), new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean coreLoaded) {//内核初始化完成
                    if (coreLoaded) {//显示文件
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            rlPg.setVisibility(View.GONE);
                            docView.setVisibility(View.VISIBLE);
                            docView.showFile(file);
                        }

                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "内核加载失败，请稍后再试。", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCoreInitFinished() {

                }
            });
        } else {
            if (!getActivity().isFinishing()) {
                rlPg.setVisibility(View.GONE);
                docView.setVisibility(View.VISIBLE);
                docView.showFile(file);
            }

        }
    }


    /**
     * Returns the URL-decoded last path segment, preferring for remote paths the name saved in
     * DocCacheManager at download completion; e.g. ".../demo/demo.docx" splits on "/" to
     * "demo.docx", and "my%20file.pdf" decodes to "my file.pdf". The remote branch is chosen by
     * contains("http"), not a prefix test.
     */
    public String getFileName(Context context) {
        try {
            String urlDecoderStr = "";
            if (fileUrl.contains("http")) {//解码网络资源的文件名 web file
                urlDecoderStr = URLDecoder.decode(DocCacheManager.getInstance(context).get(UrlHasher.hash(fileUrl)) == "" ? fileUrl.split("/")[fileUrl.split("/").length - 1] : DocCacheManager.getInstance(getActivity()).get(UrlHasher.hash(fileUrl)), "UTF-8");

            } else {//本地资源的文件名  local file
                urlDecoderStr = URLDecoder.decode(fileUrl.split("/")[fileUrl.split("/").length - 1], "UTF-8");

            }
            return urlDecoderStr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "文件yula";
    }

    /**
     * Must be set before DocView requests the path; getFilePathAndShowFile reads fileUrl at that
     * moment, and ProgressHandler compares incoming URLs against it.
     */
    public void setFilePath(String filePath) {
        this.fileUrl = filePath;
    }

    public void setLocalCachePath(String localCachePath) {
        this.localCachePath = localCachePath;
    }

    /**
     * Returns the resolved file's path, not the localCachePath field, and null until file is set.
     */
    public String getLocalCachePath() {
        if (file == null) {
            return null;
        } else {
            return file.getPath();
        }
    }

    private String getFilePath() {

        return fileUrl;
    }

    @Override

    public void onDestroy() {

        super.onDestroy();
        if (docView != null) {
            docView.release();
        }
    }


    /**
     * Holds the fragment weakly so that queued download messages do not keep a destroyed fragment
     * reachable; messages that arrive after it is collected are dropped.
     */
    static class ProgressHandler extends Handler {

        WeakReference<DocOpenFragment> mWeakReference;

        public ProgressHandler(DocOpenFragment docOpenFragment) {
            mWeakReference = new WeakReference<DocOpenFragment>(docOpenFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DocOpenFragment fragment = mWeakReference.get();
            // msg.obj is expected to be a Map holding "url", and at 100 also "fileName" and
            // "path".
            Map<String, String> stringMap = (Map<String, String>) msg.obj;
            // Messages whose "url" differs from the current fileUrl are ignored, so progress from
            // another download cannot update or open the wrong file.
            if (stringMap != null && fragment != null && fragment.fileUrl != null && fragment.fileUrl.equals(stringMap.get("url"))) {
                // what carries the state: -1 shows the progress layout, and any other value is a
                // percentage; e.g. 42 sets the ring to 42.0 and the label to "42%".
                if (msg.what == -1) {//开始进度
                    fragment.rlPg.setVisibility(View.VISIBLE);
                } else {
                    fragment.downLoadProgress.setProgress((float) msg.what);
                    fragment.tvPg.setText(msg.what + "%");
                    if (msg.what == 100) {
                        // The name is cached under the URL hash for getFileName, and file is set
                        // before openFile reads it.
                        DocCacheManager.getInstance(fragment.getActivity()).put(UrlHasher.hash(fragment.fileUrl), stringMap.get("fileName"));
                        fragment.file = new File(stringMap.get("path"));
                        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                            fragment.openFile();
                        }
                    }
                }
            }

        }

    }

    public void openByLocalOtherApp() {
        // Depends on file, so this only shows a toast until a download or local open has set it.
        if (getLocalCachePath() == null) {
            Toast.makeText(getActivity(), "文件加载中，稍后再试...", Toast.LENGTH_LONG).show();
            return;
        }
        File file = new File(getLocalCachePath());
        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);

        // The MIME type lets the system choose an app that can view this kind of document.
        String type = MimeTypes.getMimeType(file);

        Log.e("DocOpenDemoActivity", "=====type: " + type);

        intent.setDataAndType(Uri.fromFile(file), type);
        // When no installed app handles the type, startActivity throws ActivityNotFoundException,
        // which is shown as a toast.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "未找到打开此文件的第三方应用", Toast.LENGTH_LONG).show();
        }
    }


}
