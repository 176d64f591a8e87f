/*
 * Builds its whole view in the constructor, so every setter works before show(). The type picks
 * which button group is visible; all three buttons are wired either way. Clicks go to onClick,
 * which maps the single button and the left one to onConfirm and the right one to onCancle.
 */
package com.brirovan.ronghao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brirovan.ronghao.R;

/**
 * The app's confirmation dialog (layout dialog_atm_layout): a message and either one confirm
 * button (ONE_BUTTON) or a confirm/cancel pair (TWO_BUTTON). The buttons only call the listener;
 * the caller dismisses the dialog.
 */
public class ATMDialog extends Dialog implements View.OnClickListener {

    public enum DialogType {
        ONE_BUTTON, TWO_BUTTON
    }

    public interface OnDialogListener {
        void onConfirm();

        void onCancle();
    }

    private TextView mTvDesc;
    private Button mBtnConfirm;
    private Button mBtnLeft;
    private Button mBtnRight;
    private OnDialogListener mListener;

    public ATMDialog(Context context, DialogType type) {
        super(context);
        // Called in the constructor before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_atm_layout);
        mTvDesc = (TextView) findViewById(R.id.dialog_tv_desc);
        mBtnConfirm = (Button) findViewById(R.id.dialog_cofirm);
        mBtnLeft = (Button) findViewById(R.id.dialog_left);
        mBtnRight = (Button) findViewById(R.id.dialog_right);
        // Holds the left and right buttons; its visibility decides the two-button form.
        View twoButtons = findViewById(R.id.dialog_layout_two_button);
        if (type == DialogType.ONE_BUTTON) {
            mBtnConfirm.setVisibility(View.VISIBLE);
            twoButtons.setVisibility(View.GONE);
        } else {
            mBtnConfirm.setVisibility(View.GONE);
            twoButtons.setVisibility(View.VISIBLE);
        }
        // Buttons that are GONE take no clicks, so only the visible group reaches onClick.
        mBtnConfirm.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    /** Button labels: confirm (the single button, or the left one) and cancel (the right one). */
    public void setText(String confirm, String cancel) {
        // The single button gets the label too, so one call serves either type. With ONE_BUTTON
        // the cancel label lands on a hidden button.
        mBtnConfirm.setText(confirm);
        mBtnLeft.setText(confirm);
        mBtnRight.setText(cancel);
    }

    /** Button labels from string resources. */
    public void setText(int confirmResId, int cancelResId) {
        // getString throws Resources.NotFoundException for an unknown id.
        setText(getContext().getString(confirmResId), getContext().getString(cancelResId));
    }

    /** The message line. */
    public void setText(String message) {
        mTvDesc.setText(message);
    }

    /**
     * Has the same effect as setText(String).
     */
    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    public void setOnDialogLister(OnDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cofirm || id == R.id.dialog_left) {
            // mListener is called without a check, so setOnDialogLister must come before any
            // click.
            mListener.onConfirm();
        } else if (id == R.id.dialog_right) {
            mListener.onCancle();
        }
    }
}
