// Stand-in for the ViewTooltip library (shrunk name e.i.a.a.a): a plain tooltip with a rounded
// coloured background, placed below an anchor view in the activity's window. Members carry the
// names the app's files call them by.
package e.i.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class a {
    /** Where the tooltip stands beside its anchor. */
    public enum g_2 {
        BOTTOM
    }

    /** The activity that shows the tooltip. */
    public static class f_2 {
        private final Activity activity;

        public f_2(Activity activity) {
            this.activity = activity;
        }
    }

    // The group the tooltip is added to; null for the window's decor view.
    public View a_4;
    // The anchor view the tooltip points at.
    public final View b_4;
    // The tooltip view itself.
    public final TooltipView c;

    public a(f_2 context, View view) {
        this.b_4 = view;
        this.c = new TooltipView(context.activity);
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
                    a();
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
        public void setPosition(g_2 position) {
        }

        public void setColor(int color) {
            background.setColor(color);
        }

        public void setClickToHide(boolean clickToHide) {
            this.clickToHide = clickToHide;
        }

        // Fades the tooltip out and removes it from its group.
        public void a() {
            animate().alpha(0f).setDuration(200L).withEndAction(() -> {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            });
        }
    }
}
