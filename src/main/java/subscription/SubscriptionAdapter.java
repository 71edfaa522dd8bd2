/*
 * Binds a list of Benefit objects to rows that show each benefit's title, inflated from the
 * benefit item layout.
 */
package subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.R;

import java.util.List;

/**
 * One row per benefit of the plan, showing its title.
 */
public final class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {
    private final Context context;
    /**
     * Its size is the row count, and the rows follow its order.
     */
    private final List<Benefit> benefits;

    public SubscriptionAdapter(Context context, List<Benefit> benefits, boolean showAsDialog) {
        this.context = context;
        this.benefits = benefits;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's own context and is not attached, since
        // RecyclerView adds it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscription_benefit, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows only the benefit's title field.
        holder.title.setText(benefits.get(position).title);
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.benefit_title);
        }
    }
}
