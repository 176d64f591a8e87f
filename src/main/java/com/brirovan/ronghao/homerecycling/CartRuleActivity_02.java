/*
 * Shows one level of RuleBean entries for the id passed in the intent and, on a tap, requests that
 * entry's children to decide where to go next. onCreate reads the id and title from the extras,
 * attaches the adapter and requests the list for the id, and the first response fills the grid. A
 * tap sends a second request for the tapped entry's id, and onLoadSuccess uses isListClick and
 * _position to route that answer. If it has children, another instance of this activity opens for
 * the entry; if it has none, OldDetailsActivity opens with the entry itself. The toolbar shows the
 * passed title and a cart icon that opens CartListActivity.
 */
package com.brirovan.ronghao.homerecycling;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.homerecycling.model.RuleBean;
import com.brirovan.ronghao.homerecycling.network.GetCartRuleHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.BitmapAsset;
import com.brirovan.ronghao.utils.ViewHolder;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * 上门回收
 */
public class CartRuleActivity_02 extends BaseAutoActivity implements OnWebAPIListener{

    /**
     * Extras keys written both by CartRuleActivity_01 and by this class's own click branch, so
     * both writers and init must use these constants.
     */
    public static final String KEY_RECYCLING_ID = "key_id";
    public static final String KEY_RECYCLING_TYPE = "key_type";

    @ViewInject(R.id.home_recycling_detailList_grid)
    private GridView mGridView;

    private FuncAdapter mAdapter;
    private LinkedList<RuleBean> mRuleList = new LinkedList<RuleBean>();
    /**
     * Stays null when the intent has no extras, and then requestData only shows a toast.
     */
    private String id;
    /**
     * Shown as the toolbar title by configToolBar, and null when there were no extras.
     */
    private String pageTitle;
    /**
     * isListClick tells onLoadSuccess whether a response answers the first load or a grid click,
     * and holds off further taps until that answer. _position holds the clicked index and is -1
     * until a click.
     */
    private boolean isListClick = false;
    private int _position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_rule_02);
        ViewUtils.inject(this);
        if(getIntent().getExtras() != null){
            init();
        }
        initGridview();
        // The first request runs with isListClick still false, so its response fills the grid
        // instead of navigating.
        requestData(id);
    }

    private void requestData(String id){
        // TextUtils.isEmpty is true for both null and "", so a missing id and an empty id both end
        // in the toast and no request.
        if(TextUtils.isEmpty(id))
            showToast("列表加载失败");
        else{
            GetCartRuleHPI hpi = new GetCartRuleHPI(this);
            hpi.setId(id);
            hpi.sendRequest();
            hpi.setListener(this);
        }
    }

    private void initGridview(){
        mAdapter = new FuncAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While a tap's answer is pending, the flag and position belong to it.
                if(isListClick)
                    return;
                // These are set before the request so that its response takes the click branch.
                // No request goes out offline or without an id, so then no answer is awaited.
                isListClick = REApplication.sApp.isNetworkConn() && !TextUtils.isEmpty(mRuleList.get(position).getId());
                _position = position;
                // The entry is looked up by grid position in mRuleList, which matches the grid
                // because onLoadSuccess gives the adapter this same list.
                requestData(mRuleList.get(_position).getId());
            }
        });
    }

    private void init(){
        // The title is the parent entry's gilfstyle, set by whichever screen opened this one.
        pageTitle = getIntent().getExtras().getString(KEY_RECYCLING_TYPE);
        id = getIntent().getExtras().getString(KEY_RECYCLING_ID);
    }

// ***************************************************toolbar*****************************************************/
    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle(pageTitle);
        settoolbarCtrlIv(R.drawable.icon_shopcar, listener);
        String cartqty = REApplication.sApp.getCartQyt();
        if (TextUtils.isEmpty(cartqty) || "0".equals(cartqty))
            settoolbarUnredGone();
        else
            settoolbarUnredShow();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startNextActivity(null, CartListActivity.class);
        }
    };

// ***************************************************OnWebApiListener*****************************************************/

    @Override
    public void onLoadSuccess(String response, RequestType type) {
        switch (type)
        {
            case CART_RULE_LIST:
            {
                Type resultType = new TypeToken<LinkedList<RuleBean>>(){}.getType();
                // Both branches below parse the response the same way and differ only in how they
                // use the result.
                LinkedList<RuleBean> mList = mGson.fromJson(response, resultType);
                //首次进入activity
                if(!isListClick){
                    // On the first load an empty result leaves the grid empty; the early return
                    // skips the reset below, but the flag is already false here.
                    if(mList == null || mList.size() == 0)
                        return;
                    else{
                        mRuleList = mList;
                        mAdapter.setList(mRuleList);
                    }
                }else{
                    //有数据表示有子分类，需要展开子分类；无数据表示已到底，跳转到详情页面
                    if(mList == null || mList.size() == 0){
                        Bundle bundle = new Bundle();
                        // The whole tapped RuleBean is passed under "key_model", taken from the
                        // list the grid shows.
                        bundle.putSerializable("key_model", mRuleList.get(_position));
                        startNextActivity(bundle,OldDetailsActivity.class);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString(CartRuleActivity_02.KEY_RECYCLING_ID,mRuleList.get(_position).getId());
                        bundle.putString(CartRuleActivity_02.KEY_RECYCLING_TYPE,mRuleList.get(_position).getGilfstyle());
                        // Opens a new instance of this same class one level deeper, so Back
                        // returns to this level.
                        startNextActivity(bundle,CartRuleActivity_02.class);
                    }
                }
                // Cleared after routing so the next tap is accepted and later responses go to the
                // first-load branch.
                isListClick = false;
                break;
            }
        }
    }

    @Override
    public void onLoadFail(String errMsg, RequestType type) {
        // A failed tap's answer frees the next tap.
        isListClick = false;
    }

// ***************************************************self class*****************************************************/

    private class FuncAdapter extends BaseAdapter {
        private LinkedList<RuleBean> data;

        private Context context;

        public FuncAdapter(Context context) {
            this.context = context;
        }

        public void setList(LinkedList<RuleBean> list)
        {
            if(list != null){
                this.data = list;
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cells here have no click listener of their own; taps reach the GridView item listener
         * set in initGridview.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image,parent,false);
            // Not final, unlike CartRuleActivity_01's adapter, because no listener captures it.
            RuleBean bean = data.get(position);
            ImageView mIv = ViewHolder.get(convertView,R.id.img_view);
            BitmapAsset.displaySqu(context,mIv,bean.getImgurl());
            TextView mSelectTv = ViewHolder.get(convertView,R.id.txt_view);
            // The caption shows gilfstyle, the same value a child screen receives as its title.
            mSelectTv.setText(bean.getGilfstyle());
            return convertView;
        }
    }

}
