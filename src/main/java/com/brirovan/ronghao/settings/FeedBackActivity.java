/*
 * Feedback screen where a logged-in user types advice and submits it. The submit click reads the
 * advice box, stops on empty text with a toast, and sends a FeedBackHPI carrying the user's id. A
 * SET_USER_ADVISE success shows the server's returned text as a toast and closes the screen.
 */
package com.brirovan.ronghao.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.settings.network.FeedBackHPI;

public class FeedBackActivity extends BaseAutoActivity implements OnWebAPIListener {

    @ViewInject(R.id.advice)
    private EditText advice;

    @ViewInject(R.id.emailaddr)
    private EditText emailaddr;

    /**
     * Keeps the text of the last submit attempt, even when that text was empty and nothing was
     * sent.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ViewUtils.inject(this);
    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("意见反馈");
    }

    @OnClick(R.id.feed_back_commite)
    protected void commite(View v) {
        switch (v.getId()) {
            case R.id.feed_back_commite:
                content = advice.getText().toString();
                // The length check does not trim, so text made only of spaces, such as " " with
                // length 1, still counts as content and is sent.
                if (content != null && content.length() > 0) {
                    requestData(content);
                } else {
                    showToast("请填写您宝贵的意见,以便我们更好的进步");
                }
                break;
            default:
                break;
        }
    }

    private void requestData(String content) {
        // When no user is logged in the method returns at once. Nothing is sent and no message is
        // shown.
        if (REApplication.sApp.isLogin()) {
            String userid = REApplication.sApp.getUserInfo().getUid();
            FeedBackHPI mHPI = new FeedBackHPI(this);
            mHPI.setUserid(userid);
            mHPI.setContent(content);
            mHPI.sendRequest();
            mHPI.setListener(this);
        }
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        // The listener interface serves every request type, so only the feedback reply is acted on
        // here.
        if (type == RequestType.SET_USER_ADVISE) {
            showToast(dataJson);
            onBackPressed();
        }
    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {

    }

}
