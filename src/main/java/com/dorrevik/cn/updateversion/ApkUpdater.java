/*
 * Downloads an APK from a URL on a background thread while a modal horizontal progress dialog
 * shows the percentage, then hands the file to the system package installer. The constructor shows
 * the dialog and starts the download at once. The worker thread reports back only through the
 * handler, using message codes 1 (progress), 2 (finished), 3 (failed) and 4, so all dialog and
 * toast calls run on the thread that built the object. The worker writes apkFile and
 * downloadProgress, which the handler later reads.
 */
package com.dorrevik.cn.updateversion;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdater {
    private ProgressDialog progressDialog;
    private File apkFile;
    /**
     * Latest whole percentage, 0 to 100, written by the download thread and read when message 1
     * arrives.
     */
    private int downloadProgress;
    private Context context;
    /**
     * Passed through from the update dialog; the value 2 marks a forced update, after which the
     * whole app exits once the installer has been launched.
     */
    private final int action;
    /**
     * Bound to the looper of the constructing thread, so the constructor must run on a thread with
     * a looper, normally the main thread, for these UI calls to be legal.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://正在下载
                    progressDialog.setProgress(downloadProgress);
                    break;
                case 2:
                    progressDialog.dismiss();
                    try {
                        // The download thread sets apkFile before it sends code 2, so apkFile is
                        // non-null here.
                        installApk(apkFile);
                    } catch (ActivityNotFoundException e) {
                        // Thrown by startActivity when no app can handle the install intent.
                        Toast.makeText(context, R.string.nofile_open, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.download_error, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.no_find, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * Order matters: the dialog must exist before downloadApk starts, because the handler updates
     * and dismisses it.
     */
    public ApkUpdater(Context ctx, String url, int action) {
        context = ctx;
        this.action = action;
        showProgressDialog();
        downloadApk(url);
    }

    private void installApk(File file) {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        try {
            try {
                // Makes the file world-readable so the installer process can read it through a
                // plain file Uri; a failure to start chmod is ignored.
                String[] command = {"chmod", "644", file.toString()};
                new ProcessBuilder(command).start();
            } catch (IOException ignored) {
            }
            // From API 24 on, a file Uri handed to another app is refused, so the file goes
            // through the FileProvider under the authority of the package name plus ".provider",
            // and read permission is granted for that Uri.
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri =
                        FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
        } catch (Exception ex) {
            // If building the install intent throws, a download web page is opened in the browser
            // instead.
            final Uri uri = Uri.parse("http://downloads.example/dl/app/index.html");
            Intent intent0 = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent0);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        //如果是强制更新，将已开启的activity以及Application移除
        if (action == 2) {
            MyApplication.getInstance().exitApp();
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the user cannot dismiss it with back while the download runs; only
        // handler messages 2, 3 and 4 close it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(context.getString(R.string.upload));
        progressDialog.setMessage(context.getString(R.string.loading_wait));
        // Max 100 matches downloadProgress being a percentage.
        progressDialog.setMax(100);
        progressDialog.show();

    }

    private void downloadApk(final String url) {
        new Thread() {
            @Override
            public void run() {
                URL fileUrl;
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
                    // Asking for identity encoding keeps the body uncompressed, so Content-Length
                    // matches the bytes actually read and the percentage is meaningful.
                    httpConnection.setRequestProperty("Accept-Encoding", "identity");
                    httpConnection.connect();

                    long filesize = httpConnection.getContentLength();
                    long totalBytesRead = 0;

                    instream = httpConnection.getInputStream();
                    File cacheDir;
                    // Above API 24 the app-specific external files directory is used, which needs
                    // no storage permission; otherwise CacheDirUtils picks the directory.
                    if (Build.VERSION.SDK_INT > 24) {
                        cacheDir = context.getExternalFilesDir(null);
                    } else {
                        cacheDir = CacheDirUtils.getCacheDirectory(context);
                    }
                    // The file name is the URL text after the last slash, e.g. ".../v3/app.apk"
                    // gives "app.apk". A URL without a slash gives lastIndexOf -1, so the whole
                    // URL becomes the name. An existing file with that name is overwritten.
                    File updateFile = new File(cacheDir, url.substring(url.lastIndexOf("/") + 1, url.length()));
                    apkFile = updateFile;
                    fileOutputStream = new FileOutputStream(updateFile);

                    byte[] buffer = new byte[1024 * 10];
                    int readSize;
                    int currentProgress = 0;
                    while ((readSize = instream.read(buffer)) != -1) {
                        totalBytesRead += readSize;
                        fileOutputStream.write(buffer, 0, readSize);
                        // Multiplying before dividing keeps whole percentages: with a
                        // 2,000,000-byte file and 204,800 bytes read, 20,480,000 / 2,000,000 = 10.
                        // Long arithmetic keeps the product from overflowing an int for files
                        // above about 21 MB.
                        downloadProgress = (int) ((totalBytesRead * 100) / filesize);
                        // A message is posted only when the percentage changes, so at most about a
                        // hundred progress messages reach the UI thread.
                        if (downloadProgress != currentProgress) {
                            handler.sendEmptyMessage(1);
                        }
                        currentProgress = downloadProgress;
                    }

                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    Log.e("ApkDownload", "download apk file error");
                    // Any failure, including a bad URL, a timeout or a write error, ends in
                    // message 3, which closes the dialog and shows a toast.
                    handler.sendEmptyMessage(3);
                } finally {
                    // Streams are closed on every path; close errors are ignored because the
                    // outcome has already been reported to the handler.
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
                super.run();
            }
        }.start();
    }
}
