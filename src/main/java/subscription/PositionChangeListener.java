/*
 * Forwards a position change to SubscriptionActivity. It records the selected plan and mirrors the
 * index into the plan adapter's selectedPosition, then notifyDataSetChanged redraws all rows so
 * the highlight moves.
 */
package subscription;

import android.view.View;

import com.zenvania.doubleapp.subscription.SubscriptionActivity;

public final class PositionChangeListener implements OnPositionChangeListener {
    private final SubscriptionActivity activity;

    public PositionChangeListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(View view, int position) {
        this.activity.setSelectedPlan(position);
        this.activity.getPlanAdapret().selectedPosition = position;
        this.activity.getPlanAdapret().notifyDataSetChanged();
    }
}
