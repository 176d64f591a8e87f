/*
 * Shows an untitled, full-width dialog that holds a DatePicker built in code and centred in the
 * layout's holder. Pressing OK formats the picked date and hands it to the listener set through
 * setOnDateselectListener. The picker exists only after onCreate has run, so onClick relies on the
 * dialog having been shown first.
 */
package com.brirovan.ronghao.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.brirovan.ronghao.R;

import java.util.Locale;

/**
 * 日期选择弹窗：确定后把所选日期（yyyy-MM-dd）交给 OnDateselectListener。
 */
public class DateSelectDialog extends Dialog implements View.OnClickListener {

	/**
	 * Called on OK without a check, so it must be set before the dialog can be confirmed.
	 */
	private OnDateselectListener listener;

	private DatePicker mDatePicker;

	public DateSelectDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_date_select);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		// The picker (today's date to start with) sits in the rll_date_select holder.
		RelativeLayout rllDateSelect = (RelativeLayout) findViewById(R.id.rll_date_select);
		mDatePicker = new DatePicker(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rllDateSelect.addView(mDatePicker, params);

		Button btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
	}

	public void setOnDateselectListener(OnDateselectListener l) {
		listener = l;
	}

	public interface OnDateselectListener {
		public void onDateselect(String selectDate);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			// DatePicker months count from 0.
			String selectDate = String.format(Locale.US, "%04d-%02d-%02d",
					mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
			// The dialog is dismissed before the listener runs, so the listener sees it already
			// closed.
			dismiss();
			listener.onDateselect(selectDate);
		}
	}
}
