/*
 * Shows the logged-in user's IC card number and lets the user bind a new one. On create it shows
 * the number cached in the app's user info, then asks the server for the current number through
 * GetICcardHPI. Pressing the bind button opens ICCardBindDialog, and a submitted code is sent
 * through BindICcardHPI. Both replies arrive in onLoadSuccess, which picks its branch by request
 * type. The button label and tip text follow whether cardNo is empty.
 */
package com.brirovan.ronghao.icmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.icmanager.model.ICcardBean;
import com.brirovan.ronghao.icmanager.network.BindICcardHPI;
import com.brirovan.ronghao.icmanager.network.GetICcardHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;

public class ICCardManagerActivity extends BaseAutoActivity implements OnWebAPIListener {
    @ViewInject(R.id.iccard_manager_bind)
    private Button btnBind;
    
    @ViewInject(R.id.icbind_tip)
    private TextView mTvnobindtip;
    
    /**
     * cardNo is the number shown and treated as bound; newCardNo holds a submitted code until the
     * server confirms the bind.
     */
    private String  cardNo, newCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iccard_manager);
        ViewUtils.inject(this);
        // The cached number fills the screen at once, and the server reply from requestData may
        // replace it later.
        cardNo=REApplication.sApp.getUserInfo().getCardNo();
        if(TextUtils.isEmpty(cardNo)){
            btnBind.setText("开始绑定");
            mTvnobindtip.setText("您尚未绑定IC卡");
        }else{
            btnBind.setText("重新绑定");
            mTvnobindtip.setText(cardNo);
        }
        // This only queries when the user is logged in; otherwise the cached value set above stays
        // on screen.
        requestData();
    }

    private void initDialog() {
        ICCardBindDialog dialog = new ICCardBindDialog(ICCardManagerActivity.this);
        // The dialog starts with the current number, which may be empty.
        dialog.setIccode(cardNo);
        dialog.setOnSubmitListener(new ICCardBindDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String icCode) {
                // The code is uppercased before it is both sent and kept in newCardNo. cardNo
                // takes it only when the server accepts the bind, so a refused code is not kept.
                newCardNo = icCode.toUpperCase();
                bindICCard(newCardNo);
            }
        });
        // Skips showing the dialog when the activity is already closing, since a dialog cannot be
        // attached to a window that is going away.
        if (!isFinishing())
            dialog.show();
    }
    
    protected void requestData() {
        //获取是否绑定ic卡号
        if(REApplication.sApp.isLogin()){
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetICcardHPI hpi = new GetICcardHPI(this);
            hpi.setUserid(userid);
            hpi.sendRequest();
            hpi.setListener(this);
        }
    }
    private void bindICCard(String code){
        String userid = REApplication.sApp.getUserInfo().getUid();
        // Without a user id no request is made, and the user only sees the failure toast.
        if(TextUtils.isEmpty(userid)){
            showToast("IC卡绑定失败");
        }else{
            BindICcardHPI hpi = new BindICcardHPI(this);
            hpi.setUserid(userid);
            hpi.setCode(code);
            hpi.sendRequest();
            hpi.setListener(this);
        }
    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("IC卡管理");
    }

    @OnClick({R.id.iccard_manager_bind})
    private void onClick(View view) {
        switch (view.getId()) {
        case R.id.iccard_manager_bind:
            initDialog();
            break;

        default:
            break;
        }
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        switch (type) {
        case IC_BIND_CARD:
            // The server's reply text is shown directly as the toast message.
            showToast(dataJson);
            cardNo = newCardNo;
            // Writing the number back to the shared user info lets the next onCreate show it from
            // cache before the query returns.
            REApplication.sApp.getUserInfo().setCardNo(cardNo);
            mTvnobindtip.setText(cardNo);
            btnBind.setText("重新绑定");
            break;
        case IC_MYCARD:
            // A null parse result leaves the current display untouched, and this branch does not
            // update the cached user info.
            ICcardBean icbean = mGson.fromJson(dataJson, ICcardBean.class);
            if(icbean!=null){
                cardNo = icbean.getCardNo();
                // An empty number from the server puts the screen back into the unbound state,
                // even if a cached number was shown first.
                if(TextUtils.isEmpty(cardNo)){
                    mTvnobindtip.setText("您尚未绑定IC卡");
                    btnBind.setText("开始绑定");
                }else{
                    mTvnobindtip.setText(cardNo);
                    btnBind.setText("重新绑定");
                }
            }
            break;
        }
    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {

    }
}
