/*
 * Binds a list of billing SKUs to plan rows, each with a title, a price and a radio button.
 * Whether a row's radio button is checked depends only on selectedPosition. Clicks go to the
 * listener, which decides what happens next.
 */
package subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.zenvania.doubleapp.R;

import java.util.List;

/**
 * One row per SKU (title and price); the row at selectedPosition is the checked one, and a tap
 * reports its position to the listener.
 */
public final class ProductPlansAdapter extends RecyclerView.Adapter<ProductPlansAdapter.ViewHolder> {
    private final Context context;
    private final List<SkuDetails> plans;
    private final OnPositionChangeListener listener;
    /**
     * This adapter only reads this field and never writes it, so whoever changes it must also
     * notify the adapter for the radio buttons to update.
     */
    public int selectedPosition = 0;

    public ProductPlansAdapter(Context context, List<SkuDetails> plans, OnPositionChangeListener listener, boolean showAsDialog) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscription_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SkuDetails plan = plans.get(position);
        holder.title.setText(plan.getTitle());
        holder.price.setText(plan.getPrice());
        // It is set on every bind, so a recycled row never keeps an old check mark.
        holder.selected.setChecked(position == selectedPosition);
        // The position is read when the click happens, so it stays correct after rows move. It can
        // be NO_POSITION, -1, while the row is being removed.
        holder.itemView.setOnClickListener(view -> listener.onPositionChanged(view, holder.getAdapterPosition()));
        // The radio button is clickable and takes its own taps, so it needs the same listener as
        // the row.
        holder.selected.setOnClickListener(view -> listener.onPositionChanged(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final RadioButton selected;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.plan_title);
            price = itemView.findViewById(R.id.plan_price);
            selected = itemView.findViewById(R.id.plan_selected);
        }
    }
}
