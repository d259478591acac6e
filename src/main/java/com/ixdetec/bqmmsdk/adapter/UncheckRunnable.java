/*
 * When run, writes false into the owning SelectableEmojiAdapter's selected list at the stored
 * position; it serves as an image-load failure callback.
 */
package com.ixdetec.bqmmsdk.adapter;

class UncheckRunnable implements Runnable {
    final SelectableEmojiAdapter owner;
	final int position;

    UncheckRunnable(final SelectableEmojiAdapter owner, final int position) {
        this.owner = owner;
        this.position=position;
    }

    @Override
    public void run() {
        owner.selected.set(position, false);
    }
}
