/*
 * Lets the user book a gift for exchange. It takes the gift from the intent extras, asks the
 * server for the user's addresses and fills the delivery fields from the first one. A radio group
 * switches between pickup at a fixed point (0) and home delivery (1). Two picker screens return a
 * chosen address or pickup point through onActivityResult, stored as addressid and dddzid. On
 * submit, beginBook checks that the id for the current mode is set and asks for confirmation, then
 * posts a PresentBookHPI whose info field is the JSON of collectBookInfo; the activity listens for
 * both responses.
 */
package com.brirovan.ronghao.gifts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.gifts.model.DddizhiBean;
import com.brirovan.ronghao.gifts.model.PresentDetailBean;
import com.brirovan.ronghao.gifts.network.PresentBookHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.AddressSelectActivity;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.userinfo.network.GetMyaddressHPI;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.view.ATMDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * @describe 礼品预约兑换的页面
 */
public class BookExchangeActivity extends BaseAutoActivity implements OnWebAPIListener, RadioGroup.OnCheckedChangeListener{

    @ViewInject(R.id.apex_way_rg)
    private RadioGroup mRgapexWay;

    @ViewInject(R.id.ad_exchange_exchange_address_text)
    private TextView mTvaddress;
    @ViewInject(R.id.ad_exchange_exchange_username_text)
    private TextView mTvusername;
    @ViewInject(R.id.ad_exchange_exchange_tel_text)
    private TextView mTvtel;
    @ViewInject(R.id.ad_exchange_exchange_remark_edit)
    private TextView mEdremark;
    @ViewInject(R.id.apex_edit_count)
    private EditText mEtapexCount;
    @ViewInject(R.id.apex_lyt_dddz_select)
    private LinearLayout mLytdddz;
    @ViewInject(R.id.apex_lyt_address_select)
    private LinearLayout mLytAdselect;
    @ViewInject(R.id.ad_exchange_exchange_dddz_address)
    private TextView mTvdddz;
    @ViewInject(R.id.ad_exchange_exchange_dddz_shuom)
    private TextView mTvdddzremark;


    // 当前的兑换方式，0：定点兑换  1：送货上门
    private int exWay = 1;
    /**
     * Extras key under which the caller puts the gift as a Serializable PresentDetailBean.
     */
    public final static String KEY_PDINFO = "key_pdInfo";
    /**
     * Gift being booked; it stays null when the extras are absent or hold no bean under
     * KEY_PDINFO.
     */
    private PresentDetailBean pdBean;


    @ViewInject(R.id.apex_name)
    private TextView mTvapexName;
    @ViewInject(R.id.apex_sxjf)
    private TextView mTvapexSxjf;
    @ViewInject(R.id.apex_spec)
    private TextView mTvapexSpec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_exchange);
        // Injection must run before any @ViewInject field is used, which includes the labels
        // filled below and the radio group at the end.
        ViewUtils.inject(this);

        // 请求默认地址
        requestDefaultAddress();

        // Without extras the gift labels keep their layout text and pdBean stays null.
        if (getIntent().getExtras() != null) {
            pdBean = (PresentDetailBean)getIntent().getExtras().getSerializable(KEY_PDINFO);

            if (pdBean == null) {
                showToast("礼品信息获取失败");
                // Returning here also skips registering the radio group listener, so changing the
                // mode then leaves exWay and the layout as they were.
                return;
            }
            LogUtils.d(pdBean.toString());

            mTvapexName.setText(pdBean.getTitle());
            mTvapexSxjf.setText(pdBean.getPoint());
            mTvapexSpec.setText(pdBean.getSpec());
        }

        // exWay starts at 1, home delivery, and changes only when this listener sees another
        // button checked.
        mRgapexWay.setOnCheckedChangeListener(this);
    }


    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("预约兑换");
    }

    /**
     * 选择定点兑换地址、收货地址，或提交预约兑换
     */
    @OnClick({R.id.apex_lyt_dddz_select,R.id.apex_lyt_address_select,R.id.btn_advance_exchange})
    private void immediatelyYuyue(View mView) {

        switch (mView.getId()) {
            case R.id.btn_advance_exchange:
                // Passes the current mode, and beginBook checks the id that belongs to it.
                beginBook(exWay);
                break;
            case R.id.apex_lyt_dddz_select:
                // 定点兑换
                startNextActivityForResult(null, GiftsdddizhiActivity.class, 0x06);
                break;
            case R.id.apex_lyt_address_select:
                // 选择收货地址
                Bundle bundle = new Bundle();
                // Tells AddressSelectActivity to return a detailed address; the answer comes back
                // under request code 0x05.
                bundle.putSerializable("key_select", ItemType.DETAIL_ADDR);
                startNextActivityForResult(bundle, AddressSelectActivity.class,
                        0x05);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 0x05 && null != data) {
                AddressForAddBean mBean = (AddressForAddBean) data.getExtras().get("DetailAddressBean");
                if (null != mBean) {
                    mTvaddress.setText(mBean.getProvince() + mBean.getCity() + mBean.getAddress());
                    mTvtel.setText(mBean.getTel());
                    mTvusername.setText(mBean.getAddressee());
                    addressid = mBean.getAddressid();
                }
            }
        } else if (requestCode == 0x06 && null != data) {
            // An answer to 0x06 carries the pickup point under the key DetailAddressBean; its lid
            // becomes dddzid, which beginBook checks in pickup mode.
            DddizhiBean mBean = (DddizhiBean) data.getExtras().get("DetailAddressBean");
            mTvdddz.setText(mBean.getName());
            mTvdddzremark.setText(mBean.getRemark());
            dddzid = mBean.getLid();
        }
    }

    private void requestDefaultAddress() {
        // Only a logged-in user has a uid to query; otherwise the delivery fields stay blank until
        // an address is picked.
        if (REApplication.sApp.isLogin()) {
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetMyaddressHPI hpi = new GetMyaddressHPI(this);
            hpi.setUserid(userid);
            hpi.setFlg("1");
            hpi.sendRequest();
            hpi.setListener(this);
        }
    }

    /**
     * 兑换方式判断,获取对应的收货地址，定点地址
     */
    private String addressid, dddzid;

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        switch (type) {
            case ME_MYADDRESS:
                // The response is a JSON array of addresses parsed with the shared mGson; the
                // first entry fills the delivery fields and sets addressid, while a null or empty
                // list leaves them unchanged.
                LinkedList<AddressForAddBean> list = mGson.fromJson(dataJson,
                        new TypeToken<LinkedList<AddressForAddBean>>() {
                        }.getType());
                if (null != list && list.size() > 0) {
                    AddressForAddBean mBean = list.get(0);
                    mTvaddress.setText(mBean.getProvince() + mBean.getCity() + mBean.getAddress());
                    mTvtel.setText(mBean.getTel());
                    mTvusername.setText(mBean.getAddressee());
                    addressid = mBean.getAddressid();
                }
                break;
            case GIFTS_PRESENT_BOOK_EX:
                // 预约兑换成功，提示后返回
                showToast(dataJson);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {

    }

    /**
     * 预约兑换，确认后提交以下参数：
     * id 选定礼品id
     * userid 要领取的用户id
     * info 一个json串，内容见 collectBookInfo
     */
    private String userid = "", presentId ="";
    /**
     * userid and presentId start as empty strings; they are set here, before the dialog, and read
     * later by its onConfirm callback.
     */
    private void beginBook(final int way) {
        if (REApplication.sApp.isLogin()) {
            userid = REApplication.sApp.getUserInfo().getUid();

            // Without a gift bean presentId keeps its earlier value, the empty string at first.
            if (null != pdBean) {
                presentId = pdBean.getId();
            }
            // TextUtils.isEmpty treats a null id as not chosen, so the user must pick an address
            // first; a mode other than 0 or 1 skips the check.
            switch (way) {
                case 0:
                    // 定点兑换，需要选中定点地址
                    if (TextUtils.isEmpty(dddzid)) {
                        showToast("请选择定点兑换地址");
                        return;
                    }
                    break;
                case 1:
                    // 送货上门，需要选中收货地址
                    if (TextUtils.isEmpty(addressid)) {
                        showToast("请选择送货上门地址");
                        return;
                    }
                    break;
                default:
                    break;
            }

            // The request is sent only from onConfirm, so cancelling sends nothing and leaves the
            // screen open.
            final ATMDialog  dialog = new ATMDialog(this, ATMDialog.DialogType.TWO_BUTTON);
            dialog.setText("确定", "取消");
            dialog.setDesc("是否要立即预约?");
            dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    PresentBookHPI hpi = new PresentBookHPI(BookExchangeActivity.this);
                    hpi.setUserid(userid);
                    hpi.setId(presentId);
                    // info is the booking map turned into a JSON string, built from exWay at the
                    // moment of confirming.
                    hpi.setInfo(mGson.toJson(collectBookInfo(exWay)));
                    hpi.sendRequest();
                    hpi.setListener(BookExchangeActivity.this);
                }

                @Override
                public void onCancle() {
                    dialog.dismiss();
                }
            });
            // The dialog is not shown while the activity is finishing, since its window may no
            // longer take a dialog.
            if (!isFinishing()) {
                dialog.show();
            }

        }
    }

    /**
     * info 一个json串，其中字段内容和说明如下：
     * {"uid":用户id,
     * "addressid": 收货地址id,
     * "remark":礼品名,
     * "note":备注,
     * "point":所需积分,
     * "thumb": 礼品海报,
     * "goodsid": 所选礼品id,
     * "qty": 领取数量,
     * "gilfbh":礼品编号,
     * "givetype":配送方式 0：定点兑换 1：送货上门}
     */
    private Map<String, Object> collectBookInfo(int way) {
        // Each numeric id is parsed with Double.parseDouble and cast to int, so "1024" and
        // "1024.0" both give 1024; when CommonTools.isNumber rejects a value, its key is left out
        // instead of being sent.
        Map<String, Object> map = new HashMap<>();

        //uid用户id
        String uid = REApplication.sApp.getUserInfo().getUid();
        if (CommonTools.isNumber(uid)) {
            map.put("uid", (int)Double.parseDouble(uid));
        }

        // addressid 收货地址id
        switch (way) {
            case 0:
                // 定点兑换，使用定点地址
                if (CommonTools.isNumber(dddzid)) {
                    map.put("addressid", (int)Double.parseDouble(dddzid));
                }
                break;
            case 1:
                // 送货上门，使用收货地址
                if (CommonTools.isNumber(addressid)) {
                    map.put("addressid", (int)Double.parseDouble(addressid));
                }
                break;
            default:
                break;
        }

        // remark礼品名
        map.put("remark", pdBean.getTitle());

        // note 备注
        map.put("note", mEdremark.getText().toString());

        if (CommonTools.isNumber(pdBean.getPoint())) {
            // The cast drops any fraction, so a point value of "99.5" is sent as 99.
            map.put("point", (int)Double.parseDouble(pdBean.getPoint()));
        }

        // thumb 礼品海报
        map.put("thumb", pdBean.getThumb());

        // goodsid 所选礼品id
        if (CommonTools.isNumber(pdBean.getId())) {
            map.put("goodsid", (int)Double.parseDouble(pdBean.getId()));
        }

        // qty领取数量
        map.put("qty", 1);

        // gilfbh礼品编号
        map.put("gilfbh", pdBean.getSpec());

        // 配送方式
        map.put("givetype", way);
        // givetype repeats the mode number, 0 for pickup and 1 for delivery, so the server can
        // tell which kind of id addressid holds.
        return map;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // 根据当前的兑换方式切换界面
        switch (checkedId){
            case R.id.apex_way_shmen:
                // 送货上门
                exWay = 1;
                // Only the selector for the current mode is visible; an id already chosen in the
                // other mode is kept but not sent while that mode is off.
                mLytAdselect.setVisibility(View.VISIBLE);
                mLytdddz.setVisibility(View.GONE);
                break;
            case R.id.apex_way_location:
                // 定点兑换
                exWay = 0;
                mLytdddz.setVisibility(View.VISIBLE);
                mLytAdselect.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
