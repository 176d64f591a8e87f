/*
 * Builds its content from pop_device with a size given in dp, and handles clicks on the two
 * options itself. onClick dismisses the popup first and then calls the matching IPopupItemClick
 * method, so the listener runs with the popup already closed.
 */
package com.brirovan.ronghao.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.brirovan.ronghao.R;

/**
 * A small popup (layout pop_device) offering "edit" and "delete". Choosing one closes the popup
 * and tells the IPopupItemClick.
 */
public class EditPopupWindow extends PopupWindow implements View.OnClickListener {

    private IPopupItemClick mListener;

    /** width and height are in dp. */
    public EditPopupWindow(Context context, int width, int height) {
        // The dp sizes are converted before they reach PopupWindow, which works in pixels.
        super(LayoutInflater.from(context).inflate(R.layout.pop_device, null),
                dpToPx(context, width), dpToPx(context, height));
        View content = getContentView();
        content.findViewById(R.id.tv_pop_edit).setOnClickListener(this);
        content.findViewById(R.id.tv_pop_delete).setOnClickListener(this);
        // Focusable so that the popup receives keys, such as back, while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background lets a touch outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnPopupItemClickListner(IPopupItemClick listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_pop_edit) {
            // The view passed on is the tapped option, not the view the popup was anchored to.
            mListener.onEdit(v);
        } else if (v.getId() == R.id.tv_pop_delete) {
            mListener.onDelete(v);
        }
    }

    private static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 33 dp at density 1.5 is 49.5, plus 0.5 is 50.0, which gives
        // 50.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
