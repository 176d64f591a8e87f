/*
 * Backs the address list: each row shows the receiver, phone, the joined province, city and
 * address, and a default marker with a divider line. A tap passes the row position to the hosting
 * AddressSelectActivity. A long-press records the position and opens a popup whose edit and delete
 * items each ask for confirmation first. A confirmed delete sends a request for that row and
 * removes the row when the success reply arrives. The context must be an AddressSelectActivity,
 * and setList must run before any long-press because it creates the popup.
 */
package com.brirovan.ronghao.userinfo.model;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.AddressSelectActivity;
import com.brirovan.ronghao.userinfo.network.DeleteMyAddressHPI;
import com.brirovan.ronghao.utils.ViewHolder;
import com.brirovan.ronghao.view.ATMDialog;
import com.brirovan.ronghao.view.pop.EditPopupWindow;
import com.brirovan.ronghao.view.pop.IPopupItemClick;

import java.util.LinkedList;

/** 地址适配器
 *
 */
public class AddressSelectListAdapter extends BaseAdapter implements IPopupItemClick, OnWebAPIListener {

    /**
     * Inflates rows and hosts the dialogs and the delete request; it is cast to
     * AddressSelectActivity for clicks and toasts.
     */
    private Context mContext;

    /**
     * Rows on screen; setList stores the caller's list itself, so a removal after delete also
     * changes that list.
     */
    private LinkedList<AddressForAddBean> data;

    /**
     * Null until the first setList; each setList replaces it.
     */
    private EditPopupWindow mEditPopupWindow;

    /**
     * Index of the row whose popup was opened last. It is -1 until the first long-press, and
     * delete() indexes data with it.
     */
    private int _position = -1;

    /** The row whose delete request was sent last; its reply removes this row. */
    private AddressForAddBean mDeleting;

    public AddressSelectListAdapter(Context cxt) {
        mContext = cxt;
        data = new LinkedList<>();
    }

    /**
     * Null clears the list instead of being ignored, so a failed load leaves an empty list rather
     * than the old rows.
     */
    public void setList(LinkedList<AddressForAddBean> list) {
        if (list == null)
            data = new LinkedList<>();
        else
            data = list;
        notifyDataSetChanged();
        // Builds the popup after the refresh, so long-presses before any setList find no popup.
        initEditPop();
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
        AddressForAddBean bean = data.get(position);
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_select, parent, false);

        TextView defaultText = (TextView) ViewHolder.get(convertView, R.id.addr_select_default);
        View lineDivider = ViewHolder.get(convertView, R.id.line_divider);
        String isdefault = bean.getIsdefault();
        // parseBoolean is true only for "true" in any case, so null, "1" or "yes" hide the marker
        // and divider.
        if (Boolean.parseBoolean(isdefault)) {
            lineDivider.setVisibility(View.VISIBLE);
            defaultText.setVisibility(View.VISIBLE);
        } else {
            lineDivider.setVisibility(View.GONE);
            defaultText.setVisibility(View.GONE);
        }

        TextView addreText = (TextView) ViewHolder.get(convertView, R.id.addr_select_address);
        // Plain concatenation: a null part appears as the text "null" inside the address.
        addreText.setText(bean.getProvince() + bean.getCity() + bean.getAddress());

        TextView telText = (TextView) ViewHolder.get(convertView, R.id.addr_select_tel);
        telText.setText(bean.getTel());

        TextView nameText = (TextView) ViewHolder.get(convertView, R.id.addr_select_name);
        nameText.setText(bean.getAddressee());

        // Listeners are set on every bind, so a recycled view always reports its current position.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                _position = position;
                int location[] = new int[2];
                v.getLocationOnScreen(location);
                // Anchors the popup at the row's top-left screen coordinates.
                mEditPopupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, location[0], location[1]);
                // Consumed, so the release does not also click the row.
                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressSelectActivity) mContext).launchNextActivity(position);
            }
        });
        return convertView;
    }

    private void initEditPop() {
        // Registers this adapter, so the popup's edit and delete items call onEdit and onDelete
        // below.
        mEditPopupWindow = new EditPopupWindow(mContext, 100, 50);
        mEditPopupWindow.setOnPopupItemClickListner(this);
    }

    @Override
    public void onEdit(View v) {
        final ATMDialog dialog = new ATMDialog(mContext, ATMDialog.DialogType.TWO_BUTTON);
        dialog.setText("去修改", "再等等");
        dialog.setDesc("是否要立即去修改?");
        dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                edit();
            }

            @Override
            public void onCancle() {
                dialog.dismiss();
            }
        });
        // Shows the dialog only while the activity is not finishing, so no window is added to a
        // closing screen.
        if (!((Activity) mContext).isFinishing())
            dialog.show();
    }

    private void edit() {
        ((AddressSelectActivity) mContext).showToast("执行编辑");
    }

    /**
     * Same confirm flow as onEdit; only confirm reaches delete(), and cancel just closes the
     * dialog.
     */
    @Override
    public void onDelete(View v) {
        final ATMDialog dialog = new ATMDialog(mContext, ATMDialog.DialogType.TWO_BUTTON);
        dialog.setText(R.string.confirm_text, R.string.cancel_text);
        dialog.setDesc("是否删除预约，删除后数据不可恢复?");
        dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                delete();
            }

            @Override
            public void onCancle() {
                dialog.dismiss();
            }
        });
        if (!((Activity) mContext).isFinishing())
            dialog.show();
    }

    /** 删除数据
     *
     */
    private void delete() {
        // Builds the request from the logged-in user's uid and the address id of the row at
        // _position.
        DeleteMyAddressHPI hpi = new DeleteMyAddressHPI(mContext);
        hpi.setUserid(REApplication.sApp.getUserInfo().getUid());
        mDeleting = data.get(_position);
        hpi.setId(mDeleting.getAddressid());
        hpi.sendRequest();
        hpi.setListener(AddressSelectListAdapter.this);
    }

    /**
     * Only ME_DELETE_ADDRESS replies change the list; other request types are ignored.
     */
    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        switch (type) {
            case ME_DELETE_ADDRESS:
                // Removes the row that was sent, wherever _position points by then.
                data.remove(mDeleting);
                notifyDataSetChanged();
                ((AddressSelectActivity) mContext).showToast("删除成功!");
                break;
        }
    }

    /**
     * A failed delete leaves the row and the list untouched.
     */
    @Override
    public void onLoadFail(String errorMessage, RequestType type) {

    }
}
