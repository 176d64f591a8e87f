/*
 * Wraps ListView with a header that grows as the user pulls and a footer used for paging.
 * onTouchEvent turns finger movement at the top into header height through updateHeaderHeight, and
 * on release either starts a refresh or collapses the header. The scroll callbacks watch for the
 * footer coming into view during an upward gesture and then call startLoadMore. mPullRefreshing
 * and mPullLoading guard each operation, and only stopRefresh and stopLoadMore clear them, so the
 * listener has to call those when its work ends.
 */
package com.brirovan.ronghao.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.ronghao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a pull-to-refresh header (layout xlistview_header) and a load-more footer
 * (layout xlistview_footer).
 * <ul>
 * <li>Pulling the list down past the header's height and releasing calls onRefresh; the header
 * stays open until stopRefresh().</li>
 * <li>While load-more is enabled (setPullLoadEnable(true)), tapping the footer
 * (xlistview_footer_content) or scrolling to the bottom calls onLoadMore; the footer shows
 * progress until stopLoadMore().</li>
 * </ul>
 * The header is row 0 of the list, so the adapter's rows start at position 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * These states are shared by header and footer: READY means releasing now would start the
     * operation, LOADING means it is running.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /** Finger travel per pixel of header opening. */
    private static final float OFFSET_RATIO = 1.8f;

    /**
     * Set this before the user can pull or tap the footer, because startRefresh and startLoadMore
     * call it directly.
     */
    private IXListViewListener mListener;

    // header
    private final View mHeaderView;
    /**
     * The layout height of this view is the header's visible opening; 0 hides the header.
     */
    private final View mHeaderContent;
    private final View mHeaderArrow;
    private final View mHeaderProgress;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    /**
     * Both the pull threshold and the height the header stays at while refreshing.
     */
    private final int mHeaderHeight;
    /**
     * The last state applied to the header views, so setHeaderState can skip repeats.
     */
    private int mHeaderState = STATE_NORMAL;
    private boolean mPullRefreshing = false;
    /**
     * Raw screen Y of the previous event and of the down event; -1 means no gesture is being
     * tracked.
     */
    private float mLastY = -1;
    private float mDownY = -1;
    /** Whether the last gesture moved the finger up (towards the end of the list). */
    private boolean mMovedUp = false;

    // footer
    private final View mFooterView;
    private final View mFooterContent;
    private final View mFooterProgress;
    private final TextView mFooterHint;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * The previous scroll state, kept so onScrollStateChanged can tell when a scroll comes to
     * rest.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        // The header text block has a fixed height: the opening needed to trigger a refresh.
        mHeaderHeight = mHeaderView.findViewById(R.id.xlistview_header_text).getLayoutParams().height;
        // Also replaces whatever height the layout gave, so getHeaderVisibleHeight always reads a
        // real pixel count.
        setHeaderVisibleHeight(0);
        // Not selectable, and it becomes row 0 of the list.
        addHeaderView(mHeaderView, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer row stays in the list but is empty until setPullLoadEnable(true) shows its
        // content.
        mFooterContent.setVisibility(View.GONE);

        // A later setOnScrollListener call from outside replaces this one, which stops
        // scroll-triggered loading and footer hint updates.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in here (each list sets its adapter once), so that it is the last row.
        addFooterView(mFooterView, null, false);
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Shows (true) or hides (false) the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Any load in progress is forgotten, so the footer always starts again in the normal
        // state.
        mPullLoading = false;
        setFooterState(STATE_NORMAL);
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Closes the header after a refresh and notes the time of the update. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date()));
            setHeaderState(STATE_NORMAL);
            // mPullRefreshing is already false at this point, so the header collapses to 0.
            resetHeaderHeight();
        }
    }

    /** Returns the footer to "load more" after a load. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is not masked, so secondary-pointer events land in the default branch and
        // reset tracking just as a release does.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            mDownY = mLastY;
            break;
        case MotionEvent.ACTION_MOVE:
            // A move with no recorded down starts tracking here, so its delta is 0.
            if (mLastY == -1) {
                mLastY = ev.getRawY();
            }
            if (mDownY == -1) {
                mDownY = ev.getRawY();
            }
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // Compared with the down point, not the previous event, so small reversals within one
            // gesture don't flip it.
            mMovedUp = mLastY < mDownY;
            // Worked case for the update below: with the list at the top, a 36-pixel downward move
            // adds 36 / 1.8 = 20 pixels of header. An upward move counts only while the header is
            // open, and then it shrinks the header.
            if (!mPullRefreshing && getFirstVisiblePosition() == 0
                    && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                updateHeaderHeight(deltaY / OFFSET_RATIO);
                // Keeps the header row at the top so the list does not scroll while the header
                // grows.
                setSelection(0);
            }
            break;
        default: // ACTION_UP, ACTION_CANCEL
            mLastY = -1;
            mDownY = -1;
            // Only ACTION_UP beyond the threshold refreshes. With mHeaderHeight 60, an opening of
            // 75 starts a refresh and resetHeaderHeight then holds the header at 60, since
            // mPullRefreshing is now set; an opening of 50, or a cancel, collapses it to 0.
            if (!mPullRefreshing && getHeaderVisibleHeight() > 0) {
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && getHeaderVisibleHeight() > mHeaderHeight) {
                    startRefresh();
                }
                resetHeaderHeight();
            }
            break;
        }
        // Every event still reaches ListView, so ordinary scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll up by the user that ends with the footer in view loads more.
        if (scrollState == SCROLL_STATE_IDLE && mScrollState != SCROLL_STATE_IDLE && mMovedUp
                && isFooterInView()) {
            // startLoadMore itself checks that loading is enabled and not already running.
            startLoadMore();
        }
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // While the finger drags upward, the hint switches to READY exactly when the footer row is
        // the last visible row.
        if (mEnablePullLoad && !mPullLoading && mScrollState == SCROLL_STATE_TOUCH_SCROLL
                && mMovedUp) {
            setFooterState(isFooterInView() ? STATE_READY : STATE_NORMAL);
        }
    }

    private boolean isFooterInView() {
        // Positions count the header and footer rows, so the footer is position getCount() - 1;
        // the footer row counts even while its content is hidden.
        return getCount() > 0 && getLastVisiblePosition() == getCount() - 1;
    }

    private void startRefresh() {
        // The flag is set before the callback, so a stopRefresh made inside onRefresh finds it and
        // closes the header.
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        mListener.onRefresh();
    }

    private void startLoadMore() {
        // One load at a time, and none while a pulled refresh runs.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        // Set before onLoadMore for the same reason, so a stopLoadMore made inside the callback
        // takes effect.
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        mListener.onLoadMore();
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Clamped at 0, because a negative layout height would be read as a MATCH_PARENT or
        // WRAP_CONTENT constant rather than a size.
        mHeaderContent.getLayoutParams().height = Math.max(0, height);
        mHeaderContent.requestLayout();
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates, so each move event loses any fraction of a pixel: a delta of 0.9
        // adds nothing.
        setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) delta);
        setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
    }

    /** Open at full height while refreshing, closed otherwise. */
    private void resetHeaderHeight() {
        setHeaderVisibleHeight(mPullRefreshing ? mHeaderHeight : 0);
    }

    private void setHeaderState(int state) {
        // Skipping repeats means the hint text and arrow rotation are set once per change, not on
        // every move event.
        if (state == mHeaderState) {
            return;
        }
        mHeaderState = state;
        if (state == STATE_LOADING) {
            mHeaderArrow.setVisibility(View.INVISIBLE);
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderProgress.setVisibility(View.INVISIBLE);
            mHeaderArrow.setVisibility(View.VISIBLE);
            // The arrow points down while pulling and up once releasing would refresh.
            mHeaderArrow.setRotation(state == STATE_READY ? 180f : 0f);
            mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                    : R.string.xlistview_header_hint_normal);
        }
    }

    private void setFooterState(int state) {
        // The footer keeps no state field, so every call resets its views, and READY only changes
        // the hint text.
        if (state == STATE_LOADING) {
            mFooterHint.setVisibility(View.INVISIBLE);
            mFooterProgress.setVisibility(View.VISIBLE);
        } else {
            mFooterProgress.setVisibility(View.INVISIBLE);
            mFooterHint.setVisibility(View.VISIBLE);
            mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                    : R.string.xlistview_footer_hint_normal);
        }
    }
}
