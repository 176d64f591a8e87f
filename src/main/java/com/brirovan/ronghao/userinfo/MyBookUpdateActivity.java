/*
 * Loads an existing booking by id, fills the exchange form from it, lets the user change delivery
 * way, address, remark and count, then resubmits it. onCreate reads the order id from the "key_id"
 * extra and calls requestData, whose GIFTS_BOOK_DETAIL reply reaches onLoadSuccess and updateUI.
 * Checking a radio there runs onCheckedChanged, which sets exWay and shows one picker layout. The
 * pickers hand ids back through onActivityResult into dddzid or addressid. The submit button
 * passes beginBook's checks and a confirm dialog, after which collectBookInfo builds the JSON for
 * the update; the ME_UPDATE_MYBOOK reply is toasted and the screen closes.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.gifts.GiftsdddizhiActivity;
import com.brirovan.ronghao.gifts.model.DddizhiBean;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.userinfo.model.MyBookDetailBean;
import com.brirovan.ronghao.userinfo.network.GetBookDetailHPI;
import com.brirovan.ronghao.userinfo.network.UpdateMyBookHPI;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.view.ATMDialog;

import java.util.HashMap;
import java.util.Map;

public class MyBookUpdateActivity extends BaseAutoActivity implements OnWebAPIListener, RadioGroup.OnCheckedChangeListener {

    public static final String KEY_PDINFO = "key_pdInfo";

    @ViewInject(R.id.btn_advance_exchange)
    private Button mBtnupdate;
    
    @ViewInject(R.id.apex_lyt_address_select)
    private LinearLayout mLytAdselect;
    @ViewInject(R.id.apex_lyt_dddz_select)
    private LinearLayout mLytdddz;

    @ViewInject(R.id.apex_way_rg)
    private RadioGroup mRgapexWay;

    @ViewInject(R.id.ad_exchange_exchange_username_text)
    private TextView mTvusername;
    @ViewInject(R.id.ad_exchange_exchange_tel_text)
    private TextView mTvtel;
    @ViewInject(R.id.ad_exchange_exchange_address_text)
    private TextView mTvaddress;

    @ViewInject(R.id.ad_exchange_exchange_dddz_address)
    private TextView mTvdddz;
    @ViewInject(R.id.ad_exchange_exchange_dddz_shuom)
    private TextView mTvdddzremark;

    @ViewInject(R.id.ad_exchange_exchange_remark_edit)
    private EditText mEdremark;

    @ViewInject(R.id.apex_name)
    private TextView mTvapexName;
    @ViewInject(R.id.apex_sxjf)
    private TextView mTvapexSxjf;
    @ViewInject(R.id.apex_spec)
    private TextView mTvapexSpec;
    @ViewInject(R.id.apex_edit_count)
    private EditText mEtapexCount;

    @ViewInject(R.id.apex_way_location)
    private RadioButton mRbapexWay01;
    @ViewInject(R.id.apex_way_shmen)
    private RadioButton mRbapexWay02;

    /**
     * Set from picker request 6 or from the loaded booking, and sent as "addressid" when exWay is
     * 0.
     */
    private String dddzid;
    /**
     * Set from picker request 5 or from the loaded booking, and sent as "addressid" when exWay is
     * 1.
     */
    private String addressid;

    /**
     * Filled in beginBook and read later by the dialog's confirm callback, which runs after
     * beginBook returns.
     */
    private String userid;
    /**
     * 0 for the apex_way_location radio, 1 for apex_way_shmen; starting at 1 means the
     * delivery-address check applies until a radio is checked.
     */
    private int exWay = 1;
    private String orderId;

    /**
     * Stays null until the detail request succeeds; beginBook refuses to submit while it is null,
     * and collectBookInfo reads its fields.
     */
    private MyBookDetailBean bookDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_exchange);
        ViewUtils.inject(this);

        // The new-booking layout is reused, so only the button label changes to mark a
        // resubmission.
        mBtnupdate.setText("重新提交");
        if (getIntent().getExtras() != null) {
            // Without this extra orderId stays null, and requestData then sends nothing.
            orderId = getIntent().getExtras().getString("key_id");
        }
        // Registered before requestData so the setChecked calls in updateUI reach onCheckedChanged
        // and set exWay.
        mRgapexWay.setOnCheckedChangeListener(this);

        requestData();
    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("预约详情");
    }

    private void requestData() {

        // When logged out or without an order id nothing is loaded, the form stays empty and a
        // later submit gets the load-failure toast.
        if (REApplication.sApp.isLogin()) {

            String userid = REApplication.sApp.getUserInfo().getUid();
            if (!TextUtils.isEmpty(orderId)) {
                GetBookDetailHPI hpi = new GetBookDetailHPI(this);
                hpi.setUserid(userid);
                hpi.setId(orderId);
                hpi.sendRequest();
                hpi.setListener(this);
            }
        }
    }

    @OnClick({R.id.btn_advance_exchange, R.id.apex_lyt_dddz_select, R.id.apex_lyt_address_select})
    private void immediatelyYuyue(View view) {
        Bundle mBundle;
        switch (view.getId()) {

            case R.id.apex_lyt_address_select:
                mBundle = new Bundle();
                mBundle.putSerializable("key_select", ItemType.DETAIL_ADDR);
                // Request code 5 is the one onActivityResult reads as a delivery address.
                startNextActivityForResult(mBundle, AddressSelectActivity.class, 5);
                break;
            case R.id.apex_lyt_dddz_select:
                // Request code 6 is the one onActivityResult reads as a pickup point.
                startNextActivityForResult(null, GiftsdddizhiActivity.class, 6);
                break;
            case R.id.btn_advance_exchange:
                beginBook(exWay);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 5 is read only when the result code differs from RESULT_OK, and request 6 only
        // when it equals RESULT_OK; both take the "DetailAddressBean" extra.
        if (resultCode != RESULT_OK) {
            if (requestCode == 5 && data != null) {
                AddressForAddBean detailAddressBean = (AddressForAddBean) data.getExtras().get("DetailAddressBean");
                if (detailAddressBean != null) {
                    mTvaddress.setText(detailAddressBean.getProvince() + detailAddressBean.getCity()
                            + detailAddressBean.getAddress());
                    mTvtel.setText(detailAddressBean.getTel());
                    mTvusername.setText(detailAddressBean.getAddressee());
                    // Replaces the id loaded from the booking, so the next submit with way 1 sends
                    // this one.
                    addressid = detailAddressBean.getAddressid();
                }
            }
        } else if (requestCode == 6 && data != null) {
            DddizhiBean detailAddressBean = (DddizhiBean) data.getExtras().get("DetailAddressBean");

            mTvdddz.setText(detailAddressBean.getName());
            mTvdddzremark.setText(detailAddressBean.getRemark());
            // Replaces the pickup id from the booking, used when way is 0.
            dddzid=detailAddressBean.getLid();
        }
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        switch (type) {
            case GIFTS_BOOK_DETAIL:
                        bookDetailBean = mGson.fromJson(dataJson, MyBookDetailBean.class);
                        updateUI();
                break;
            case ME_UPDATE_MYBOOK:
                showToast(dataJson);
                // On a successful update the reply text is shown and the screen closes.
                onBackPressed();
                break;
        }
    }

    private void updateUI() {
        if (bookDetailBean != null) {
            AddressForAddBean addressBean = bookDetailBean.getAddress();
            if (addressBean != null) {
                // The give type is matched against two fixed labels; any other value fills no
                // address and leaves the radios as laid out, though the goods fields below are
                // still set. A null address skips the whole form.
                if ("送货上门".equals(bookDetailBean.getGivetype())) {
                    mTvaddress.setText(addressBean.getProvince() + addressBean.getCity()
                            + addressBean.getAddress());
                    mTvtel.setText(addressBean.getTel());
                    mTvusername.setText(addressBean.getAddressee());
                    addressid = addressBean.getAddressid();
                    // Checking this radio runs onCheckedChanged, which sets exWay to 1 and shows
                    // the address picker.
                    mRbapexWay02.setChecked(true);
                } else if ("定点兑换".equals(bookDetailBean.getGivetype())) {
                    mTvdddz.setText(addressBean.getAddress());
                    dddzid = addressBean.getAddressid();
                    // Runs onCheckedChanged with the other radio, setting exWay to 0 and showing
                    // the pickup picker.
                    mRbapexWay01.setChecked(true);
                }
                mTvapexName.setText(bookDetailBean.getRemark());
                mTvapexSxjf.setText(String.valueOf(bookDetailBean.getPoint()));
                mTvapexSpec.setText(bookDetailBean.getSnid());
                mEtapexCount.setText(String.valueOf(bookDetailBean.getQty()));
                mEdremark.setText(bookDetailBean.getNote());
            }
        }

    }

    /**
     * Failures of both requests are ignored: no message, no retry, and the form keeps its current
     * state.
     */
    @Override
    public void onLoadFail(String errorMessage, RequestType type) {

    }

    /**
     * Only the id for the chosen way is required. A way other than 0 or 1 skips validation, and a
     * logged-out user, or one whose booking did not load, gets no dialog.
     */
    private void beginBook(int way) {
        if (REApplication.sApp.isLogin()) {
            userid = REApplication.sApp.getUserInfo().getUid();
            if (bookDetailBean == null) {
                showToast("预约详情加载失败，请稍后再试");
                return;
            }
            switch (way) {
                case 0:
                    if (TextUtils.isEmpty(dddzid)) {
                        showToast("请选择定点兑换地址");
                        return;
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(addressid)) {
                        showToast("请选择送货上门地址");
                        return;
                    }
                    break;
            }
            // Nothing is sent until the user confirms, so cancelling leaves the booking unchanged.
            final ATMDialog dialog = new ATMDialog(this, ATMDialog.DialogType.TWO_BUTTON);
            dialog.setText("确定", "取消");
            dialog.setDesc("是否要重新提交?");
            dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();

                    UpdateMyBookHPI hpi = new UpdateMyBookHPI(MyBookUpdateActivity.this);
                    hpi.setUserid(userid);
                    hpi.setId(orderId);
                    // collectBookInfo reads exWay at the moment of confirming, not the way passed
                    // to beginBook.
                    hpi.setInfo(mGson.toJson(collectBookInfo(exWay)));
                    hpi.sendRequest();
                    hpi.setListener(MyBookUpdateActivity.this);
                }

                @Override
                public void onCancle() {
                    dialog.dismiss();
                }
            });
            // Skipping show on a finishing activity avoids attaching a window to a screen that is
            // closing.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Numeric strings go in as int after Double.parseDouble and a cast, which truncates: uid "42"
     * becomes 42, "3.9" becomes 3. A value CommonTools.isNumber rejects leaves its key out, so an
     * empty count field sends no "qty".
     */
    private Map<String, Object> collectBookInfo(int way) {

        Map<String, Object> map = new HashMap<>();
        String uid = REApplication.sApp.getUserInfo().getUid();
        if (CommonTools.isNumber(uid)) {
            map.put("uid", (int) Double.parseDouble(uid));
        }


        // Only the id for the given way is sent as "addressid"; the other stored id is ignored,
        // and a way other than 0 or 1 sends none.
        switch (way) {

            case 0://定点兑换
                if (CommonTools.isNumber(dddzid)) {
                    map.put("addressid", (int) Double.parseDouble(dddzid));
                }
                break;
            case 1://送货上门
                if (CommonTools.isNumber(addressid)) {
                    map.put("addressid", (int) Double.parseDouble(addressid));
                }
                break;
        }

        // Goods name, points, thumb, goods id and snid come from the loaded booking, not from the
        // form, so only note and qty reflect edits here.
        map.put("remark", bookDetailBean.getRemark());
        map.put("note", mEdremark.getText().toString());
        if (CommonTools.isNumber(bookDetailBean.getPoint())) {
            map.put("point", (int) Double.parseDouble(bookDetailBean.getPoint()));
        }
        map.put("thumb", bookDetailBean.getThumb());
        if (CommonTools.isNumber(bookDetailBean.getGoodsid())) {
            map.put("goodsid", (int) Double.parseDouble(bookDetailBean.getGoodsid()));
        }
        if (CommonTools.isNumber(mEtapexCount.getText().toString())) {
            map.put("qty", (int) Double.parseDouble(mEtapexCount.getText().toString()));
        }
        map.put("gilfbh", bookDetailBean.getSnid());
        // The way goes out as the number 0 or 1, while updateUI reads it back as a text label.
        map.put("givetype", way);

        return map;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves exWay and the layouts unchanged; each case shows one picker
        // and hides the other.
        switch (checkedId) {
            case R.id.apex_way_location:
                exWay = 0;
                mLytdddz.setVisibility(View.VISIBLE);
                mLytAdselect.setVisibility(View.GONE);
                break;

            case R.id.apex_way_shmen:
                exWay = 1;
                mLytAdselect.setVisibility(View.VISIBLE);
                mLytdddz.setVisibility(View.GONE);
                break;
        }
    }
}
