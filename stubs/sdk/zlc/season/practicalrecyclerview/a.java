// Stand-in for PracticalRecyclerView (zlc.season.practicalrecyclerview, not served by any registry): a is the obfuscated
// AbstractAdapter, a RecyclerView adapter over a list of items. Obfuscated: b(parent, viewType) = onNewCreateViewHolder,
// a(holder, position) = onNewBindViewHolder, a(int) = get.
package zlc.season.practicalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T extends e> extends RecyclerView.Adapter<b> {
    private final List<T> data = new ArrayList<T>();

    protected abstract b b(ViewGroup parent, int viewType);

    protected abstract void a(b holder, int position);

    @Override
    public b onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public void onBindViewHolder(b holder, int position) {
        a(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).itemType();
    }

    public T a(int position) {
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
