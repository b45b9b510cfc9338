package com.solvilix.kneet.v2.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * 화면 종료 시 View 트리의 drawable 과 리스너를 떼어 낸다 (메모리 해제용).
 * 비트맵은 다른 화면과 공유될 수 있으므로 recycle 하지 않는다. 예외를 밖으로 던지지 않는다.
 */
public class RecycleUtils {

	public void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}
		try {
			if (root instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) root;
				for (int i = 0; i < group.getChildCount(); i++) {
					recursiveRecycle(group.getChildAt(i));
				}
				if (!(root instanceof AdapterView)) {
					group.removeAllViews();
				}
			}

			if (root.getBackground() != null) {
				root.getBackground().setCallback(null);
				root.setBackground(null);
			}

			if (root instanceof ImageView) {
				((ImageView) root).setImageDrawable(null);
			}

			// AdapterView 는 setOnClickListener 를 허용하지 않는다
			if (!(root instanceof AdapterView)) {
				root.setOnClickListener(null);
			}
			root.setOnTouchListener(null);
		} catch (Exception e) {
			Dlog.e("recursiveRecycle", e);
		}
	}
}
