// Stand-in for the com.azhon.appupdate library (not served by Maven Central): update dialog, APK download, installer.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * download(): when apkVersionCode is above the app's versionCode, a dialog with the version name
 * and description whose button downloads apkUrl to files/apkName and opens the installer (through
 * the FileProvider "&lt;package&gt;.fileprovider"); otherwise "当前已是最新版本" when showNewerToast.
 * A forced upgrade's dialog cannot be cancelled and stays up until the new version is installed.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private Context context;
    private String apkName;
    private String apkUrl;
    private int apkVersionCode;
    private String apkVersionName;
    private String apkDescription;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    public static DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** The notification icon of the library's download service; no notification here. */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        long own;
        try {
            own = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            own = 0;
        }
        if (apkVersionCode <= own) {
            if (showNewerToast) Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        final Context ctx = context.getApplicationContext();
        final String url = apkUrl;
        final File file = new File(ctx.getFilesDir(), apkName);
        Runnable start = () -> new Thread(() -> fetch(ctx, url, file)).start();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!configuration.forcedUpgrade)
                .setPositiveButton("升级", (d, w) -> start.run());
        if (!configuration.forcedUpgrade) builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A forced upgrade keeps its dialog up: 升级 starts the download, and after a failure again.
        if (configuration.forcedUpgrade) button.setOnClickListener(v -> start.run());
        if (configuration.buttonColor != 0) button.setBackgroundColor(configuration.buttonColor);
        if (configuration.buttonTextColor != 0) button.setTextColor(configuration.buttonTextColor);
    }

    /**
     * Downloads on a bare thread with no progress bar or notification, unlike the library, which
     * downloads in its own service and shows progress there; if the download fails, this stub only
     * shows a 下载失败 toast.
     */
    private static void fetch(Context ctx, String url, File file) {
        Handler main = new Handler(Looper.getMainLooper());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            main.post(() -> {
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file),
                                "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx.startActivity(intent);
            });
        } catch (Exception e) {
            main.post(() -> Toast.makeText(ctx, "下载失败", Toast.LENGTH_SHORT).show());
        }
    }
}
