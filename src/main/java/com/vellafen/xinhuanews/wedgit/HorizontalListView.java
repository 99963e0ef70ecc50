/*
 * Lays out every adapter item in one row from left to right, each as wide as it asks and as tall
 * as the list, and pans that row with a GestureDetector. A data change from the adapter's observer
 * or from setAdapter only sets dataChanged and requests a layout. onLayout then rebuilds all the
 * children and resets the scroll to the start. A tap is mapped back to the child under it and
 * passed to performItemClick.
 */
package com.vellafen.xinhuanews.wedgit;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views side by side, scrolls sideways when they are wider than the list, and
 * reports a tap on an item to its OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private boolean dataChanged = true;
	/**
	 * Total width of all children, set in onLayout and used by scrollTo as the right limit; before
	 * the first layout it is 0, so no scrolling happens.
	 */
	private int contentWidth;
	private final GestureDetector gestureDetector;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector receive the moves and the tap that
				// follow it.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the row moves towards its
				// later items; scrollTo clamps the result.
				scrollTo(getScrollX() + (int) distanceX, 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adding the scroll offset turns the touch into row coordinates. The child index
				// equals the adapter position because onLayout adds children in order.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// The adapter must not be null, because it is registered at once.
		adapter.registerDataSetObserver(dataObserver);
		dataObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null || !dataChanged) {
			return;
		}
		dataChanged = false;
		removeAllViewsInLayout();
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every item is created anew, with no view to reuse.
			View child = adapter.getView(i, null, this);
			addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		contentWidth = x;
		scrollTo(0, 0);
		invalidate();
	}

	/**
	 * Keeps the scroll between the first item and the last one's right edge.
	 */
	@Override
	public void scrollTo(int x, int y) {
		// With 500 px of items in a 300 px list, the scroll can range from 0 to 200. When the
		// items are narrower than the list, the upper limit is negative and taking the max with 0
		// keeps the scroll at 0.
		super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
