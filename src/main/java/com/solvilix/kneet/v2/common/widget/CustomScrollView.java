/*
 * A ScrollView that adds nothing to the platform class and is usable from XML layouts.
 */
package com.solvilix.kneet.v2.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 레이아웃에서 쓰는 ScrollView (Dialog_Spinner 의 svBody).
 */
public class CustomScrollView extends ScrollView {

	/**
	 * Only the XML inflation constructor exists, so it can't be built from code without
	 * attributes.
	 */
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
