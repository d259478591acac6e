package com.lannetix.callback;

/**
 * Tells the list that the collection state of the row at item changed.
 */
public interface CollectionCallback {
    /**
     * Implementers should redraw the row at item after its collection state changes.
     */
    void isCollection(int item);
}
