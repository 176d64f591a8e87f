/*
 * Lets the user pick a fixed-point address from a paged list and returns it to the calling
 * activity. onCreate injects the list, sets up the adapter and listeners, then calls onRefresh to
 * request page 1. Pages arrive in onLoadSuccess, which replaces or appends to mDddizhiList.
 * Tapping a row asks for confirmation in a two-button dialog, and confirming puts the chosen bean
 * into the result intent with RESULT_OK before closing.
 */
package com.brirovan.ronghao.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.gifts.model.DddizhiBean;
import com.brirovan.ronghao.gifts.model.DddizhiListAdapter;
import com.brirovan.ronghao.gifts.network.GetdddzHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.ATMDialog;
import com.brirovan.ronghao.view.xlistview.XListView;

import java.util.LinkedList;

/**
 * 定点地址
 */
public class GiftsdddizhiActivity extends BaseAutoActivity implements OnWebAPIListener, XListView.IXListViewListener {
    @ViewInject(R.id.dddizhi_list)
    private XListView mLvdddizhi;

    private DddizhiListAdapter mAdapter;
    private LinkedList<DddizhiBean> mDddizhiList = new LinkedList<>();

    private int mCurrentPage = 0;
    /**
     * Page of the request in flight; onLoadSuccess copies it into mCurrentPage, so a load-more
     * after page 2 asks for page 3.
     */
    private int mRequestPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dddizhi);
        ViewUtils.inject(this);
        init();
        onRefresh();
    }

    private void init() {
        mAdapter = new DddizhiListAdapter(GiftsdddizhiActivity.this);
        mLvdddizhi.setAdapter(mAdapter);
        mLvdddizhi.setXListViewListener(this);
        mLvdddizhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the bean through the list view's own adapter instead of indexing
                // mDddizhiList by position.
                final DddizhiBean bean = (DddizhiBean) parent.getAdapter().getItem(position);
                selectTheAddress(bean);


            }
        });
    }

    private void selectTheAddress(final DddizhiBean bean) {
        final ATMDialog dialog = new ATMDialog(GiftsdddizhiActivity.this, ATMDialog.DialogType.TWO_BUTTON);
        dialog.setText("确定","取消");
        dialog.setDesc("是否要选择该地址?");
        dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // The caller reads the chosen address from the result extras under the key
                // DetailAddressBean.
                bundle.putSerializable("DetailAddressBean",bean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                // setResult is called before closing, so the caller receives RESULT_OK together
                // with the intent carrying the bean.
                onBackPressed();

            }

            @Override
            public void onCancle() {
                dialog.dismiss();
            }
        });

        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("定点地址");
    }

    /**
     * Sends only the page number and the page size Const.MAX_EV_PAGE, with no user id or filters.
     */
    private void requestData(int index) {
        GetdddzHPI hpi = new GetdddzHPI(this);
        hpi.setPnum(String.valueOf(index));
        hpi.setNum(String.valueOf(Const.MAX_EV_PAGE));
        hpi.sendRequest();
        hpi.setListener(this);
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        mLvdddizhi.stopLoadMore();
        mLvdddizhi.stopRefresh();

        switch (type) {
            case GIFTS_PRENSENT_DDDZ:
                LinkedList<DddizhiBean> list = mGson.fromJson(dataJson, new TypeToken<LinkedList<DddizhiBean>>() {
                }.getType());
                if (list != null) {
                    // Page 1 replaces the list with the parsed one and later pages append to it; a
                    // null parse leaves the list and page counters unchanged.
                    mCurrentPage = mRequestPage;
                    if (mCurrentPage > 1) {
                        mDddizhiList.addAll(list);
                    } else {
                        mDddizhiList.clear();
                        mDddizhiList = list;
                    }

                    // A page with at least MAX_EV_PAGE items keeps load-more enabled; a shorter
                    // page turns it off.
                    if (list.size() >= Const.MAX_EV_PAGE) {
                        mLvdddizhi.setPullLoadEnable(true);
                    } else {
                        mLvdddizhi.setPullLoadEnable(false);
                    }
                    mAdapter.setList(mDddizhiList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {
        // A failure only stops the indicators and leaves mCurrentPage as it was, so the next
        // load-more asks for the same page again.
        mLvdddizhi.stopLoadMore();
        mLvdddizhi.stopRefresh();

    }

    @Override
    public void onRefresh() {
        mRequestPage = 1;
        requestData(mRequestPage);
    }

    @Override
    public void onLoadMore() {
        mRequestPage = mCurrentPage + 1;
        requestData(mRequestPage);
    }
}
