/*
 * Files a report by sending a chat message. onCreate lists six fixed reasons through
 * ReportItemAdapter. The submit button calls submit(), which takes the reason selected in the
 * adapter, builds a text from the "source" and "fuid" extras plus that reason, and sends it as a
 * Hyphenate text message to the "admin" account.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.adapter.ReportItemAdapter;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lannetix.entity.ReportTypeEntity;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报: the user picks a reason and the report of "fuid" (from "source") goes to the service
 * account.
 */
public class ReportActivity extends BaseActivity {
    private ReportItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_report);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("举报");
        titleBar.setRightText("提交");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        List<ReportTypeEntity> types = new ArrayList<ReportTypeEntity>();
        // The reasons are fixed here, and the last one, "其他", is the catch-all.
        for (String name : new String[]{"色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "违法信息", "其他"}) {
            types.add(new ReportTypeEntity(name));
        }
        adapter = new ReportItemAdapter(this, types);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    private void submit() {
        ReportTypeEntity type = adapter.getDes();
        // getDes() gives null while no reason is selected. Submitting then only shows a toast.
        if (type == null) {
            Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show();
            return;
        }
        String source = getIntent().getStringExtra("source");
        String fuid = getIntent().getStringExtra("fuid");
        // Empty extras are left out, and fuid gets a leading space only when present. For example,
        // source "bottle", fuid "1001" and the reason "广告骚扰" give "举报bottle 1001：广告骚扰". With
        // neither extra the text is "举报：广告骚扰".
        EMMessage message = EMMessage.createTxtSendMessage("举报" + (TextUtils.isEmpty(source) ? "" : source)
                + (TextUtils.isEmpty(fuid) ? "" : " " + fuid) + "：" + type.getName(), "admin");
        EMClient.getInstance().chatManager().sendMessage(message);
        // The toast and finish follow the send call directly. Nothing here waits for a delivery
        // result.
        Toast.makeText(this, "举报已提交", Toast.LENGTH_SHORT).show();
        finish();
    }
}
