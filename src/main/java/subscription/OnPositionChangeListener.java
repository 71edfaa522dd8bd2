/*
 * Callback that receives the view and index of a newly chosen position.
 */
package subscription;

import android.view.View;

public interface OnPositionChangeListener {
    void onPositionChanged(View view, int position);
}
