/*
 * Shows a list of picture URLs in a picture viewer, with a back button and a fixed title. The list
 * arrives in the launch intent under KEY_PIC_INFO and is passed straight to the viewer in
 * onCreate.
 */
package com.brirovan.ronghao;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.view.PicViewer;

import java.util.ArrayList;

/**
 * 展示图片的activity
 */
public class PhotoBrowseActivity extends BaseAutoActivity {
	protected static final String TAG = "PhotoBrowseActivity";
	/**
	 * Intent key for the ArrayList of picture URL strings.
	 */
	public static final String KEY_PIC_INFO = "KEY_PIC_INFO";
	@ViewInject(R.id.imageView)
	private PicViewer mImgView;
	private ArrayList<String> mPhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_photo_browse);
		ViewUtils.inject(this);
		mPhotos = getIntent().getStringArrayListExtra(KEY_PIC_INFO);
		mImgView.setPicUrls(mPhotos);
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("图片浏览");
	}

}
