// Stand-in for PracticalRecyclerView (zlc.season.practicalrecyclerview, not served by any registry): AbstractViewHolder,
// a RecyclerView holder made from a view or inflated from a layout into its parent.
package zlc.season.practicalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    public AbstractViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }
}
