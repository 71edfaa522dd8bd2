/*
 * Sizes this view to the bottom system window inset and makes it visible when that inset is
 * nonzero, then passes the insets on unchanged.
 */
package com.zenvania.doubleapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public class NavigationView extends View {

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {
		// A zero inset leaves the height and visibility as the layout set them.
		if (insets.getSystemWindowInsetBottom() != 0){

			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = insets.getSystemWindowInsetBottom();
			setLayoutParams(params);

			setVisibility(View.VISIBLE);
		}
		return insets;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) { }
}
