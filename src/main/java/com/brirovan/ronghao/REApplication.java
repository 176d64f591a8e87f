/*
 * Holds app-wide state that every screen reaches through the static sApp: the logged-in user, the
 * open activities, location lookup and push setup. The user is cached in memory and mirrored in a
 * local database table, so isLogin stays true across restarts until setUserInfo(null) clears it.
 * Activities register through setCurrentActivity, which also supplies the context that initPush
 * needs. exit finishes all of them before killing the process, and location starts 1600 ms after
 * launch.
 */
package com.brirovan.ronghao;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.brirovan.ronghao.account.model.UserBean;
import com.brirovan.ronghao.receiver.MessageReceiver;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.utils.GaodeLocTool;
import com.brirovan.ronghao.utils.model.GDLocalInfoBean;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * application
 */
public class REApplication extends Application {

    /**
     * Fixed at false, so onCreate turns debug, error and info logging off.
     */
    private boolean isDebug = false;
    private boolean isNetworkConn;
    private String cartQyt;
    /**
     * Set in onCreate, before any activity runs; other classes reach the application through it.
     */
    public static REApplication sApp;
    private GaodeLocTool tools;
    /**
     * In-memory copy of the stored user; null means it is not loaded yet or there is no user.
     */
    private UserBean usInfo;
    private DbUtils dBUtils;
    private MessageReceiver mMessageReceiver;
    // 推送功能
    private static final int MSG_SET_ALIAS = 0x1000;

    /**
     * Context used by initPush; it stays null until an activity registers through
     * setCurrentActivity.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        configLogger(isDebug);
        sApp = this;

        // Location starts after a 1600 ms delay, and tools stays null until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startLocation();
            }
        }, 1600L);

    }

    /**
     * 日志开启
     *
     * @param isAllow 是否允许输入日志
     */
    private void configLogger(boolean isAllow) {
        LogUtils.allowD = isAllow;
        LogUtils.allowE = isAllow;
        LogUtils.allowI = isAllow;
    }

    private void startLocation() {
        tools = new GaodeLocTool(REApplication.this);
        tools.init();
    }

    /**
     * 获得地址相关信息
     *
     * @return GDLocalInfoBean
     */
    public GDLocalInfoBean getLocal() {
        return tools.getLocal();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        tools.destroyLocManager();
    }

    /**
     * Replaces the stored user. All rows are deleted first, then a non-null user is saved and its
     * cart quantity copied, so passing null logs out. If a database call fails, the table is
     * dropped.
     */
    public void setUserInfo(UserBean userInfo) {
        usInfo = userInfo;
        if (dBUtils == null) {
            dBUtils = DbUtils.create(this);
        }
        try {
            dBUtils.deleteAll(UserBean.class);
            if (userInfo != null) {
                setCartQyt(userInfo.getCartQty());
                dBUtils.save(userInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
            try {
                dBUtils.dropTable(UserBean.class);
            } catch (DbException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the first stored user only while the cache is empty. A failed read leaves null, which
     * counts as logged out.
     */
    public UserBean getUserInfo() {
        if (usInfo == null) {
            if (dBUtils == null) {
                dBUtils = DbUtils.create(this);
            }
            try {
                usInfo = dBUtils.findFirst(UserBean.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return usInfo;
    }

    public boolean isLogin() {
        return (sApp.getUserInfo() != null);
    }

    public String getCartQyt() {
        return cartQyt;
    }

    public void setCartQyt(String cartQyt) {
        this.cartQyt = cartQyt;
    }


    /**
     * 推送‘相关’
     */
    public void initPush() {
        registerMessageReceiver(); // used for receive msg
        // Push that was stopped is resumed instead of being initialised again.
        if (JPushInterface.isPushStopped(currentActivity)) {
            JPushInterface.resumePush(currentActivity);
        } else {
            JPushInterface.init(currentActivity);
        }
        bindPushID();
    }

    /**
     * Binds the user id as the push alias so messages can target this user. It is skipped when
     * there is no logged-in user with an id.
     */
    private void bindPushID() {
        // 以用户ID设置推送别名
        if (sApp.getUserInfo() != null && !TextUtils.isEmpty(sApp.getUserInfo().getUid())) {
            JPushInterface.setAlias(sApp, sApp.getUserInfo().getUid(), new TagAliasCallback() {

                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    String logs;
                    switch (code) {

                        case 0:
                            logs = "Set tag and alias success";
                            break;

                        // Code 6002 is a timeout. With a network connection the alias is retried
                        // through handler after 1000 * 60 = 60000 ms; without one, the failure is
                        // only logged.
                        case 6002:
                            logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                            // 延迟 60 秒来调用 Handler 设置别名
                            if (CommonTools
                                    .isConnected(getApplicationContext())) {
                                handler.sendMessageDelayed(
                                        handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                            } else {
                                logs = "No network";
                            }
                            break;

                        default:
                            logs = "Failed with errorCode = " + code;
                    }

                    LogUtils.i(logs);

                }
            });
            JPushInterface.resumePush(sApp);
        }

    }

    /**
     * Runs the delayed alias retry on the thread that created the application.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    bindPushID();
                    break;
                default:
                    break;
            }
        }
    };

    public void registerMessageReceiver() {
        // initPush runs on every new home screen; one receiver is kept, or each message opens its
        // screen once per registration.
        if (mMessageReceiver != null) {
            return;
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // For ordered broadcasts, high priority puts this receiver ahead of lower-priority ones.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }


    private LinkedList<Activity> activityList = new LinkedList<>();

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        // Finished activities are dropped as a new one registers, so the list holds the live ones.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityList.add(currentActivity);
        this.currentActivity = currentActivity;
    }

    /**
     * Finishes every tracked activity, then kills the process and exits the VM.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Closes the tracked activities but, unlike exit, keeps the process alive.
     */
    public void finishActivities() {
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    public boolean isNetworkConn() {
        return isNetworkConn;
    }

    /**
     * Only stores the flag; nothing here checks the network itself.
     */
    public void setNetworkConn(boolean isNetworkConn) {
        this.isNetworkConn = isNetworkConn;
    }
}
