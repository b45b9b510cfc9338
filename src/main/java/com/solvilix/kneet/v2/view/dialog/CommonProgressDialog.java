/*
 * A dialog showing only a spinning progress bar. Because it can't be cancelled, whoever shows it
 * must also dismiss it.
 */
package com.solvilix.kneet.v2.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solvilix.kneet.v2.R;

/**
 * 취소할 수 없는 대기(프로그래스) 다이얼로그.
 */
public class CommonProgressDialog extends Dialog {

	public CommonProgressDialog(Context context) {
		super(context, R.style.NTLES_Dialog1);
		addContentView(new ProgressBar(context, null, android.R.attr.progressBarStyleInverse),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The back key doesn't close it.
		setCancelable(false);
	}
}
