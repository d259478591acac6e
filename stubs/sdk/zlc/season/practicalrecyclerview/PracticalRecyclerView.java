// Stand-in for PracticalRecyclerView (zlc.season.practicalrecyclerview, not served by any registry): the list view, here
// the RecyclerView itself; setAdapterWithLoading sets the adapter that fills it as its data arrives.
package zlc.season.practicalrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PracticalRecyclerView extends RecyclerView {
    public PracticalRecyclerView(Context context) {
        super(context);
    }

    public PracticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapterWithLoading(AbstractAdapter<?> adapter) {
        setAdapter(adapter);
    }
}
