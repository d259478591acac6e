// Stand-in for PracticalRecyclerView (zlc.season.practicalrecyclerview, not served by any registry): e is the obfuscated
// ItemType, the view type of a list item.
package zlc.season.practicalrecyclerview;

public interface e {
    int itemType();
}
