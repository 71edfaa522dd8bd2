/*
 * Draws a page indicator for a ViewPager and registers itself as that pager's page change
 * listener. In dot mode it draws one circle per adapter page in a centred row. It grows the
 * current dot while shrinking the last animated one, by 0.05 per draw, and calls invalidate until
 * each reaches its limit. In strip mode it draws a line one page-width long that follows the
 * scroll position and offset stored by onPageScrolled. dotSize is set only in onLayout, so dots
 * drawn before layout have zero size.
 */
package com.zenvania.doubleapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import util.ui.Utils;

public final class PagerIndicator extends View implements ViewPager.OnPageChangeListener{

	public ViewPager viewPager;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public float dotSize;
	public float gap;

	public int mode = 0; // 0: dots, 1: strip

	public int animatingIndex = -1;
	public int lastPage;
	public float selectedScale = 1, fadingScale = 1.5f;

	public float positionOffset;
	public int position;

	public PagerIndicator(Context context){
		this(context, null);
	}

	public PagerIndicator(Context context, AttributeSet attrs){
		super(context, attrs);
		setWillNotDraw(false);
		gap = Utils.dpToPx(4.0f);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(Utils.dpToPx(4.0f));
		paint.setAntiAlias(true);
	}

	/**
	 * Detaches from any previous pager before attaching, so the listener is never added twice;
	 * passing null only detaches.
	 */
	public final void setViewPager(ViewPager pager){
		if(pager == null && viewPager != null){
			viewPager.removeOnPageChangeListener(this);
			viewPager = null;
		}else{
			if(viewPager != null)
				viewPager.removeOnPageChangeListener(this);
			viewPager = pager;
			if(viewPager != null)
				viewPager.addOnPageChangeListener(this);
		}
		invalidate();
	}

	public final void setMode(int newMode){
		mode = newMode;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas){
		if(viewPager == null)
			return;

		int count = viewPager.getAdapter().getCount();

		if(mode == 0){//dots

			// Each slot is a dot with a gap on each side; count 3, dotSize 10 and gap 4 give 54
			// px, and the row is shifted by half that to centre it.
			float progress = gap * 2 + dotSize;
			progress *= count;
			canvas.translate(getWidth() / 2 - (progress / 2), 0);

			// A page change restarts the grow animation of the new current dot from scale 1.
			if(lastPage != viewPager.getCurrentItem()){
				selectedScale = 1f;
				lastPage = viewPager.getCurrentItem();
			}

			for(int i = 0; i < count; i++){

				if(i == viewPager.getCurrentItem()){

					if(animatingIndex == -1)
						animatingIndex = i;

					selectedScale = Utils.clamp(selectedScale + 0.05f, 1.0f, 1.5f);
					canvas.drawCircle((gap * 2 + dotSize) * i + gap + dotSize / 2, getHeight() / 2, dotSize * selectedScale / 2, paint);

					if(selectedScale != 1.5f)
						invalidate();

				}else if(i != viewPager.getCurrentItem() && i == animatingIndex){

					fadingScale = Utils.clamp(fadingScale - 0.05f, 1.0f, 1.5f);
					canvas.drawCircle((gap * 2 + dotSize) * i + gap + dotSize / 2, getHeight() / 2, dotSize * fadingScale / 2, paint);

					if(fadingScale != 1.0f){
						invalidate();
					}else{
						fadingScale = 1.5f;
						animatingIndex = -1;
					}
				}else{
					canvas.drawCircle((gap * 2 + dotSize) * i + gap + dotSize / 2, getHeight() / 2, dotSize / 2, paint);
				}
			}

		}else if(mode == 1){//strip

			float width = (float) getWidth() / count;
			// With 4 pages on a 400 px view, position 1 and offset 0.5 place the line from 150 to
			// 250 px.
			float left = width * (position + positionOffset);
			float y = getHeight() / 2;
			canvas.drawLine(left, y, left + width, y, paint);

			if(positionOffset != 0)
				invalidate();

		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b){
		// Dot diameter is half the view height.
		dotSize = getHeight() / 2;

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
		this.positionOffset = positionOffset;
		this.position = position;
		invalidate();
	}

	@Override
	public void onPageSelected(int position){
	}

	@Override
	public void onPageScrollStateChanged(int state){
	}
}
