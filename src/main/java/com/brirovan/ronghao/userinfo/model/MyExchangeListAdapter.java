/*
 * Adapts MyBookBean rows to the same item_myexchange layout and fields as MyBookListAdapter. The
 * two differ only in appending "" to each text, so missing values show as "null" here rather than
 * blank. setList ignores null and otherwise adopts the caller's list and refreshes. getView reuses
 * convertView and finds children through ViewHolder.get.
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
import com.brirovan.ronghao.utils.BitmapAsset;
import com.brirovan.ronghao.utils.ViewHolder;

import java.util.LinkedList;

public class MyExchangeListAdapter extends BaseAdapter {

    private Context mContext;

    private LinkedList<MyBookBean> data;

    public MyExchangeListAdapter(Context cxt) {
        mContext = cxt;
        data = new LinkedList<>();
    }

    /**
     * Keeps the old rows when given null; otherwise it shares the caller's list.
     */
    public void setList(LinkedList<MyBookBean> list) {
        if (list != null) {
            data = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding order follows the layout ids; the bean at this position feeds every field.
        MyBookBean bean = data.get(position);
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myexchange, parent, false);

        ImageView ivHead = (ImageView) ViewHolder.get(convertView, R.id.myex_ivHead);
        BitmapAsset.displayImg(mContext, ivHead, bean.getThumb(), R.drawable.item_head_bg);

        TextView mTvTitle = (TextView) ViewHolder.get(convertView, R.id.myex_title);
        // With +"", a null remark appears as "null", while MyBookListAdapter shows it blank.
        mTvTitle.setText(bean.getRemark() + "");

        TextView mTvAddress = (TextView) ViewHolder.get(convertView, R.id.myex_address);
        mTvAddress.setText(bean.getJfqy() + "");

        TextView mTvLastTime = (TextView) ViewHolder.get(convertView, R.id.myex_lasttime);
        mTvLastTime.setText(bean.getEndtime() + "");

        TextView mTvType = (TextView) ViewHolder.get(convertView, R.id.myex_type);
        mTvType.setText(bean.getGivetype() + "");

        TextView mTvScore = (TextView) ViewHolder.get(convertView, R.id.myex_score);
        // Works for both a number and a string point; for example 50 becomes "50".
        mTvScore.setText(bean.getPoint() + "");
        
        return convertView;
    }
}
