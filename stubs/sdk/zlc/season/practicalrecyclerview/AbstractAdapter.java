// Stand-in for PracticalRecyclerView (zlc.season.practicalrecyclerview, not served by any registry): AbstractAdapter,
// a RecyclerView adapter over a list of items.
package zlc.season.practicalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T extends ItemType> extends RecyclerView.Adapter<AbstractViewHolder> {
    private final List<T> data = new ArrayList<T>();

    protected abstract AbstractViewHolder onNewCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onNewBindViewHolder(AbstractViewHolder holder, int position);

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onNewCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        onNewBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).itemType();
    }

    public T get(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void addAll(List<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }
}
