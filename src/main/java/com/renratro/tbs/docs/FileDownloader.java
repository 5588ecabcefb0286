/*
 * Downloads a URL into a directory on the calling thread and reports each stage to a Handler. The
 * local file is named by the URL's hash plus the extension of the URL's last segment, so a URL
 * always maps to the same path and a later download overwrites it. The same map instance rides on
 * every message. On failure the partial file is deleted and only a log line is written, so the
 * handler gets no further message after -1 or the last percentage.
 */
package com.renratro.tbs.docs;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a file while the caller waits. Each message's obj maps "url", "path" and "fileName";
 * what is -1 at the start, then the percentage, and 100 once the file is complete.
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";

    public static void download(String url, String dir, Handler handler) {
        // For "…/files/report.v2.pdf" fileName is "report.v2.pdf" and the extension kept is
        // ".pdf". A query string stays part of the name.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, UrlHasher.hash(url) + (dot < 0 ? "" : fileName.substring(dot)));

        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("path", file.getPath());
        map.put("fileName", fileName);
        // The start message goes out before connecting, so the handler learns the target path even
        // when the connection then fails.
        handler.obtainMessage(-1, map).sendToTarget();

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the server sends no length, and then the length check
            // below is skipped.
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int sent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // With total 20000 and done 8192, 819200 / 20000 gives 40. The math is done in
                    // long so that done * 100 cannot overflow. With no known total the value stays
                    // 0, so a single 0 message is sent.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only rising values below 100 are sent, each at most once, so 100 is left for
                    // the message sent after the length check passes.
                    if (percent > sent && percent < 100) {
                        sent = percent;
                        handler.obtainMessage(percent, map).sendToTarget();
                    }
                }
            }
            // A connection that closes early ends the stream without an error.
            if (total > 0 && done < total) {
                throw new IOException("incomplete: " + done + " of " + total + " bytes");
            }
            handler.obtainMessage(100, map).sendToTarget();
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
            file.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
