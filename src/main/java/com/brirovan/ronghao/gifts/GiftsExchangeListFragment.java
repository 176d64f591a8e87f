/*
 * Shows a paged, pull-to-refresh list of exchangeable gifts filtered by area, category and price,
 * and opens a detail screen for the tapped item. newInstance stores the three filters as
 * arguments, and onCreate copies them into a map that is sent as JSON with every page request.
 * onActivityCreated wires the list and triggers the first load. onRefresh and onLoadMore both go
 * through requestData, and onLoadSuccess merges the parsed page into mPresentList and hands it to
 * the adapter. mRequestPage holds the page in flight, while mCurrentPage advances only when a page
 * arrives.
 */
package com.brirovan.ronghao.gifts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseFragment;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.gifts.model.GiftsExchangeListAdpter;
import com.brirovan.ronghao.gifts.model.PresentBean;
import com.brirovan.ronghao.gifts.network.GetPresentListHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.xlistview.XListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class GiftsExchangeListFragment extends BaseFragment implements XListView.IXListViewListener, OnWebAPIListener {

    @ViewInject(R.id.gifts_exchange_list)
    private XListView mLvgiftsExchange;
    private GiftsExchangeListAdpter mAdapter;
    /**
     * Last page that loaded successfully; onLoadMore asks for the one after it, so after pages 1
     * and 2 have arrived the next request is for page 3.
     */
    private int mCurrentPage = 0;
    /**
     * Page of the request in flight, read back in onLoadSuccess to decide between replacing and
     * appending.
     */
    private int mRequestPage = 0;

    private LinkedList<PresentBean> mPresentList = new LinkedList<>();
    private String area;// 地域
    private int type;// 分类
    private String score;// 价格范围
    /**
     * Filter criteria serialized to JSON as the request info; it is built once in onCreate, so
     * every page is requested with the same filters.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Filters travel as fragment arguments and are read back in onCreate under the same three
     * keys.
     */
    public static GiftsExchangeListFragment newInstance(String area, int type, String score) {
        GiftsExchangeListFragment fragment = new GiftsExchangeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("area", area);
        bundle.putInt("type", type);
        bundle.putString("score", score);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        area = getArguments().getString("area");
        type = getArguments().getInt("type");
        score = getArguments().getString("score");

        map.put("area", area);
        // A type of -1 leaves the key out of the map, so the request carries no category filter.
        if (type != -1) {
            map.put("type", type);
        }
        map.put("price", score);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_giftsexchange, container, false);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has injected the list view, which initData needs.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLvgiftsExchange.setXListViewListener(this);
        mLvgiftsExchange.setOnItemClickListener(listener);

        mAdapter = new GiftsExchangeListAdpter(getActivity());
        mLvgiftsExchange.setAdapter(mAdapter);
        // The first load takes the same path as pull-to-refresh and requests page 1.
        onRefresh();

    }

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // Shifts the list-view position down by one to index mPresentList, so position 1 opens
            // the first gift.
            bundle.putString("key_id", mPresentList.get(position-1).getId());
            startNextActivity(bundle, GiftsDetailActivity.class);
        }
    };


    @Override
    public void onRefresh() {
        mRequestPage = 1;
        requestData(mRequestPage);
    }

    @Override
    public void onLoadMore() {
        // Builds on mCurrentPage rather than mRequestPage, so a load-more that failed is requested
        // again with the same page number.
        mRequestPage = mCurrentPage + 1;
        requestData(mRequestPage);
    }

    private void stop() {
        mLvgiftsExchange.stopLoadMore();
        mLvgiftsExchange.stopRefresh();
    }

    private void requestData(int index) {
        // Requests are sent only for a logged-in user, whose uid goes along with the page number,
        // page size and filter JSON; otherwise nothing is sent.
        if (REApplication.sApp.isLogin()) {
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetPresentListHPI hpi = new GetPresentListHPI(getActivity());
            hpi.setUserid(userid);
            hpi.setPnum(String.valueOf(index));
            hpi.setNum(String.valueOf(Const.MAX_EV_PAGE));
            hpi.setInfo(new Gson().toJson(map));
            hpi.sendRequest();
            hpi.setListener(this);
        }
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        // Ends both the refresh and load-more indicators, whichever one started the request.
        stop();
        switch (type) {
            case GIFTS_PRESENT_LIST:
                LinkedList<PresentBean> list = mGson.fromJson(dataJson, new TypeToken<LinkedList<PresentBean>>() {
                }.getType());
                if (list != null) {
                    // Page 1 replaces the list with the parsed one, and later pages append to it;
                    // a null parse leaves the list and mCurrentPage unchanged.
                    mCurrentPage = mRequestPage;
                    if (mCurrentPage > 1) {
                        mPresentList.addAll(list);
                    } else {
                        mPresentList.clear();
                        mPresentList = list;
                    }

                    // A full page suggests more data, so load-more stays enabled; a shorter page,
                    // including an empty one, turns it off.
                    if (list.size() >= Const.MAX_EV_PAGE) {
                        mLvgiftsExchange.setPullLoadEnable(true);
                    } else {
                        mLvgiftsExchange.setPullLoadEnable(false);
                    }
                    mAdapter.setList(mPresentList);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {
        // Only the indicators are reset; the list and mCurrentPage stay as they were.
        stop();

    }
}
