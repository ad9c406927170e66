/*
 * Tracks each touch gesture in onTouchEvent by comparing the finger's raw Y with the Y recorded at
 * ACTION_DOWN, and updates the header text as the pull crosses mThreshold. Callers register a
 * DragListViewListener and call stopRefresh and stopLoadMore when their data arrives.
 * mPullRefreshing stays true from a released pull until stopRefresh, so the header keeps showing
 * across later gestures.
 */
package cn.bd.jop.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击加载更多的 ListView。
 * 构造时自带一个头部（第 0 行），所以数据行从 1 开始数。
 * 下拉超过固定距离后松手 → onRefresh()；底部“加载更多”只在 setPullLoadEnable(true) 时存在，点击 → onLoadMore()。
 */
public class DragListView extends ListView {
	/**
	 * Converted to pixels once in initWithContext; at density 2.0 this gives an mThreshold of 120
	 * px.
	 */
	private static final int PULL_DP = 60;// 下拉多少才刷新

	private DragListViewListener mListener;
	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	private TextView mFooterView;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mFooterAdded = false;
	private boolean mPullRefreshing = false;
	private String mRefreshTime;
	/**
	 * -1 means no starting point yet; it is reset after each UP or CANCEL.
	 */
	private float mDownY = -1;
	private boolean mReady = false;// 松开即刷新
	private int mThreshold;

	public DragListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PULL_DP,
				context.getResources().getDisplayMetrics());
		// The padding scales with the threshold: 120 / 6 = 20 px at density 2.0.
		int pad = mThreshold / 6;
		// 头部
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderText = new TextView(context);
		mHeaderText.setText("下拉刷新");
		mHeaderText.setPadding(pad, pad, pad, pad);
		mHeaderText.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderText);
		// Added unselectable before any adapter can be set, so it always sits at position 0 and
		// item positions are one higher than data indexes.
		addHeaderView(mHeaderView, null, false);
		// 底部
		mFooterView = new TextView(context);
		mFooterView.setText("加载更多");
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(pad, pad, pad, pad);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mHeaderText.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// mFooterAdded keeps the footer from being added twice or removed when it is absent.
		if (enable && !mFooterAdded) {
			addFooterView(mFooterView, null, false);
			mFooterAdded = true;
		} else if (!enable && mFooterAdded) {
			removeFooterView(mFooterView);
			mFooterAdded = false;
		}
	}

	public void setDragListViewListener(DragListViewListener l) {
		mListener = l;
	}

	/** 停止刷新 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
	}

	/** 停止加载 */
	public void stopLoadMore() {
		mFooterView.setText("加载更多");
	}

	/** 上次刷新时间 */
	public void setRefreshTime(String time) {
		mRefreshTime = time;
	}

	private void startLoadMore() {
		// Ignores clicks while loading is disabled, so onLoadMore never fires then.
		if (!mEnablePullLoad) {
			return;
		}
		mFooterView.setText("正在加载");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderText(String text) {
		if (mRefreshTime != null) {
			text = text + "  上次更新：" + mRefreshTime;
		}
		mHeaderText.setText(text);
		mHeaderText.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			mReady = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A MOVE with no recorded DOWN takes its own Y as the start, so that move measures
			// zero.
			if (mDownY < 0) {
				mDownY = ev.getRawY();
			}
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
				float deltaY = ev.getRawY() - mDownY;
				// Applies only while position 0 is the first visible row. With an mThreshold of
				// 120 px, a 150 px pull arms the refresh and an 80 px pull disarms it. An upward
				// pull (deltaY ≤ 0) leaves both mReady and the text as they were.
				if (deltaY > mThreshold) {
					mReady = true;
					setHeaderText("松开刷新");
				} else if (deltaY > 0) {
					mReady = false;
					setHeaderText("下拉刷新");
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only an UP while armed starts a refresh; a CANCEL never does.
			if (mReady && mEnablePullRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				mPullRefreshing = true;
				setHeaderText("正在刷新");
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (mPullRefreshing) {
				setHeaderText("正在刷新");
			} else {
				mHeaderText.setVisibility(View.GONE);
			}
			mReady = false;
			mDownY = -1;
			break;
		}
		// 开启下拉刷新时接住整个手势
		return super.onTouchEvent(ev) || mEnablePullRefresh;
	}
}
