/*
 * Lists the download records stored in the local database and shows them in a ListView. When the
 * view is created, a progress dialog is shown and initData runs on the main thread. initData reads
 * every row of the "xiazai" table through SqlData, turns each row into a SqlDatas item and hands
 * the list to DownloadAdapter. The dialog is dismissed once the read finishes, so it only covers
 * that synchronous load.
 */
package com.lannetix.home.fragment;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannetix.data.SqlData;
import com.lannetix.entity.SqlDatas;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadIsFragment extends Fragment{
    private List<SqlDatas> list = new ArrayList<>();
    private ListView listView;
    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so the layout gets no container
        // layout params.
        View view = View.inflate(BaseApplinaction.context(), R.layout.fragment_collection_content,null);
        dialog = new ProgressDialog(getActivity());
        dialog.show();
        dialog.setMessage("正在加载中...");
        listView = (ListView) view.findViewById(R.id.collection_content_listview);
        initData();
        return view;
    }

    private void initData() {
        SqlData data = new SqlData(getActivity());
        // The read runs on the calling thread, so with a large table the view is returned only
        // after all rows are loaded.
        SQLiteDatabase db = data.getReadableDatabase();      //数据库
        String sql = "select * from xiazai";
        Cursor cursor = db.rawQuery(sql, null);    //映射查询结果
        // A select * result has at least one column even when it has no rows, so an empty table
        // still reaches the adapter with an empty list.
        if(cursor.getColumnCount()!=0) {
            while (cursor.moveToNext()) {    //循环映射读取数据
                String name = cursor.getString(
                        cursor.getColumnIndex("name"));
                String img = cursor.getString(
                        cursor.getColumnIndex("img"));
                String file = cursor.getString(
                        cursor.getColumnIndex("file"));
                int size = cursor.getInt(
                        cursor.getColumnIndex("size"));

                int progss = cursor.getInt(
                        cursor.getColumnIndex("progress"));


                // The two int columns are passed in order: size, then progress.
                SqlDatas datas = new SqlDatas(name, img, file, size,progss);
                list.add(datas);
            }
            DownloadAdapter adapter = new DownloadAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        }
        dialog.dismiss();

    }

}
