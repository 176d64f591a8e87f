/*
 * Checks the server for a newer app version, asks the user through a dialog, downloads the APK
 * with progress shown in a notification, and installs it only when its signatures match those of
 * the installed app. checkVersionRequest parses the reply into versionBean and derives a target
 * path, then updateVersion compares version codes and picks the advisory or forced dialog.
 * Confirming either dialog calls downLoadApk, which sets up the notification and starts the xUtils
 * download. Download callbacks post progress to the handler, which redraws the notification.
 * mContext must be an Activity, because the dialog methods cast it.
 */
package com.brirovan.ronghao.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorranix.lib.https.HttpUtil;
import com.dorranix.lib.tools.AppUtils;
import com.dorranix.lib.tools.SDCardUtils;
import com.dorranix.lib.webutils.RequestHandler;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.network.model.BaseBean;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.settings.model.VersionBean;
import com.brirovan.ronghao.view.ATMDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class VerCheckTools {
    private Context mContext;
    /**
     * Activity that a tap on the download notification opens, with an installFlag extra set to
     * true.
     */
    private Class<?> clazz;
    private static final int MSG_LOADING = 0x1001;
    private static final int MSG_LOAD_COMPLETE = 0x1002;
    private static final int MSG_NEED_UPGRAD = 0x1003;
    /**
     * Download state set by the callbacks: 1 when started, -1 once the file arrives, 3 on network
     * failure or a rejected signature.
     */
    protected int mDownloadFlag = 0;
    /**
     * Set by a successful check and read by the dialogs and downLoadApk; cleared when no upgrade
     * is needed.
     */
    private VersionBean versionBean;
    private Notification mNotification;
    private NotificationManager mNotificationManager = null;

    public VerCheckTools(Context mContext, Class<?> cla) {
        this.mContext = mContext;
        this.clazz = cla;
    }

    public void checkVersionRequest(final boolean showToast) {
        HttpUtil httpUtil = new HttpUtil(new RequestHandler(mContext, "", mContext.getResources().getString(R.string.loading), 0, showToast));
        HttpUtil.RequestHttpCallBack<String> callback = httpUtil.new RequestHttpCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                super.onSuccess(result);
                LogUtils.d("版本信息：" + result.result);
                Gson mGson = new Gson();
                BaseBean bean;

                try {
                    bean = mGson.fromJson(result.result, BaseBean.class);
                    // Replies without the success code are ignored; malformed JSON is printed and
                    // swallowed, so the caller gets no signal either way.
                    if (Const.SUCCESS == bean.getResult()) {
                        versionBean = mGson.fromJson(bean.getData(), VersionBean.class);
                        // "smartr" is appended with no separator added here, and mkdir creates
                        // only this last directory level.
                        String parentPath = SDCardUtils.getSDCardPath() + "smartr";
                        File parentFile = new File(parentPath);
                        if (!parentFile.exists()) {
                            parentFile.mkdir();
                        }

                        String url = versionBean.getUrl();
                        // For a URL ending in /dl/App.apk, lastIndexOf keeps "/App.apk", and the
                        // whole path, directory included, is then lower-cased to end in
                        // "/app.apk".
                        String upgradeFilepath = parentFile + url.substring(url.lastIndexOf("/"));
                        upgradeFilepath = upgradeFilepath.toLowerCase(Locale.CHINA);
                        LogUtils.d("path = " + upgradeFilepath);
                        File upgradeFile = new File(upgradeFilepath);
                        // Any earlier file at the target is deleted before the version decision,
                        // so a stale download is never reused.
                        if (upgradeFile.exists()) {
                            upgradeFile.delete();
                        }
                        // true means no newer version, so the "already latest" toast appears only
                        // then, and only when the caller asked for toasts.
                        boolean updateRst = updateVersion(upgradeFilepath);
                        if(updateRst&&showToast){
                            com.dorranix.lib.tools.T.showShort(mContext,"当前版本号"+ AppUtils.getVersionName(mContext)+"已是最新版本");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        };
        httpUtil.post(RequestType.SET_VERSION_UP.getUrl(), null, callback);
    }


    protected boolean updateVersion(final String upgradeFilepath) {
        boolean updateRst = true;
        // With no versionBean this returns true and shows nothing.
        if (versionBean != null) {
            int updateFlag = 0;
            try {
                // A missing or non-numeric flag leaves updateFlag at 0, which selects the advisory
                // dialog.
                updateFlag = Integer.parseInt(versionBean.getUpdateFlag());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: installed code 5 and server code 6 opens a dialog; equal or lower codes
            // clear versionBean instead.
            if (CommonTools.getVersionCode(mContext) < versionBean
                    .getVerCode()) {
                if (updateFlag == 0) {
                    dailogVersionAdvice(upgradeFilepath);
                } else {
                    dailogVersionForce(upgradeFilepath);
                }
                // false tells the caller a dialog was shown, which suppresses the toast.
                updateRst = false;
            } else {
                versionBean = null;
            }
        }

        return updateRst;
    }

    private void initNotification() {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra("installFlag", true);
        // NEW_TASK allows the start from a notification; CLEAR_TOP removes activities above an
        // existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.tickerText = "正在下载";

        // Progress is drawn in the custom notify_view layout, which the handler updates.
        mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.notify_view);
        mNotification.contentIntent = pIntent;
    }

    private void downLoadApk(final String upgradeFilepath) {
        initNotification();
        String url = versionBean.getUrl();
        LogUtils.d(versionBean.getUrl());
        HttpUtils http = new HttpUtils();
        // The booleans are xUtils' autoResume (true: continue a partial file) and autoRename
        // (false: keep the target name).
        http.download(url, upgradeFilepath, true, false,
                new RequestCallBack<File>() {

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        mDownloadFlag = 3;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mDownloadFlag = 1;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Forces 100% on screen even if the last onLoading update showed less.
                        Message message = handler.obtainMessage();
                        message.what = MSG_LOADING;
                        message.arg1 = 100;
                        mDownloadFlag = -1;

                        handler.sendMessageDelayed(message, 10);
                        // The signature check runs only after the file is complete; a mismatched
                        // or unreadable archive is deleted, marked 3 and not installed.
                        if (!hasInstalledAppSignature(upgradeFilepath)) {
                            mDownloadFlag = 3;
                            new File(upgradeFilepath).delete();
                            return;
                        }
                        AppUtils.InstallPackage(mContext, upgradeFilepath);

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        Message message = handler.obtainMessage();
                        message.what = MSG_LOADING;
                        // Float math avoids integer division: 512 of 2048 bytes gives 0.25 × 100 =
                        // 25.
                        message.arg1 = (int) ((1.0f * current / total) * 100);
                        handler.sendMessageDelayed(message, 10);
                    }
                });

    }

    private boolean hasInstalledAppSignature(String apkPath) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed, or that carries no signatures, counts as a mismatch.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so the same signatures in a
            // different order also count as a mismatch.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, installation is refused.
            return false;
        }
    }

    /**
     * Bound to the constructing thread's Looper; the notification is only updated from here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    mNotification.contentView.setTextViewText(R.id.content_view_text1, msg.arg1 + "%");
                    mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, msg.arg1, false);
                    // The fixed id 0 makes each update replace the same notification.
                    mNotificationManager.notify(0, mNotification);
                    break;
                case MSG_NEED_UPGRAD:
                    // Re-runs the check with toasts turned off.
                    checkVersionRequest(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 非强制更新
     */
    private void dailogVersionAdvice(final String upgradeFilepath) {
        final ATMDialog dialog = new ATMDialog(mContext, ATMDialog.DialogType.TWO_BUTTON);
        dialog.setText("立即更新", "稍后再说");
        // A non-empty version description goes into setDesc along with the version name; otherwise
        // a fallback message is passed to the one-argument setText.
        if (versionBean.getVerInfo() != null && !versionBean.getVerInfo().equals("")) {
            dialog.setDesc("有新的版本，请下载更新\n版本号：" + versionBean.getVerName() +   "\n" + versionBean.getVerInfo());
        } else {
            dialog.setText("检测到新版本,请立即更新!");
        }
        dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                downLoadApk(upgradeFilepath);
            }

            @Override
            public void onCancle() {
                // Cancelling only dismisses the dialog; versionBean stays set.
                dialog.dismiss();//取消更新
            }
        });
        // The cast throws if mContext is not an Activity; the dialog is skipped while the activity
        // is finishing.
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }

    }

    /**
     * 强制更新
     */
    private void dailogVersionForce(final String upgradeFilepath) {
        // Same flow as the advisory dialog, differing only in the one-button type and the fallback
        // text.
        final ATMDialog dialog = new ATMDialog(mContext, ATMDialog.DialogType.ONE_BUTTON);
        dialog.setText("立即更新", "稍后再说");
        if (versionBean.getVerInfo() != null && !versionBean.getVerInfo().equals("")) {
            dialog.setDesc("有新的版本，请下载更新\n版本号：" + versionBean.getVerName() + "\n" + versionBean.getVerInfo());
        } else {
            dialog.setText("检测到新版本,旧版本已经不能使用,请立即更新");
        }
        dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                downLoadApk(upgradeFilepath);
            }

            @Override
            public void onCancle() {
                dialog.dismiss();
            }
        });
        // Same Activity precondition and finishing check as the advisory dialog.
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

}
