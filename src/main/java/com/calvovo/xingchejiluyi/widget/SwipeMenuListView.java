/*
 * Wraps any adapter so each row becomes a strip of the caller's view followed by menu item views
 * sized past the right edge, and turns sideways drags into scrolling that strip.
 * onInterceptTouchEvent notes where a gesture began and whether the list takes it whole. startDrag
 * promotes a sideways move into a drag, and onTouchEvent moves the row and settles it open or
 * closed. openRow is the one open row; a touch on any other row closes it, and recycling that row
 * forgets it.
 */
package com.calvovo.xingchejiluyi.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 侧滑菜单列表：左滑一行露出该行的菜单（右滑或点别的行收起），点菜单项回调 ItemActionListener。
 * Each row is a MenuRow holding the adapter's view and, to its right, the menu item views;
 * opening a row scrolls it left by the menu width.
 */
public class SwipeMenuListView extends ListView {

	private final int touchSlop;
	private MenuCreator menuCreator;
	private ItemActionListener itemActionListener;
	private MenuRow openRow;
	// The row this gesture may drag, where it started and whether the list keeps the gesture.
	private MenuRow dragRow;
	private float downX, downY;
	/**
	 * Scroll of dragRow at ACTION_DOWN: menuWidth if it was open, else 0.
	 */
	private int startOffset;
	private boolean dragging, ownGesture;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(MenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(ItemActionListener itemActionListener) {
		this.itemActionListener = itemActionListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				ownGesture = false;
				dragRow = rowAt(downX, downY);
				if (openRow != null) {
					if (dragRow != openRow) {
						// 点了别的行：收起打开的行，这次手势不再往下传
						openRow.setOffset(0);
						openRow = null;
						dragRow = null;
						ownGesture = true;
					} else if (downX < openRow.getWidth() - openRow.menuWidth) {
						// The touch is on the open row's visible content, left of the shown menu.
						// The list owns it so the tap closes the row instead of clicking the
						// content. A touch on the menu itself passes through to the item views.
						ownGesture = true;
					}
				}
				startOffset = dragRow == null ? 0 : dragRow.getScrollX();
				if (ownGesture) {
					// Returning true on down sends every later event of this gesture to
					// onTouchEvent and none to the rows.
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (startDrag(ev)) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			// Needed when the list already receives events directly, for example after it took the
			// down, because intercept is no longer consulted then.
			startDrag(ev);
		}
		if (dragging) {
			if (action == MotionEvent.ACTION_MOVE) {
				// Moving the finger left adds to the scroll. For a closed row (startOffset 0)
				// pressed at x 300 and now at 240, the offset is 60, which setOffset clamps to
				// 0..menuWidth.
				dragRow.setOffset(startOffset + (int) (downX - ev.getX()));
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// 左滑打开，右滑收起
				boolean open = action == MotionEvent.ACTION_UP ? ev.getX() < downX : startOffset > 0;
				// On up only the net direction counts, so any leftward finish opens the row fully;
				// a cancel puts the row back as it was at down.
				dragRow.setOffset(open ? dragRow.menuWidth : 0);
				openRow = open ? dragRow : null;
				dragging = false;
			}
			return true;
		}
		if (ownGesture) {
			// A tap on the open row's content closes it.
			if (action == MotionEvent.ACTION_UP && dragRow != null) {
				// dragRow is null when the down closed another row, so that gesture is only
				// swallowed.
				dragRow.setOffset(0);
				openRow = null;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Starts dragging the touched row once the finger moved sideways past the slop. */
	private boolean startDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		// Rows without a menu, moves within the slop and moves leaning vertical never start a
		// drag; for example dx 20 with dy 30 stays a list scroll.
		if (dragging || dragRow == null || dragRow.menuWidth == 0 || dx <= touchSlop || dx <= Math.abs(ev.getY() - downY)) {
			return dragging;
		}
		dragging = true;
		// When the list owns the gesture, its ListView handling never saw the down, so there is
		// nothing to cancel.
		if (!ownGesture) {
			// The list forgets its pending tap and press.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}

	private MenuRow rowAt(float x, float y) {
		// pointToPosition gives an adapter position, and subtracting the first visible position
		// turns it into a child index; children not made by RowAdapter give null.
		int position = pointToPosition((int) x, (int) y);
		View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	/** A row: the adapter's view, then the menu item views laid out to its right. */
	private final class MenuRow extends ViewGroup implements View.OnClickListener {

		/**
		 * Always child 0; menu item views follow at index 1 and up.
		 */
		View content;
		int position;
		int menuWidth;

		MenuRow(Context context) {
			super(context);
		}

		void bind(View view, int position) {
			this.position = position;
			// Getting the same view back means the adapter reused the recycled content, so only
			// the old menu views after it are dropped.
			if (view != content) {
				removeAllViews();
				addView(view);
				content = view;
			} else {
				removeViews(1, getChildCount() - 1);
			}
			menuWidth = 0;
			if (menuCreator != null) {
				MenuBuilder menu = new MenuBuilder();
				// The creator is asked on every bind, so the menu is rebuilt from scratch each
				// time.
				menuCreator.createMenu(menu);
				for (PopupMenu item : menu.items) {
					TextView itemView = new TextView(getContext());
					itemView.setBackground(item.background);
					itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
					itemView.setText(item.title);
					itemView.setTextColor(item.titleColor);
					itemView.setGravity(Gravity.CENTER);
					itemView.setFocusable(false);
					itemView.setOnClickListener(this);
					addView(itemView, new ViewGroup.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
					// Two items of 180 and 120 make menuWidth 300, the farthest the row can
					// scroll.
					menuWidth += item.width;
				}
			}
			// A recycled row may have been scrolled open for another position.
			setOffset(0);
		}

		void setOffset(int offset) {
			// Clamps to 0..menuWidth: with menuWidth 300, 350 becomes 300 and -20 becomes 0.
			scrollTo(Math.max(0, Math.min(menuWidth, offset)), 0);
		}

		@Override
		public void onClick(View itemView) {
			setOffset(0);
			if (openRow == this) {
				openRow = null;
			}
			if (itemActionListener != null) {
				// Minus one skips the content at child 0, so the first menu item is action 0.
				itemActionListener.onItemAction(position, indexOfChild(itemView) - 1);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The content takes the row's full width, which leaves every menu item past the right
			// edge until the row scrolls.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
			int height = content.getMeasuredHeight();
			for (int i = 1; i < getChildCount(); i++) {
				View itemView = getChildAt(i);
				// Items keep the width given at bind and match the content's height.
				itemView.measure(MeasureSpec.makeMeasureSpec(itemView.getLayoutParams().width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int x = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
				x += child.getMeasuredWidth();
			}
		}
	}

	/** Wraps the caller's adapter so each row is a MenuRow around its view. */
	private final class RowAdapter implements ListAdapter {

		final ListAdapter adapter;

		RowAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			// This row is about to show another position and bind resets it closed, so it no
			// longer counts as open.
			if (row == openRow) {
				openRow = null;
			}
			// row.content is passed as convertView so the caller's adapter can reuse its own view;
			// it is null on a new row.
			row.bind(adapter.getView(position, row.content, parent), position);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the wrapped adapter, so its change notifications reach the
			// list.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
