/*
 * Draws one drawable as a horizontal line between RecyclerView rows. getItemOffsets reserves a gap
 * the height of the line under each row, and above the first row when asked. onDraw paints the
 * drawable into exactly those gaps. Both methods test the same first and last row conditions, so a
 * line never lands where no space was reserved.
 */
package com.solvilix.kneet.v2.common.util.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 행 아래에 구분선 drawable 을 그린다.
 * 선 두께는 drawable 의 intrinsic height (없으면 1px).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final Drawable mDivider;
	private final boolean mShowFirstDivider;
	private final boolean mShowLastDivider;

	public DividerItemDecoration(Context context, int dividerRes) {
		this(context, dividerRes, false, false);
	}

	/**
	 * @param showFirstDivider 첫 행 위에도 선을 그린다
	 * @param showLastDivider  마지막 행 아래에도 선을 그린다
	 */
	public DividerItemDecoration(Context context, int dividerRes, boolean showFirstDivider, boolean showLastDivider) {
		mDivider = ContextCompat.getDrawable(context, dividerRes);
		mShowFirstDivider = showFirstDivider;
		mShowLastDivider = showLastDivider;
	}

	/**
	 * ColorDrawable and other drawables without a natural size report -1 here, so they still get a
	 * 1 px line; a 2 px shape gives 2.
	 */
	private int getDividerHeight() {
		int iHeight = mDivider.getIntrinsicHeight();
		return iHeight > 0 ? iHeight : 1;
	}

	/**
	 * With no adapter attached this is false, so every row is treated as having a row after it.
	 */
	private boolean isLast(RecyclerView parent, int position) {
		RecyclerView.Adapter adapter = parent.getAdapter();
		return adapter != null && position == adapter.getItemCount() - 1;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Views being removed or not yet bound have no adapter position; they get no offset.
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		if (mShowFirstDivider && position == 0) {
			outRect.top = getDividerHeight();
		}
		// With the defaults and 3 items, rows 0 and 1 get a bottom gap and row 2 none;
		// showLastDivider also gives row 2 one.
		if (mShowLastDivider || !isLast(parent, position)) {
			outRect.bottom = getDividerHeight();
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int iHeight = getDividerHeight();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION) {
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The line spans the child's margins too, so it covers the full slot the layout gave
			// the row.
			int left = child.getLeft() - params.leftMargin;
			int right = child.getRight() + params.rightMargin;

			if (mShowFirstDivider && position == 0) {
				// Ends where the first row's top margin starts, so the line fills the top gap from
				// getItemOffsets.
				int bottom = child.getTop() - params.topMargin;
				mDivider.setBounds(left, bottom - iHeight, right, bottom);
				mDivider.draw(c);
			}
			if (mShowLastDivider || !isLast(parent, position)) {
				// Starts below the bottom margin, matching the bottom gap reserved in
				// getItemOffsets.
				int top = child.getBottom() + params.bottomMargin;
				mDivider.setBounds(left, top, right, top + iHeight);
				mDivider.draw(c);
			}
		}
	}
}
