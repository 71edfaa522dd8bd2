// Stand-in for the ViewTooltip library: a plain tooltip with a rounded coloured background,
// placed below an anchor view in the activity's window.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewTooltip {
    /** Where the tooltip stands beside its anchor. */
    public enum Position {
        BOTTOM
    }

    /** The activity that shows the tooltip. */
    public static class MyContext {
        private final Activity activity;

        public MyContext(Activity activity) {
            this.activity = activity;
        }
    }

    // The group the tooltip is added to; null for the window's decor view.
    public View rootView;
    // The anchor view the tooltip points at.
    public final View view;
    // The tooltip view itself.
    public final TooltipView tooltipView;

    public ViewTooltip(MyContext context, View view) {
        this.view = view;
        this.tooltipView = new TooltipView(context.activity);
    }

    /** The tooltip itself. */
    public static class TooltipView extends TextView {
        final GradientDrawable background = new GradientDrawable();
        boolean autoHide = true;
        long duration = 4000L;
        boolean clickToHide;

        public TooltipView(Context context) {
            super(context);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setBackground(background);
            setOnClickListener(v -> {
                if (clickToHide) {
                    close();
                }
            });
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setCorner(int corner) {
            background.setCornerRadius(corner);
        }

        // Only BOTTOM exists, so the position is not kept.
        public void setPosition(Position position) {
        }

        public void setColor(int color) {
            background.setColor(color);
        }

        public void setClickToHide(boolean clickToHide) {
            this.clickToHide = clickToHide;
        }

        // Fades the tooltip out and removes it from its group.
        public void close() {
            animate().alpha(0f).setDuration(200L).withEndAction(() -> {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            });
        }
    }
}
