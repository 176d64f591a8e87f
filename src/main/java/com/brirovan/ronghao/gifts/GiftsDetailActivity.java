/*
 * Shows one gift's detail screen. It reads the gift id from the launching intent, requests the
 * detail when a user is logged in, and fills the image pager, text views and toolbar collect label
 * from the parsed reply. Both the detail request and the collect toggle report back through
 * onLoadSuccess, which tells them apart by RequestType. The flg field holds the collected state
 * shared by updateUI, the toolbar listener and the collect reply. The exchange button forwards the
 * loaded bean to the booking screen, so it only proceeds after a successful load.
 */
package com.brirovan.ronghao.gifts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.PhotoBrowseActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.gifts.model.PresentDetailBean;
import com.brirovan.ronghao.gifts.model.PresentPicUrlBean;
import com.brirovan.ronghao.gifts.network.GetPresentDetailHPI;
import com.brirovan.ronghao.gifts.network.PresentCollectionHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.ScreenUtils;
import com.brirovan.ronghao.view.PicViewer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 类的作用：礼品详情界面<br/>
 */
public class GiftsDetailActivity extends BaseAutoActivity implements OnWebAPIListener{


    /**
     * bundle key: 礼品id
     */
    public static final String KEY_ID = "key_id";

    /**
     * Stays empty when the intent carries no extras; it is sent as the gift id in both the detail
     * and collect requests.
     */
    private String presentId = "";

    /**
     * These views are filled in by ViewUtils.inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.giftsdetail_top_pic)
    private PicViewer mPvTop;
    @ViewInject(R.id.predetail_count01)
    private TextView mTvcount01;
    @ViewInject(R.id.predetail_count02)
    private TextView mTvcount02;
    @ViewInject(R.id.predetail_count03)
    private TextView mTvcount03;
    @ViewInject(R.id.predetail_title)
    private TextView mTvtitle;
    @ViewInject(R.id.predetail_sxjifen)
    private TextView mTvsxjifen;
    @ViewInject(R.id.predetail_scjiage)
    private TextView mTvscjiage;
    @ViewInject(R.id.predetail_spec)
    private TextView mTvspec;
    @ViewInject(R.id.predetail_unit)
    private TextView mTvcpentity;
    @ViewInject(R.id.predetail_leftcount)
    private TextView mTvleftcount;
    @ViewInject(R.id.predetail_endtime)
    private TextView mTvendtime;
    @ViewInject(R.id.predetail_remark)
    private TextView mTvremark;
    /**
     * Set only by a successful detail reply; while null, the exchange button shows a toast instead
     * of opening the booking screen.
     */
    private PresentDetailBean pdBean;

    /**
     * Replaced wholesale by the bean's image list on each detail reply, so it can become null.
     */
    private LinkedList<PresentPicUrlBean> mAdBeans = new LinkedList<>(); // 顶部轮播的datas

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_detail);
        // Injection must follow setContentView, since the views come from that layout, and must
        // precede init, which reads mPvTop.
        ViewUtils.inject(this);

        if(getIntent().getExtras()!=null){
            // Left as returned by getString, so it is null if the extras lack KEY_ID.
            presentId = getIntent().getExtras().getString(KEY_ID);
        }

        init();
    }

    private void init() {
        // Multiplying before dividing keeps integer precision; a 720 px wide screen gives
        // 720*40/72 - 10 = 390 px.
        mPvTop.getLayoutParams().height = ScreenUtils.getScreenWidth(this)*40/72 - 10;

        requestData();
    }

    @OnClick({R.id.giftsexchange_advance_exchange})
    private void immediatelyYuyue(View view) {
        switch (view.getId()) {
            case R.id.giftsexchange_advance_exchange: // 立即购买预约
                if(pdBean == null){
                    showToast("礼品信息获取失败，请退出页面重新加载");
                }else{
                    Bundle bundle = new Bundle();
                    // The whole detail bean travels to BookExchangeActivity under "key_pdInfo".
                    bundle.putSerializable("key_pdInfo",pdBean);
                    startNextActivity(bundle,BookExchangeActivity.class);
                }
                break;
        }
    }

    private void requestData(){
        // Without a login no request is sent, so the screen keeps its layout defaults and pdBean
        // stays null.
        if(REApplication.sApp.isLogin()){
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetPresentDetailHPI gpdHpi = new GetPresentDetailHPI(this);
            gpdHpi.setUserid(userid);
            gpdHpi.setId(presentId);
            gpdHpi.sendRequest();
            gpdHpi.setListener(this);
        }
    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("礼品详情");
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        switch (type){
            case GIFTS_PRESENT_DETAIL:
                // The JSON text is parsed directly into the detail bean; only a non-null result
                // updates the screen.
                final PresentDetailBean bean = mGson.fromJson(dataJson,PresentDetailBean.class);
                if(bean != null){
                    pdBean = bean;
                    mAdBeans = bean.getAdImgs();
                    if(mAdBeans != null && mAdBeans.size() > 0){
                        final ArrayList<String> adPics = new ArrayList<>();
                        for (PresentPicUrlBean ab : mAdBeans) {
                            // Entries with an empty image URL are skipped, so the pager may get
                            // fewer pictures than mAdBeans holds.
                            if(!TextUtils.isEmpty(ab.getGoodimageurl())){
                                adPics.add(ab.getGoodimageurl());
                            }
                        }
                        mPvTop.setPicUrls(adPics);
                        mPvTop.setOnPageViewClick(new PicViewer.OnPageViewClick() {
                            @Override
                            public void onPageViewClick(int postion) {
                                Bundle bundle = new Bundle();
                                // The photo browser receives the full URL list; the tapped
                                // position is not passed on.
                                bundle.putStringArrayList("KEY_PIC_INFO",adPics);
                                startNextActivity(bundle,PhotoBrowseActivity.class);
                            }
                        });
                    }
                    // The text fields are updated even when the bean has no images.
                    updateUI(bean);
                }
                break;
            case GIFTS_PRESENT_COLLECT:
                // The reply text itself is shown, and the collected state is then flipped whatever
                // that text says.
                showToast(dataJson);
                switch (flg) {
                    case 0:
                        flg = 1;
                        settoolbarCtrlTv("已收藏", listener);
                        break;
                    case 1:
                        flg = 0;
                        settoolbarCtrlTv("收藏", listener);
                        break;
                }
                break;
        }
    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {}

    private void updateUI(PresentDetailBean bean){
        mTvcount01.setText("已兑换："+bean.getDuihuanliang());
        mTvcount02.setText("浏览："+bean.getClickQty());
        mTvcount03.setText("关注度："+bean.getCollectQty());
        mTvtitle.setText(String.valueOf(bean.getTitle()));
        mTvsxjifen.setText(String.valueOf(bean.getPoint()));
        mTvscjiage.setText("￥"+ bean.getPrice());
        mTvspec.setText(String.valueOf(bean.getSpec()));
        mTvcpentity.setText(String.valueOf(bean.getCpentity()));
        mTvleftcount.setText(String.valueOf(bean.getSurplus()));
        mTvendtime.setText(bean.getEndtime());
        mTvremark.setText(bean.getRemark());

        final String isCollect = bean.getIsCollect();
        // Only the exact string "0" means not collected; any other value, null included, sets the
        // collected state.
        if("0".equals(isCollect)){
            flg = 0;
            settoolbarCtrlTv("收藏",listener);
        }else{
            flg = 1;
            settoolbarCtrlTv("已收藏",listener);
        }
    }


    private View.OnClickListener listener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(REApplication.sApp.isLogin()){
                final String userid = REApplication.sApp.getUserInfo().getUid();
                PresentCollectionHPI hpi = new PresentCollectionHPI(GiftsDetailActivity.this);
                hpi.setUserid(userid);
                hpi.setId(presentId);
                // The request asks for the opposite of the current state: flg 0 sends "1" and flg
                // 1 sends "0". flg itself changes only when the collect reply arrives.
                switch (flg) {
                    case 0:
                        hpi.setFlg("1");
                        break;
                    case 1:
                        hpi.setFlg("0");
                        break;
                }
                hpi.sendRequest();
                hpi.setListener(GiftsDetailActivity.this);
            }
        }
    };

    /**
     * 0 means not collected and 1 means collected, matching the toolbar label.
     */
    private int flg = 0;
}
