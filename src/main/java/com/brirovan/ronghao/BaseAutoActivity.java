/*
 * Gives every screen a shared start-up sequence and a set of toolbar helpers. onCreate can make
 * the status bar translucent, then registers the screen as REApplication's current activity and
 * records connectivity, and onResume refreshes that record. onPostCreate then calls the subclass's
 * configToolBar, so the layout set in the subclass's onCreate already exists when the toolbar
 * helpers look up their views. The startNextActivity methods build their Intents through one
 * helper, so extras are attached the same way everywhere.
 */
package com.brirovan.ronghao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.lib.activity.BaseActivity;
import com.google.gson.Gson;
import com.brirovan.ronghao.utils.CommonTools;

/**
 * Base of the app's screens: registers the screen with REApplication, records the network state,
 * and drives the bar of layout `toolbar` that the screens' layouts include.
 * configToolBar() is called once the subclass's onCreate has finished.
 */
public abstract class BaseAutoActivity extends BaseActivity {

	protected Gson mGson = new Gson();

	/**
	 * Whether a network connection was up when the screen was created (or last resumed).
	 */
	protected boolean hasNetwork;

	/**
	 * When true, the status bar is translucent and the layout starts under it (the toolbar pads
	 * itself below it). Screens without a toolbar set it false before super.onCreate.
	 */
	protected boolean IS_ALLOWED_FULL = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate and before the subclass's setContentView, so a subclass
		// must change IS_ALLOWED_FULL before calling super.onCreate for the change to take effect;
		// below KitKat the flag is never added.
		if (IS_ALLOWED_FULL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		super.onCreate(savedInstanceState);
		// Each new screen overwrites this, so REApplication always points at the most recently
		// created one.
		REApplication.sApp.setCurrentActivity(this);
		updateNetworkState();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		configToolBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checking again on resume picks up a connection that was lost or regained while the
		// screen was in the background.
		updateNetworkState();
	}

	private void updateNetworkState() {
		hasNetwork = CommonTools.isConnected(this);
		REApplication.sApp.setNetworkConn(hasNetwork);
	}

	/**
	 * Sets up the toolbar; called by this class after the subclass's onCreate.
	 */
	protected abstract void configToolBar();

	/**
	 * Like the other toolbar helpers, this needs a layout that includes the toolbar views, because
	 * findViewById returns null otherwise and the cast call then throws.
	 */
	public void settoolbarTitle(String title) {
		((TextView) findViewById(R.id.toolbarTitle)).setText(title);
	}

	/**
	 * Shows the back view; a click acts as the back key.
	 */
	public void settoolbarBack() {
		View back = findViewById(R.id.toolbarBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Shows the right-hand text button with this text and click listener (replacing earlier ones).
	 */
	public void settoolbarCtrlTv(String text, View.OnClickListener listener) {
		TextView ctrlTv = (TextView) findViewById(R.id.toolbarCtrlTv);
		ctrlTv.setText(text);
		ctrlTv.setOnClickListener(listener);
		ctrlTv.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the right-hand icon button with this image and click listener.
	 */
	public void settoolbarCtrlIv(int resId, View.OnClickListener listener) {
		ImageView ctrlIv = (ImageView) findViewById(R.id.toolbarCtrlIv);
		ctrlIv.setImageResource(resId);
		ctrlIv.setOnClickListener(listener);
		ctrlIv.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the red dot on the right-hand button.
	 */
	public void settoolbarUnredShow() {
		findViewById(R.id.toolbarUnred).setVisibility(View.VISIBLE);
	}

	public void settoolbarUnredGone() {
		findViewById(R.id.toolbarUnred).setVisibility(View.GONE);
	}

	/**
	 * Opens cls with the bundle (may be null) as the Intent's extras.
	 */
	public void startNextActivity(Bundle bundle, Class<?> cls) {
		startNextActivity(bundle, cls, false);
	}

	/**
	 * Opens cls; finish true also closes this screen.
	 */
	public void startNextActivity(Bundle bundle, Class<?> cls, boolean finish) {
		// The new screen is started first and this one is finished after it, so it closes
		// underneath the new one.
		startActivity(buildIntent(bundle, cls));
		if (finish) {
			finish();
		}
	}

	public void startNextActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
		// The answer comes back to this screen's onActivityResult with the same requestCode.
		startActivityForResult(buildIntent(bundle, cls), requestCode);
	}

	private Intent buildIntent(Bundle bundle, Class<?> cls) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}
}
