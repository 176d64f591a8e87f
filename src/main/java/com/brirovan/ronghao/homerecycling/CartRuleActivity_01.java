/*
 * Shows a grid of RuleBean entries fetched when the screen opens, and opens CartRuleActivity_02
 * for the entry whose image is tapped. onCreate inflates the layout, injects the views and
 * attaches an empty FuncAdapter before sending a GetCartRuleHPI request with an empty id.
 * onLoadSuccess parses a CART_RULE_LIST response with Gson into a list and hands it to the
 * adapter, which redraws the grid. Each cell's image click puts that entry's id and gilfstyle into
 * a Bundle under CartRuleActivity_02's keys. The toolbar adds a cart icon that opens
 * CartListActivity, and shows or hides its badge from the application's cart count.
 */
package com.brirovan.ronghao.homerecycling;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class CartRuleActivity_01 extends BaseAutoActivity implements OnWebAPIListener{

    /**
     * Filled by ViewUtils.inject in onCreate and null before that call.
     */
    @ViewInject(R.id.home_recycling_imggrid)
    private GridView homeRecyclingGrid;

    private FuncAdapter mAdapter;
    /**
     * Replaced as a whole by each non-empty response, and the adapter is given this same list
     * reference.
     */
    private LinkedList<RuleBean> mRuleList = new LinkedList<RuleBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_rule_01);
        // Must run after setContentView so the annotated field finds its view in the inflated
        // layout, and before initGridView, which dereferences the grid.
        ViewUtils.inject(this);
        initGridView();
        // The adapter is created first so that onLoadSuccess finds mAdapter non-null when it hands
        // over the parsed list.
        requestData();
    }

    private void initGridView(){
        mAdapter = new FuncAdapter(this);
        homeRecyclingGrid.setAdapter(mAdapter);
    }

    private void requestData(){
        GetCartRuleHPI hpi = new GetCartRuleHPI(this);
        // Unlike CartRuleActivity_02, this screen sends an empty id rather than one read from the
        // intent extras.
        hpi.setId("");
        hpi.sendRequest();
        hpi.setListener(this);
    }

// ***************************************************toolbar*****************************************************/
    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("上门回收");
        settoolbarCtrlIv(R.drawable.icon_shopcar, listener);
        String cartqty = REApplication.sApp.getCartQyt();
        // The badge shows unless the count is null, empty or the literal "0"; for example "3"
        // shows it and "" hides it.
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
                Type resultType = new TypeToken<LinkedList<RuleBean>>(){}.getType();
                LinkedList<RuleBean> mList = mGson.fromJson(response, resultType);
                // A null or empty parse returns early and keeps the current list and grid
                // unchanged.
                if(mList == null || mList.size() == 0)
                    return;
                else{
                    mRuleList = mList;
                    mAdapter.setList(mRuleList);
                }
                break;
        }
    }

    @Override
    public void onLoadFail(String errMsg, RequestType type) {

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
            // A null list is ignored, so the grid keeps whatever it last showed.
            if(list != null){
                this.data = list;
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            // Reports 0 until setList is first called, so the grid asks for no cells and getItem
            // and getView never touch the null list.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the grid has no recycled cell to reuse.
            if(convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image,parent,false);
            // Final so the click listener below captures this position's entry, and the listener
            // is replaced on every bind, so a recycled cell opens the entry it now shows.
            final RuleBean bean = data.get(position);
            ImageView mIv = ViewHolder.get(convertView,R.id.img_view);
            BitmapAsset.displaySqu(context,mIv,bean.getImgurl());
            mIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // CartRuleActivity_02.init reads these back: the id becomes its request id and
                    // the gilfstyle its toolbar title.
                    bundle.putString(CartRuleActivity_02.KEY_RECYCLING_ID,bean.getId());
                    bundle.putString(CartRuleActivity_02.KEY_RECYCLING_TYPE,bean.getGilfstyle());
                    startNextActivity(bundle,CartRuleActivity_02.class);
                }
            });
            TextView mSelectTv = ViewHolder.get(convertView,R.id.txt_view);
            mSelectTv.setText(bean.getGilfstyle());
            return convertView;
        }
    }

}
