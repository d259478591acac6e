/*
 * Pairs a download record with a Disposable for a list whose item type is always 0.
 */
package com.lannetix.entity;

import io.reactivex.disposables.Disposable;

import zlc.season.practicalrecyclerview.ItemType;

public class DownloadItem implements ItemType {
    public zlc.season.rxdownload2.entity.DownloadRecord record;
    public Disposable disposable;

    @Override
    public int itemType() {
        return 0;
    }
}
