/*
 * Lists the reviews of the product whose id arrives in the launching Intent's extras, fetched by
 * GET as soon as the screen opens. The body is parsed with fastjson into EvaluateDetailEntity.
 * Each review becomes one "name：content" row in a plain ArrayAdapter. The evaluates field holds
 * the same reviews in row order, and the item click maps a tapped row back to one and passes it to
 * EvaluateDetailActivity. The response is used whatever its "code" header says.
 */
package com.lannetix.mall.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityEvaluateListBinding;
import com.lannetix.mall.entity.EvaluateDetailEntity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 商品评价列表（"productId"）：每条为评价人与内容，点开看评价详情
 */
public class EvaluateListActivity extends BaseActivity implements View.OnClickListener {

    private ActivityEvaluateListBinding binding;
    /**
     * Reviews in row order. A successful parse replaces the whole list, and the click handler
     * reads it, so rows and entries must stay aligned.
     */
    private List<EvaluateDetailEntity.ListBean> evaluates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_evaluate_list);
        binding.titleBar.setTitle("商品评价");
        binding.titleBar.setLeftLayoutClickListener(this);
        binding.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row 1 maps to evaluates[0] and row 2 to evaluates[1]. The whole review goes over
            // under "evaluate", the key EvaluateDetailActivity reads.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header takes position 0
                startActivity(new Intent(EvaluateListActivity.this, EvaluateDetailActivity.class)
                        .putExtra("evaluate", evaluates.get(position - 1)));
            }
        });
        // The id is read untyped through get, so the caller may have put it as a number or as
        // text.
        loadEvaluates(getIntent().getExtras().get("productId"));
    }

    private void loadEvaluates(Object productId) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns the value into text. A missing id becomes "null".
        params.put("productId", "" + productId);
        HWOkHttpUtil.get("https://mall.shop.example/evaluation/selectEvaluationByProductId", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                EvaluateDetailEntity entity = JSON.parseObject(response, EvaluateDetailEntity.class);
                // A null parse or a missing list keeps the previous reviews, and the rows are
                // rebuilt from them. On the first load that list is empty.
                if (entity != null && entity.getList() != null) {
                    evaluates = entity.getList();
                }
                List<String> rows = new ArrayList<>();
                for (EvaluateDetailEntity.ListBean evaluate : evaluates) {
                    rows.add(evaluate.getUserName() + "：" + evaluate.getContent());
                }
                // Every response replaces the adapter with a new one.
                binding.lv.setAdapter(new ArrayAdapter<>(EvaluateListActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
