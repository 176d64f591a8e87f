/*
 * Shows the details of one exchange order and lets the user redeem it with an SMS code or by
 * scanning a QR code. onCreate reads the order and goods ids from the intent extras, prepares the
 * SMS dialog and requests the order detail. The parsed MyBookDetailBean fills the views in
 * updateUI. Both redemption paths send a request whose success comes back to onLoadSuccess, which
 * shows the returned text and leaves the screen. Each request is sent only when the app reports a
 * logged-in user; the detail and SMS requests also need a non-empty order id.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.scancode.CaptureActivity;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.MyBookDetailBean;
import com.brirovan.ronghao.userinfo.model.ScancodeExchangeHPI;
import com.brirovan.ronghao.userinfo.network.GetBookDetailHPI;
import com.brirovan.ronghao.userinfo.network.SmsPostHPI;
import com.brirovan.ronghao.view.ATMDialog;

/**
 * Implements OnWebAPIListener so that every request started here reports back through
 * onLoadSuccess or onLoadFail, told apart by RequestType.
 */
public class MyExchangeDetailActivity extends BaseAutoActivity implements OnWebAPIListener {
    public static final  String KEY_TITLE    = "title";
    public static final  String KEY_TYPE     = "type";
    public static final  String KEY_ORDER_ID = "key_order_id";
    public static final  String KEY_GOODS_ID = "key_goods_id";
    /**
     * Used both to start CaptureActivity and to recognise its result in onActivityResult.
     */
    private static final int    REQUET_CODE  = 1001;

    @ViewInject(R.id.exdetail_top_title)
    private TextView         mTvtitle;
    @ViewInject(R.id.exdetail_top_sxjf)
    private TextView         mTvsxjf;
    @ViewInject(R.id.exdetail_top_exstatus)
    private TextView         mTvexstatus;
    @ViewInject(R.id.exdetail_top_spec)
    private TextView         mTvspec;
    @ViewInject(R.id.exdetail_top_count)
    private TextView         mTvexcount;
    @ViewInject(R.id.exdetail_top_remark)
    private TextView         mTvremark;
    @ViewInject(R.id.exdetail_top_ddremark)
    private TextView         mTvddremark;
    @ViewInject(R.id.exdetail_top_way)
    private TextView         mTvexway;
    @ViewInject(R.id.exdetail_top_posttime)
    private TextView         mTvposttime;
    @ViewInject(R.id.exdetail_top_finishtime)
    private TextView         mTvfinishtime;
    @ViewInject(R.id.exdetail_top_username)
    private TextView         mTvsouhhuoname;
    @ViewInject(R.id.exdetail_top_tel)
    private TextView         mTvsouhhuotel;
    @ViewInject(R.id.exdetail_top_address)
    private TextView         mTvsouhhuodizhi;
    @ViewInject(R.id.text5)
    private TextView         mTvtxt5;
    @ViewInject(R.id.exdetail_top_rll_finishtime)
    private RelativeLayout   rll_finishtime;
    @ViewInject(R.id.exdetail_top_rll_status)
    private RelativeLayout   rll_status;
    @ViewInject(R.id.exdetail_bottom_lyt_scancode)
    private LinearLayout     lyt_scancode;
    private Bundle           pBundle;
    /**
     * Stays null until the detail request succeeds, so updateUI draws nothing before then.
     */
    private MyBookDetailBean bookDetailBean;
    private String           orderId;
    private String           goodsId;
    private SmsPostDialog    dialog;
    /**
     * Set by the SMS dialog callback just before smsPost reads it.
     */
    private String           dxCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        ViewUtils.inject(this);
        // Extras may be null when the activity is started without them; orderId and goodsId then
        // stay null, and requestData and smsPost send nothing.
        pBundle = this.getIntent().getExtras();
        if (pBundle != null) {
            orderId = pBundle.getString(KEY_ORDER_ID);
            goodsId = pBundle.getString(KEY_GOODS_ID);
        }
        // One dialog is created per activity and reused for every click; its listener stores the
        // entered code and then posts it.
        dialog = new SmsPostDialog(this);
        dialog.setOnSmsListener(new SmsPostDialog.OnSmsSubmitListener() {
            @Override
            public void onSmsSubmit(String code) {
                dxCode = code;
                smsPost();
            }
        });
        // Runs after the ids are read, because the request needs orderId.
        requestData();
    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("兑换详情");
    }

    /**
     * Bound through ViewUtils.inject. The switch below has cases only for the SMS and scan
     * buttons.
     */
    @OnClick({ R.id.exdetail_bottom_smscode, R.id.exdetail_bottom_scancode, R.id.exdetail_bottom_edit,
                      R.id.exdetail_bottom_save })
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.exdetail_bottom_smscode:
                // Showing a dialog on a finishing activity can fail for lack of a valid window, so
                // the call is skipped then.
                if (!isFinishing()) dialog.show();
                break;
            case R.id.exdetail_bottom_scancode:
                Bundle bundle = new Bundle();
                // The scanner gets the extra "KEY_EXCHANGE" set to 1, and its result is expected
                // back under REQUET_CODE.
                bundle.putInt("KEY_EXCHANGE", 1);
                startNextActivityForResult(bundle, CaptureActivity.class, REQUET_CODE);
                break;
        }
    }

    private void smsPost() {
        if (REApplication.sApp.isLogin()) {
            String userid = REApplication.sApp.getUserInfo().getUid();
            if (!TextUtils.isEmpty(orderId)) {
                SmsPostHPI hpi = new SmsPostHPI(this);
                hpi.setUserid(userid);
                hpi.setCode(dxCode);
                hpi.setId(orderId);
                hpi.sendRequest();
                // Success and failure of this request arrive in the listener methods with type
                // GIFTS_DXPOST_CASHING.
                hpi.setListener(this);
            }
        }
    }

    /**
     * Sends the scanned string for redemption, but where each value goes depends on the give type.
     * For example, with orderId "A", goodsId "G" and a scan of "Q": type "定点兑换" sends code=A and
     * id=Q, and any other type sends code=Q and id=G.
     */
    private void scancodePost(String code) {
        if (REApplication.sApp.isLogin()) {
            String          userid = REApplication.sApp.getUserInfo().getUid();
            ScancodeExchangeHPI hpi    = new ScancodeExchangeHPI(this);
            hpi.setUserid(userid);
            if ("定点兑换".equals(bookDetailBean.getGivetype())) {
                hpi.setCode(orderId);
                hpi.setId(code);
                LogUtils.d("userid=" + userid + "&code=" + orderId + "&id=" + code);
            } else {
                hpi.setCode(code);
                hpi.setId(goodsId);
                LogUtils.d("userid=" + userid + "&code=" + code + "&id=" + goodsId);
            }
            hpi.sendRequest();
            hpi.setListener(this);
        }
    }

    private void updateUI() {
        // Every view write below needs the loaded bean, so nothing changes before the detail
        // response.
        if (bookDetailBean != null) {
            mTvtitle.setText(String.valueOf(bookDetailBean.getRemark()));
            mTvsxjf.setText(String.valueOf(bookDetailBean.getPoint()));
            mTvspec.setText(bookDetailBean.getSnid());
            mTvexcount.setText(String.valueOf(bookDetailBean.getQty()));
            mTvremark.setText(bookDetailBean.getNote());
            mTvexway.setText(bookDetailBean.getGivetype());
            mTvposttime.setText(bookDetailBean.getAddtime());
            mTvfinishtime.setText(bookDetailBean.getCompletetime());
            AddressForAddBean bean = bookDetailBean.getAddress();
            if (bean != null) {
                // For "定点兑换" the address bean's name fills the address field and a remark label
                // and text are shown; the phone field is not set.
                if ("定点兑换".equals(bookDetailBean.getGivetype())) {
                    mTvsouhhuodizhi.setText(bean.getName());
                    mTvtxt5.setText("备注：");
                    mTvddremark.setText(bean.getRemark());
                } else {
                    // The parts are joined with no separator, so province "P", city "C" and
                    // address "Street" show as "PCStreet".
                    mTvsouhhuodizhi.setText(bean.getProvince() + bean.getCity() + bean.getAddress());
                    mTvsouhhuotel.setText(bean.getMobile());
                }
            }
            // When the status is "已完成", the finish-time row is shown and the redemption bar is
            // hidden. Otherwise the bar is shown and the finish-time row keeps its layout
            // visibility.
            if ("已完成".equals(bookDetailBean.getStatus())) {
                rll_finishtime.setVisibility(View.VISIBLE);
                lyt_scancode.setVisibility(View.GONE);
            } else {
                lyt_scancode.setVisibility(View.VISIBLE);
            }
            mTvexstatus.setText(bookDetailBean.getStatus());
            // The status row is revealed only once detail data has arrived.
            rll_status.setVisibility(View.VISIBLE);
        }
    }

    private void requestData() {
        if (REApplication.sApp.isLogin()) {
            String             userid = REApplication.sApp.getUserInfo().getUid();
            if (!TextUtils.isEmpty(orderId)) {
                GetBookDetailHPI hpi    = new GetBookDetailHPI(this);
                hpi.setUserid(userid);
                hpi.setId(orderId);
                hpi.sendRequest();
                hpi.setListener(this);
            }
        }
    }


    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        // GIFTS_BOOK_DETAIL parses the body with the inherited mGson and redraws. Both redemption
        // types treat the body as a message to show and then close the screen.
        switch (type) {
            case GIFTS_BOOK_DETAIL:
                bookDetailBean = mGson.fromJson(dataJson, MyBookDetailBean.class);
                updateUI();
                break;
            case GIFTS_SCANCODE_CASHING:
            case GIFTS_DXPOST_CASHING:
                // dataJson is passed straight to the toast as its text, with no parsing.
                showToast(dataJson);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {

    }

    /**
     * 扫描二维码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUET_CODE) {
            if (data != null) {
                Bundle extras = data.getExtras();
                // The scanner returns its decoded text under the "result" key; an empty or missing
                // value shows no dialog.
                final String code   = extras.getString("result"); //解析二维码传过来的字符串
                if (!TextUtils.isEmpty(code)) {
                    // Asks for confirmation before redeeming. Confirm dismisses the dialog and
                    // then posts the code; cancel only dismisses.
                    ATMDialog dialog = new ATMDialog(this, ATMDialog.DialogType.TWO_BUTTON);
                    dialog.setText("确定", "取消");
                    dialog.setDesc("确定要立即兑换吗?");
                    dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            scancodePost(code);
                        }

                        @Override
                        public void onCancle() {
                            dialog.dismiss();
                        }
                    });
                    // Same guard as for the SMS dialog, since the result can arrive while the
                    // activity is closing.
                    if (!isFinishing()) dialog.show();
                }
            }
        }
    }
}
