/*
 * Shows a list of strings in a plain dialog. The caller attaches the item listener through
 * getSonforum, which receives 0-based adapter positions, and then calls show. Tapping an item does
 * not close the dialog, so the listener has to call close itself.
 */
package com.lannetix.weibo.widght;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 文字列表选择框
 */
public class ListDialog {

    private Dialog dialog;
    private ListView listView;

    public ListDialog(Context context, List<String> items) {
        dialog = new Dialog(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        dialog.setContentView(listView);
        // Tapping outside the list dismisses the dialog with no callback.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        dialog.show();
    }

    /**
     * 设置条目点击
     */
    public void getSonforum(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void close() {
        dialog.dismiss();
    }
}
