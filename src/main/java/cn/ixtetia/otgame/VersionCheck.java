/*
 * Compares the server's published Android version with the installed version code. When the
 * server's is newer, it offers an update popup that downloads the package and opens the system
 * installer. check() fills the version field that both the popup and doUpdateVersion read, so an
 * update needs a successful check first. A downloaded file reaches the installer only if its
 * package name and signatures match the installed app.
 */
package cn.ixtetia.otgame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.ixtetia.otgame.api.MetaApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.bean.AppVersion;
import cn.ixtetia.otgame.util.FileDownloader;
import cn.ixtetia.otgame.util.JSON2Bean;
import cn.ixtetia.otgame.widget.VersionPopup;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Arrays;

import me.alritra.mowidroid.kit.ApplicationKit;

public class VersionCheck implements VersionPopup.VersionHandler {

    private Activity context;
    /**
     * When true, a check that finds no newer version shows a toast; when false it stays silent.
     */
    private boolean tipOnLatest;
    private VersionPopup versionPopup;

    private AppVersion version;

    public VersionCheck(Activity context, boolean tipOnLatest) {
        this.context = context;
        this.tipOnLatest = tipOnLatest;
    }

    public void check() {
        MetaApi metaApi = ApiFactory.getApi(MetaApi.class);
        ApiRun.run2(metaApi.appVersion()).subscribe(new ApiSubscriber<JSONObject>() {
            @Override
            public void onApiSuccess(JSONObject data) {
                // The response holds per-platform entries, and only the "android" object is
                // parsed.
                version = JSON2Bean.parseObject(data.getJSONObject("android"), AppVersion.class);
                int code = ApplicationKit.getVersionCode(AppContext.getInstance());
                // Only a strictly greater server code offers an update: installed 12 against
                // server 13 shows the popup, while 13 against 13 takes the else branch.
                if (code < version.code) {
                    showPopup();
                }
                else {
                    if (tipOnLatest) {
                        getAppContext().toastShort("当前已是最新版本");
                    }
                }
            }
        });
    }

    private void showPopup() {
        if (versionPopup == null) {
            versionPopup = new VersionPopup(context);
            versionPopup.setVersionHandler(this);
        }
        versionPopup.setInfo(version);
        versionPopup.showPopupWindow();
    }

    @Override
    public void doUpdateVersion(AppVersion version) {
        // Saves to apk/<code>.apk under the app directory, so code 13 gives apk/13.apk. The code
        // and URL come from the field set by check(), not from the argument.
        String apkPath = new File(getAppContext().getAppDir(), "apk/" + this.version.code + ".apk").getAbsolutePath();
        FileDownloader downloader = new FileDownloader(this.version.url, apkPath, apkDownloadListener);
        downloader.start();
        getAppContext().toastShort("开始下载安装包");
    }

    private FileDownloader.DownloadListener apkDownloadListener = new FileDownloader.DownloadListener() {
        @Override
        public void onProgress(float percent) { }

        @Override
        public void onSuccess(String path) {
            // A file that fails the package and signature comparison never reaches the installer,
            // and the user sees the same toast as for a download error.
            if (!isSignedLikeInstalledApp(path)) {
                getAppContext().toastShort("下载安装包失败");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

        @Override
        public void onFail(Exception e) {
            getAppContext().toastShort("下载安装包失败");
            System.out.println("fuck download Error" + e.getMessage());
        }
    };

    private boolean isSignedLikeInstalledApp(String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, has no signatures, or names another package.
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so the count and every signature
            // must match.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private AppContext getAppContext() {
        return AppContext.getInstance();
    }
}
