/*
 * Asks for an SMS code in an untitled, full-width dialog that reuses the IC-card bind layout,
 * retitled and re-hinted in onCreate. Cancel clears the field and closes the dialog. Submit trims
 * the input and keeps the dialog open with a toast when the result is empty. Otherwise it clears
 * the field, dismisses the dialog and passes the code to the listener.
 */
package com.brirovan.ronghao.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorranix.lib.tools.T;
import com.brirovan.ronghao.R;

/**
 * 短信兑换弹窗：输入短信验证码，提交时交给 OnSmsSubmitListener。
 * Shares the input dialog layout with BindRecommenderDialog and ICCardBindDialog.
 */
public class SmsPostDialog extends Dialog implements View.OnClickListener {

	private OnSmsSubmitListener listener;
	private EditText etContent;
	/**
	 * Kept for the toast shown when the code is empty.
	 */
	private Context mContext;

	public SmsPostDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_iccard_bind);
		// Taps outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		etContent = (EditText) findViewById(R.id.ic_et_content);
		etContent.setHint("请输入短信验证码");
		((TextView) findViewById(R.id.dr_tv_title)).setText("短信兑换");
		Button btnSubmit = (Button) findViewById(R.id.ic_ibtn_submit);
		Button btnCancel = (Button) findViewById(R.id.ic_ibtn_cancel);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	public void setOnSmsListener(OnSmsSubmitListener l) {
		listener = l;
	}

	/**
	 * Receives the trimmed, non-empty code after the dialog has been dismissed.
	 */
	public interface OnSmsSubmitListener {
		public void onSmsSubmit(String code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_ibtn_cancel:
			// The field is cleared on both the cancel and the submit path, so a reshown instance
			// starts empty.
			etContent.setText("");
			dismiss();
			break;
		case R.id.ic_ibtn_submit:
			// Because of the trim, "  " counts as empty, and " 1234 " is passed on as "1234".
			String code = etContent.getText().toString().trim();
			// An empty code keeps the dialog open.
			if (TextUtils.isEmpty(code)) {
				T.showShort(mContext, "对不起，验证码不能为空");
				break;
			}
			etContent.setText("");
			dismiss();
			// Called without a null check, so setOnSmsListener must come before any submit.
			listener.onSmsSubmit(code);
			break;
		}
	}
}
