/*
 * ListView with a pull-down header for refresh and a footer that triggers load-more when it
 * scrolls into view. onTouchEvent resizes the header while the list is at its top and calls
 * onRefresh when released past headerHeight; stopRefresh must be called to collapse the header
 * again. onScroll calls onLoadMore once per page, guarded by loading, which the adapter's
 * data-change observer clears.
 */
package com.fenrenix.salon.app.lib.ui.util.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.salon.app.R;

/**
 * 下拉刷新、滑到底部加载更多的ListView
 * 下拉头部占列表的第0行
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private View header_content;
	private TextView header_hint_text;
	private View header_progressbar;
	private View footer_content;
	/**
	 * Pixel height from the header_height dimension; it is both the release threshold and the
	 * height kept while refreshing.
	 */
	private int headerHeight;

	/**
	 * -1 means no previous touch position is recorded.
	 */
	private float lastY = -1;
	private boolean refreshing;
	/**
	 * Set when onLoadMore fires and cleared only by the adapter's onChanged, so the loader must
	 * call notifyDataSetChanged after each page or no further page is requested.
	 */
	private boolean loading;
	private boolean loadMoreEnable;
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// 数据变化后才允许再次加载更多
			loading = false;
		}
	};

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		View header = View.inflate(context, R.layout.library_pull_vw_header, null);
		header_content = header.findViewById(R.id.header_content);
		header_hint_text = (TextView) header.findViewById(R.id.header_hint_text);
		header_progressbar = header.findViewById(R.id.header_progressbar);
		addHeaderView(header);

		View footer = View.inflate(context, R.layout.library_pull_vw_footer, null);
		footer_content = ((ViewGroup) footer).getChildAt(0);
		addFooterView(footer);
		// The list is its own scroll listener; calling setOnScrollListener later from outside
		// replaces it and stops load-more.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		super.setAdapter(adapter);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadMoreListener(boolean enable, OnLoadMoreListener listener) {
		loadMoreEnable = enable;
		onLoadMoreListener = listener;
	}

	/** 显示或隐藏底部的加载更多 */
	public void showOrHideFooter(boolean show) {
		footer_content.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** 结束刷新，收起头部 */
	public void stopRefresh() {
		refreshing = false;
		header_progressbar.setVisibility(View.GONE);
		header_hint_text.setText(R.string.header_hint_refresh_normal);
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = header_content.getLayoutParams();
		// Negative heights clamp to 0: a 30 px header dragged up by 90 px becomes 30 - 50 = -20,
		// shown as 0.
		lp.height = Math.max(height, 0);
		header_content.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onRefreshListener != null && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A MOVE with no recorded start uses its own position, so its first delta is 0.
				if (lastY == -1) {
					lastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				int height = header_content.getLayoutParams().height;
				// Resizes only at the top of the list, and only when the header is already open or
				// the finger moves down; the 1.8 divisor damps the pull, so 90 px of finger travel
				// opens 50 px.
				if (getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
					setHeaderHeight((int) (height + deltaY / 1.8f));
					header_hint_text.setText(header_content.getLayoutParams().height > headerHeight
							? R.string.header_hint_refresh_ready : R.string.header_hint_refresh_normal);
					setSelection(0);
					// Consuming the move keeps the list from scrolling while the header is being
					// pulled.
					return true;
				}
				break;
			default:
				// Any other action, such as UP or CANCEL, ends the drag. Past the threshold the
				// header stays at headerHeight and onRefresh fires once, because refreshing blocks
				// this branch until stopRefresh.
				lastY = -1;
				if (header_content.getLayoutParams().height > headerHeight) {
					refreshing = true;
					setHeaderHeight(headerHeight);
					header_progressbar.setVisibility(View.VISIBLE);
					header_hint_text.setText(R.string.header_hint_refresh_loading);
					onRefreshListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 底部可见时加载下一页
		if (loadMoreEnable && onLoadMoreListener != null && !loading
				&& footer_content.getVisibility() == View.VISIBLE
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// totalItemCount counts the header and footer rows, so the condition holds once the
			// footer row is on screen.
			loading = true;
			onLoadMoreListener.onLoadMore();
		}
	}
}
