/*
 * Inflates a pager and ten dot views, feeds the pager from mUrls through the inner PicAdapter, and
 * repaints the dots on every page change. setPicUrls replaces the list, makes the adapter rebuild
 * all pages and returns to the first one. PicAdapter reads mUrls live, so the list may only change
 * together with notifyDataSetChanged, as setPicUrls does. Page taps look up mOnPageViewClick at
 * tap time, so a listener set after the pages exist still gets them.
 */
package com.brirovan.ronghao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.BitmapAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that pages through pictures given by URL (layout widget_layout_picviewer), with one
 * dot per picture (up to ten) marking the current one. Tapping a picture reports its position.
 */
public class PicViewer extends FrameLayout {

    public interface OnPageViewClick {
        void onPageViewClick(int position);
    }

    /**
     * The layout must contain all ten ids. Their count caps the dots, so a twelfth picture still
     * pages normally but has no dot.
     */
    private static final int[] POINT_IDS = {R.id.vp_point_0, R.id.vp_point_1, R.id.vp_point_2,
            R.id.vp_point_3, R.id.vp_point_4, R.id.vp_point_5, R.id.vp_point_6, R.id.vp_point_7,
            R.id.vp_point_8, R.id.vp_point_9};
    private static final int POINT_ON = Color.WHITE;
    private static final int POINT_OFF = Color.GRAY;

    private final ViewPager mPager;
    private final View[] mPoints = new View[POINT_IDS.length];
    /**
     * The caller's list is copied in, so later changes to that list never reach the adapter
     * without a notify.
     */
    private final List<String> mUrls = new ArrayList<String>();
    private final PicAdapter mAdapter = new PicAdapter();
    private OnPageViewClick mOnPageViewClick;

    public PicViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_layout_picviewer, this, true);
        mPager = (ViewPager) findViewById(R.id.vp_pic_viewer);
        for (int i = 0; i < POINT_IDS.length; i++) {
            mPoints[i] = findViewById(POINT_IDS[i]);
        }
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // No pictures exist yet, so this hides every dot.
        updatePoints(0);
    }

    /** Shows these pictures from the first one; null or empty shows none. */
    public void setPicUrls(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mAdapter.notifyDataSetChanged();
        // Jumps to the first page without a scroll animation.
        mPager.setCurrentItem(0, false);
        updatePoints(0);
    }

    public void setOnPageViewClick(OnPageViewClick listener) {
        mOnPageViewClick = listener;
    }

    private void updatePoints(int current) {
        // Dots only make sense for more than one picture.
        int shown = mUrls.size() > 1 ? Math.min(mUrls.size(), mPoints.length) : 0;
        // Worked cases for shown: 3 URLs give 3 dots, 1 URL gives none, and 12 URLs give 10. When
        // the current page is past the tenth, as with position 11 of 12, every dot is grey.
        for (int i = 0; i < mPoints.length; i++) {
            if (i < shown) {
                // Each visible dot gets its own new oval, coloured white for the current page and
                // grey otherwise.
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == current ? POINT_ON : POINT_OFF);
                mPoints[i].setBackgroundDrawable(dot);
                mPoints[i].setVisibility(View.VISIBLE);
            } else {
                mPoints[i].setVisibility(View.GONE);
            }
        }
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An empty list gives zero pages, and the pager then shows nothing.
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object handed back by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching; the page is added to the container explicitly below, as
            // PagerAdapter expects instantiateItem to do.
            View page = LayoutInflater.from(getContext()).inflate(R.layout.widget_picviewer_img,
                    container, false);
            ImageView img = (ImageView) page.findViewById(R.id.widget_img);
            BitmapAsset.displaySqu(getContext(), img, mUrls.get(position));
            // The position is captured when the page is built. Because getItemPosition forces a
            // rebuild on every data change, a captured position always indexes the current mUrls.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageViewClick != null) {
                        mOnPageViewClick.onPageViewClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page when the list changes.
            return POSITION_NONE;
        }
    }
}
