/*
 * Saves a remote file into an orthok folder on external storage through the Aria download library
 * while a progress dialog is shown. downloadFile(Context, …) stores the context, URL and name in
 * fields. A worker thread then creates the download task and sets a result message, which a
 * Handler shows in a toast after dismissing the dialog.
 */
package com.fenrovio.orthok.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.garlarel.common.util.URLEncodeing;

import java.io.File;

public class DownloadSaveFile {
    private static String TAG = "DownloadSaveFile";
    private String filePath;
    private Context context;
    private ProgressDialog mSaveDialog = null;
    private String mSaveMessage = "失败";
    private String mFileName;

    /**
     * This Aria registration is undone inside the private downloadFile once the download task has
     * been created.
     */
    public DownloadSaveFile() {

        Aria.download(this)
                .register();
    }

    public void downloadFile(Context context, String filePath, String fileName) {
        this.context = context;
        this.filePath = filePath;
        this.mFileName = fileName;
        mSaveDialog = ProgressDialog.show(context, "保存文件",
                "文件正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();

    }

    /**
     * Runs off the UI thread. The message is written here and read later by the Handler, and any
     * exception turns it into the failure text.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String filename = downloadFile(mFileName, filePath);
                mSaveMessage = "文件保存成功，保存在" + URLEncodeing.toURLDecoder(filename);
            } catch (Exception e) {
                mSaveMessage = "文件保存失败！";
                e.printStackTrace();
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * Built with no Looper argument, the Handler binds to the thread that constructs this object,
     * so construct it on the main thread for the dialog and toast calls to work.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mSaveDialog.dismiss();
            Log.d(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_LONG).show();
        }
    };


    private String downloadFile(String fileName, String filePath) {
        File mfile = createFile(context, fileName);
        Aria.download(context)
                .load(filePath)     //读取下载地址
                .setFilePath(mfile.getAbsolutePath())
                .create();
        Aria.download(this)
                .unRegister();
        return mfile.getAbsolutePath();

    }


    /**
     * Creates only the folder, one level via mkdir, and returns a File for the name without
     * creating the file itself.
     */
    public File createFile(Context context, String fileName) {
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/orthok/");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        return new File(Environment.getExternalStorageDirectory().getPath() + "/orthok/" + fileName);

    }
    /**
     * Returns true when the path already exists, even if it is a plain file.
     */
    public boolean makeDir(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }
}
