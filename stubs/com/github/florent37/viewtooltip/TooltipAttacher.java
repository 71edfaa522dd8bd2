// Stand-in for the ViewTooltip library: the runnable that shows a tooltip.
package com.github.florent37.viewtooltip;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Adds the tooltip to the group, centred below its anchor, and hides it later if it auto-hides. */
public class TooltipAttacher implements Runnable {
    private final ViewTooltip tooltip;
    private final ViewGroup group;

    public TooltipAttacher(ViewTooltip tooltip, ViewGroup group) {
        this.tooltip = tooltip;
        this.group = group;
    }

    @Override
    public void run() {
        ViewTooltip.TooltipView tip = tooltip.tooltipView;
        Rect anchor = new Rect();
        tooltip.view.getGlobalVisibleRect(anchor);
        int[] origin = new int[2];
        group.getLocationInWindow(origin);
        tip.measure(View.MeasureSpec.makeMeasureSpec(group.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = anchor.centerX() - origin[0] - tip.getMeasuredWidth() / 2;
        tip.setTranslationX(Math.max(0, Math.min(x, group.getWidth() - tip.getMeasuredWidth())));
        tip.setTranslationY(anchor.bottom - origin[1]);
        group.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (tip.autoHide) {
            tip.postDelayed(tip::close, tip.duration);
        }
    }
}
