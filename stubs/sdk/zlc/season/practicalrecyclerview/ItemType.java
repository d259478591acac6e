// Stand-in for PracticalRecyclerView (zlc.season.practicalrecyclerview, not served by any registry): ItemType,
// the view type of a list item.
package zlc.season.practicalrecyclerview;

public interface ItemType {
    int itemType();
}
