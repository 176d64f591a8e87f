/*
 * Settings screen. It shows the app's version name and routes the five rows to password reset, a
 * version check, feedback, an About web page, and logout. Logout first asks for confirmation in a
 * two-button dialog. On confirm it stops push delivery, starts the login screen, drops the stored
 * user info, and finishes the activities the application tracks.
 */
package com.brirovan.ronghao.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorranix.lib.tools.AppUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.CommonWebviewBrowser;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.account.ForgotPwdActivity;
import com.brirovan.ronghao.account.LoginActivity;
import com.brirovan.ronghao.utils.VerCheckTools;
import com.brirovan.ronghao.view.ATMDialog;

public class SettingsActivity extends BaseAutoActivity {

    @ViewInject(R.id.setting_version)
    private TextView mTvversion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ViewUtils.inject(this);
        // The label is the fixed prefix, then "V", then the version name reported by AppUtils for
        // this package.
        mTvversion.setText("当前版本号："+"V"+AppUtils.getVersionName(this));

    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("设置");
    }

    /**
     * One handler serves all five rows; only the logout button leads to exit().
     */
    @OnClick({R.id.rll_setting_resetpwd, R.id.rll_setting_versionDetection,
              R.id.rll_setting_Usefeedback, R.id.rll_setting_aboutus,
              R.id.btn_settings_logout
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_setting_resetpwd:
                startNextActivity(null,ForgotPwdActivity.class);
                break;

            case R.id.rll_setting_versionDetection:
                // A fresh VerCheckTools is built on each tap, bound to this activity and this
                // class.
                new VerCheckTools(this,SettingsActivity.class).checkVersionRequest(true);
                break;

            case R.id.rll_setting_Usefeedback:
                startNextActivity(null, FeedBackActivity.class);
                break;
            case R.id.rll_setting_aboutus:
                // CommonWebviewBrowser reads its page title and address from this bundle under its
                // own KEY_TITLE and KEY_URL keys.
                Bundle abBundle = new Bundle();
                abBundle.putString(CommonWebviewBrowser.KEY_TITLE, "关于我们");
                abBundle.putString(CommonWebviewBrowser.KEY_URL, "http://www.recycler.example/index.php?v=listing&cid=58&page=1");
                startNextActivity(abBundle, CommonWebviewBrowser.class);
                break;

            case R.id.btn_settings_logout:
                exit();
                break;
            default:
                break;
        }
    }


    /**
     * The confirm and cancel buttons both dismiss the dialog. Only confirm goes on to log the user
     * out.
     */
    private void exit() {
        final ATMDialog dialog = new ATMDialog(this, ATMDialog.DialogType.TWO_BUTTON);
        dialog.setText("确定", "取消");
        dialog.setDesc("确定要退出应用程序?");
        dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                JPushInterface.stopPush(SettingsActivity.this);
                // The login screen is started before finishActivities runs, so the app still has a
                // screen to show once the tracked activities close.
                Intent i = new Intent(SettingsActivity.this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                // The user info is set to null before the activities are finished, so screens
                // opened after this do not see the old user's info.
                REApplication.sApp.setUserInfo(null);
                REApplication.sApp.finishActivities();
            }

            @Override
            public void onCancle() {
                dialog.dismiss();
            }
        });
        // The dialog is shown only while this activity is not finishing. Showing a dialog on a
        // finishing activity can fail because its window is going away.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

}
