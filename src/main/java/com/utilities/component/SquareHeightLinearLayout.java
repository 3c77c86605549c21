/*
 * A LinearLayout whose width is measured under the same constraint as its height, so its height
 * decides its square size.
 */
package com.utilities.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareHeightLinearLayout extends LinearLayout {
	public SquareHeightLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareHeightLinearLayout(Context context) {
		super(context);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the height spec for both dimensions makes an exact 120px height measure as
		// 120x120; the incoming width spec is ignored.
		super.onMeasure(heightMeasureSpec, heightMeasureSpec);
	}
}
