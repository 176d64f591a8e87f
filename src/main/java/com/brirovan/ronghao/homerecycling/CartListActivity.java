/*
 * Shows the logged-in user's recycling cart and lets them pick items to submit. On creation it
 * requests the cart, and onLoadSuccess parses the JSON into mCartListBeans, which the adapter
 * displays and which sets the total-points label. The select-all box and the submit button both
 * work on each bean's selected flag. Submitting copies the selected beans into submitList and,
 * after a confirm dialog, passes them to CartSubmiteActivity. That screen and the delete screen
 * share request code 1001, and an OK result from either resets the selection and reloads the cart.
 */
package com.brirovan.ronghao.homerecycling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.homerecycling.model.CartListAdapter;
import com.brirovan.ronghao.homerecycling.model.CartListBean;
import com.brirovan.ronghao.homerecycling.network.GetCartListHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.view.ATMDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CartListActivity extends BaseAutoActivity implements OnWebAPIListener {
    @ViewInject(R.id.recyclingCarList)
    private ListView mLvrycyclingCarList;
    @ViewInject(R.id.selectAllCheckbox)
    private CheckBox mCheckBox;
    @ViewInject(R.id.txt_totalPrice)
    private TextView mTvprice;
    @ViewInject(R.id.btn_recyclingCar)
    private Button mBtnRecyclingCar;

    private CartListAdapter mAdapter;
    /**
     * Backing list for the adapter, cleared and refilled on every successful cart load; each
     * bean's selected flag is what submission reads.
     */
    private ArrayList<CartListBean> mCartListBeans = new ArrayList<CartListBean>();
    /**
     * Beans handed to the submit screen; cleared before each submit, when select-all is unchecked,
     * and after an OK result.
     */
    private ArrayList<CartListBean> submitList = new ArrayList<CartListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        ViewUtils.inject(this);

        initUIView();
        requestData();
    }

    private void initUIView() {
        mAdapter = new CartListAdapter(this);
        mLvrycyclingCarList.setAdapter(mAdapter);
        
        mCheckBox.setVisibility(View.VISIBLE);
        
    }

    /**
     * Nothing is requested when no user is logged in, so the list stays empty and the total label
     * keeps its layout value.
     */
    private void requestData() {
        if(REApplication.sApp.isLogin()){
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetCartListHPI hpi = new GetCartListHPI(this);
            hpi.setUserid(userid);
            hpi.setNum("30");
            hpi.setPnum("0");
            hpi.sendRequest();
            hpi.setListener(this);
        }
    }
    @OnClick({R.id.selectAllCheckbox,R.id.btn_recyclingCar})
    private void onclick(View v){
        switch (v.getId()) {
        case R.id.selectAllCheckbox:
            
            selectAll();
            break;
        case R.id.btn_recyclingCar:
            submiteData();
            break;
        default:
            break;
        }
    }

    /**
     * Copies the select-all box state onto every bean, then redraws so each row's check state
     * follows the flags.
     */
    private void selectAll() {
            
        if(mCheckBox.isChecked()){
            for(int i=0;i<mAdapter.getCount();i++){
                    mCartListBeans.get(i).setSelected(true);
            }
        }else{
            for(int i=0;i<mAdapter.getCount();i++){
                mCartListBeans.get(i).setSelected(false);
        }
            submitList.clear();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds submitList from the flags each time rather than tracking toggles, so it always
     * matches the current selection; e.g. three items with the first and third selected give a
     * two-item list.
     */
    private void submiteData() {
        submitList.clear();
        for(CartListBean bean:mCartListBeans){
            if(bean.isSelected()){
                      submitList.add(bean);
            }
        }
            // With nothing selected only a toast is shown and no dialog opens.
            if(submitList.size()==0){
                showToast("请选择要提交的物品");
            }else{
                final ATMDialog dialog = new ATMDialog(this,ATMDialog.DialogType.TWO_BUTTON);
                dialog.setText("确定","取消");
                dialog.setDesc("是否要提交所选物品?");
                dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
                    
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        Bundle b = new Bundle();
                        b.putParcelableArrayList("key_list", submitList);
                        startNextActivityForResult(b, CartSubmiteActivity.class,1001);
                    }
                    
                    @Override
                    public void onCancle() {
                        dialog.dismiss();
                    }
                });
                // Skips showing the dialog if the activity is already closing.
                if(!isFinishing()) dialog.show();
        }
    }

    @Override
    protected void configToolBar() {
        settoolbarBack(); 
        settoolbarTitle("回收车");
        settoolbarCtrlTv("编辑", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Uses the same request code as submission, so an OK return from the delete screen
                // also triggers the reload in onActivityResult.
                startNextActivityForResult(null, CartDeleteActivity.class,1001);
            }
        });
    }

    @Override
    public void onLoadSuccess(String data, RequestType t) {
        switch (t) {
        case CART_LIST:
            mCartListBeans.clear();
            // The TypeToken keeps the generic element type, so Gson builds CartListBean objects
            // rather than untyped maps.
            Type type = new TypeToken<ArrayList<CartListBean>>() {}.getType();
            ArrayList<CartListBean> list = mGson.fromJson(data, type);
            // mCartListBeans was cleared above, so notifying shows an empty list; the stored cart
            // quantity and the total are reset to zero.
            if(list == null || list.size() == 0){
                mAdapter.notifyDataSetChanged();
                REApplication.sApp.setCartQyt("0");
                mTvprice.setText("0.0" + "积分");
            }else{
                // Only numeric totalpoint values are summed; e.g. "10", "2.5" and a non-numeric
                // value give 12.5. Every loaded bean starts unselected.
                double mTotalpoint = 0d;
                for(CartListBean bean:list){
                    bean.setSelected(false);
                    mCartListBeans.add(bean);
                    if(CommonTools.isNumber(bean.getTotalpoint()))
                        mTotalpoint += Double.parseDouble(bean.getTotalpoint());
                    
                }
                mTvprice.setText(String.valueOf(mTotalpoint)+ "积分");
                mAdapter.setList(mCartListBeans);
                // The stored cart quantity is the number of items loaded, not a sum of quantities.
                REApplication.sApp.setCartQyt(String.valueOf(mCartListBeans.size()));
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onLoadFail(String message, RequestType t) {
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Results other than OK are ignored; on OK the select-all box is unchecked so it
            // matches the freshly loaded, unselected items.
            if(resultCode == RESULT_OK){
                switch (requestCode) {
                case 1001:
                    submitList.clear();
                    mCheckBox.setChecked(false);
                    requestData();
                    break;

                default:
                    break;
                }
            }
    }

}
