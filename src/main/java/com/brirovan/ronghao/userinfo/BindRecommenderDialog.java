/*
 * A full-width, title-less dialog that collects a recommender code and passes the trimmed code to
 * an OnSubmitListener. Empty input is rejected, and so is input equal to the code given through
 * setCode. It also hides the soft keyboard when a touch begins outside the focused EditText. The
 * context must be an Activity, because onCreate casts it to reach the window manager.
 */
package com.brirovan.ronghao.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorranix.lib.tools.T;
import com.brirovan.ronghao.R;

/**
 * Desction: 提交推荐人
 * 
 */
public class BindRecommenderDialog extends Dialog implements View.OnClickListener {

	private OnSubmitListener listener;
	private EditText etContent;
	private Window window = null;
	/**
	 * Code the input must not equal. Null or empty turns that check off.
	 */
	private String invateCode;
	private Context mContext;

	public BindRecommenderDialog(Context context) {
		super(context);
		mContext = context;
	}

	public BindRecommenderDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	protected BindRecommenderDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		window = getWindow();
		window.setWindowAnimations(R.style.dialog_stytle);// 添加动画
		window.setBackgroundDrawableResource(R.color.vifrification);
		window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		// Must run before setContentView, which follows, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.dialog_iccard_bind);
		setCanceledOnTouchOutside(false); // 点击Dialog外部不消失
		// Throws ClassCastException if the dialog was built with a non-Activity context.
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
		// Stretches the dialog to the full display width, overriding the layout's own width.
		p.width = d.getWidth(); // 设置dialog宽度为屏幕宽度
		getWindow().setAttributes(p);
		initView();
	}

	private void initView() {
		Button btnSubmit, btnCancel;
		etContent = (EditText) findViewById(R.id.ic_et_content);
		etContent.setHint("请输入推荐码");
		((TextView) findViewById(R.id.dr_tv_title)).setText("我的推荐人");
		((TextView) findViewById(R.id.dr_tv_tipmsg)).setVisibility(View.VISIBLE);
		btnSubmit = (Button) findViewById(R.id.ic_ibtn_submit);
		btnCancel = (Button) findViewById(R.id.ic_ibtn_cancel);

		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	public void setOnSubmitListener(OnSubmitListener submitListener) {
		listener = submitListener;
	}

	public interface OnSubmitListener {
		public void onSubmit(String content);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_ibtn_cancel:
			etContent.setText("");
			dismiss();
			break;

		case R.id.ic_ibtn_submit:
			String content = etContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				T.showShort(mContext, "对不起，推荐码不能为空");
				break;
			} else if (!TextUtils.isEmpty(invateCode) && invateCode.equals(content)) {
				T.showShort(mContext, "对不起，不能输入自己的邀请码");
				break;
			} else {
				// With no listener set, a valid submit does nothing and the dialog stays open.
				if (listener != null) {
					// The field is cleared and the dialog dismissed before the callback runs, so
					// the listener sees a closed dialog.
					etContent.setText("");
					dismiss();
					listener.onSubmit(content);
				}
			}
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// Example: EditText at window position (20,100), size 200x40. A touch at (50,120) is
			// inside, so the keyboard stays. A touch at (50,200) is outside, so it is hidden.
			if (isHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		// The touch is always passed on, so hiding the keyboard never swallows the tap.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
	 */
	private boolean isHideInput(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// Strict comparisons make a touch exactly on the field's edge count as outside.
			return !(ev.getX() > left && ev.getX() < right
					&& ev.getY() > top && ev.getY() < bottom);
		}
		// Focus on anything other than an EditText, or no focus, never hides the keyboard.
		return false;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		// A detached view has no window token, so there is no keyboard to hide.
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setCode(String invateCode) {
		this.invateCode = invateCode;
	}
}
