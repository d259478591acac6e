/*
 * When run, writes true into the owning SelectableEmojiAdapter's selected list at the stored
 * position; it serves as an image-load success callback.
 */
package com.ixdetec.bqmmsdk.adapter;

class CheckRunnable implements Runnable {
    final SelectableEmojiAdapter owner;
	final int position;

    CheckRunnable(final SelectableEmojiAdapter owner, final int position) {
        this.owner = owner;
        this.position=position;
    }

    @Override
    public void run() {
        owner.selected.set(position, true);
    }
}
