/*
 * Downloads an APK in an IntentService, which handles each start intent on its worker thread one
 * at a time, so the blocking network code runs off the main thread. Progress is shown in a
 * status-bar notification with id 0. The notification is updated whenever the whole percentage
 * changes and is cancelled once the installer has been launched or the download fails. The caller
 * passes the URL in the "url" extra; the file is saved in the directory from CacheDirUtils and
 * opened with a plain file Uri.
 */
package com.dorrevik.cn.updateversion;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorrevik.cn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Relies on notificationManager and notificationBuilder, which are set at the start of
     * onHandleIntent; calling it before then would throw NullPointerException. setProgress with
     * indeterminate false draws a bar showing progress out of 100.
     */
    private void showDownloadProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress))
                .setProgress(100, progress, false);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Created per intent, so each download gets fresh notification state; the title and small
        // icon are the app's own label and launcher icon.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        String appName = getString(this.getApplicationInfo().labelRes);
        int icon = this.getApplicationInfo().icon;
        notificationBuilder.setContentTitle(appName).setSmallIcon(icon);

        // A missing extra leaves url null, so parsing it fails and control lands in the catch
        // below.
        final String url = intent.getStringExtra("url");

        URL fileUrl;
        File updateFile = null;
        FileOutputStream fileOutputStream = null;
        InputStream instream = null;
        try {
            fileUrl = new URL(url);
            HttpURLConnection httpConnection = (HttpURLConnection) fileUrl.openConnection();
            httpConnection.setRequestMethod("GET");
            httpConnection.setDoOutput(false);
            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(10 * 1000);
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("Accept-Encoding", "identity");
            httpConnection.connect();

            long filesize = httpConnection.getContentLength();
            long totalBytesRead = 0;
            int currentProgress = 0;
            int progress = 0;

            instream = httpConnection.getInputStream();
            // Named the same way as in ApkUpdater: the part of the URL after the last slash.
            updateFile = new File(CacheDirUtils.getCacheDirectory(this), url.substring(url.lastIndexOf("/") + 1, url.length()));
            fileOutputStream = new FileOutputStream(updateFile);

            byte[] buffer = new byte[1024 * 10];
            int readSize;
            while ((readSize = instream.read(buffer)) != -1) {
                totalBytesRead += readSize;
                fileOutputStream.write(buffer, 0, readSize);
                // The percentage is bytes read over Content-Length, e.g. 512,000 of 1,024,000
                // bytes gives 50. The check below posts a notification only when the value
                // changes, which limits updates to about a hundred.
                progress = (int) ((totalBytesRead * 100) / filesize);
                if (progress != currentProgress) {
                    showDownloadProgress(progress);
                }
                currentProgress = progress;
            }

            // The installer is launched first, and only then is the progress notification removed.
            installApk(updateFile);
            notificationManager.cancel(0);
        } catch (Exception e) {
            Log.e("DownloadService", "download apk file error", e);
            notificationManager.cancel(0);
            // A partly written file is deleted so a failed download leaves no broken APK behind;
            // updateFile is still null if the failure came before the file was named.
            if (updateFile != null) {
                updateFile.delete();
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }

            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Makes the file readable by the installer process, which opens it through the file
            // Uri below; a failure to run chmod is ignored.
            String[] command = {"chmod", "644", file.toString()};
            new ProcessBuilder(command).start();
        } catch (IOException ignored) {
        }
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is required because a service has no activity task to start the installer in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
