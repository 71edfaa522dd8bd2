// Stand-in for the ViewTooltip library (the runnable that shows a tooltip, shrunk name e.i.a.a.b).
package e.i.a.a;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Adds the tooltip to the group, centred below its anchor, and hides it later if it auto-hides. */
public class b implements Runnable {
    private final a tooltip;
    private final ViewGroup group;

    public b(a tooltip, ViewGroup group) {
        this.tooltip = tooltip;
        this.group = group;
    }

    @Override
    public void run() {
        a.TooltipView tip = tooltip.c;
        Rect anchor = new Rect();
        tooltip.b_4.getGlobalVisibleRect(anchor);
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
            tip.postDelayed(tip::a, tip.duration);
        }
    }
}
