/*
 * Adapts a list of PresentBean to item_giftsexchange rows: a thumbnail, then title, jfqy, end
 * time, point and price. setList takes the caller's list only when it is non-null and refreshes
 * the view. getView reuses convertView and fills each child found through ViewHolder.get. Every
 * text goes through string concatenation, so empty fields show as "null" instead of blank.
 */
package com.brirovan.ronghao.userinfo.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.gifts.model.PresentBean;
import com.brirovan.ronghao.utils.BitmapAsset;
import com.brirovan.ronghao.utils.ViewHolder;

import java.util.LinkedList;

public class MyCollectionAdapter extends BaseAdapter {

    private Context mContext;

    private LinkedList<PresentBean> data;

    public MyCollectionAdapter(Context cxt) {
        mContext = cxt;
        data = new LinkedList<>();
    }

    /**
     * Null is ignored and the old rows stay; a non-null list is used as given, not copied.
     */
    public void setList(LinkedList<PresentBean> list) {
        if (list != null) {
            data = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // data is never null here, because the constructor sets it and setList rejects null.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PresentBean bean = data.get(position);
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_giftsexchange, parent, false);

        // The thumbnail and item_head_bg are passed to BitmapAsset, which fills this image view.
        ImageView mIvhead =(ImageView)ViewHolder.get(convertView,R.id.giftsex_ivHead);
              BitmapAsset.displayImg(mContext,mIvhead,bean.getThumb(),R.drawable.item_head_bg);
        TextView mTvtitle =(TextView)ViewHolder.get(convertView,R.id.item_ex_gifts_title);
                 // Appending "" shows a null value as "null".
                 mTvtitle.setText(bean.getTitle()+"");
        TextView mTvarea =(TextView)ViewHolder.get(convertView,R.id.item_ex_gifts_area);
                 mTvarea.setText(bean.getJfqy()+"");
        TextView mTvendtime =(TextView)ViewHolder.get(convertView,R.id.item_ex_gifts_endtime);
                 mTvendtime.setText(bean.getEndtime()+"");
        TextView mTvscore =(TextView)ViewHolder.get(convertView,R.id.item_ex_gifts_score);
                 // Concatenation turns any point value into text, for example 120 into "120" and
                 // null into "null".
                 mTvscore.setText(bean.getPoint()+"");
        TextView mTvprice =(TextView)ViewHolder.get(convertView,R.id.item_ex_gifts_price);
                 // The price is shown as given, with no currency or formatting added.
                 mTvprice.setText(bean.getPrice()+"");
        return convertView;
    }
}
