/*
 * Shows one rule's consultation letter, built from a RulesRegulation passed as the "data" extra:
 * its name, time and a list bound through MakingRulesAdapter. Tapping the header opens
 * RulesDetailsActivity with the rule name, url and type 0. The submit button opens
 * OpinionSheetActivity with the rule id, unless the FinishSign preferences say feedback was
 * already given. That flag is re-read in onResume, so returning from the opinion sheet picks up a
 * newly saved value.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.adapter.MakingRulesAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.RulesRegulation;

/**
 * 制定规章制度
 */
public class MakingRulesActivity extends BaseActivity {

    private ListView lv2;

    private MakingRulesAdapter adapter;

    /**
     * Required extra. initView dereferences it right away.
     */
    private RulesRegulation data;

    private TextView pdf_view;

    private Button submit;

    /**
     * Cleared in onDestroy only when it still points at the instance being destroyed, so a newer
     * screen keeps its reference.
     */
    public static MakingRulesActivity instance;

    private TextView time;
    private RelativeLayout relativeLayout;


    /**
     * 类型 0-未填写反馈，1-已填写反馈
     */
    private int type;

    private int data_type;


    @Override
    protected void initView() {
        addView(R.layout.activity_making_rules);
        setTitle("详情");
        data = (RulesRegulation) getIntent().getSerializableExtra("data");
        BaseApplication.getInstance().addActivity(this);
        submit = (Button) findViewById(R.id.submit);
        instance = this;
        pdf_view = (TextView) findViewById(R.id.title);
        relativeLayout = (RelativeLayout) findViewById(R.id.llss);
        time = (TextView) findViewById(R.id.time);
        lv2 = (ListView) findViewById(R.id.person_list_lv);
        time.setText(data.getMake_time());
        // The header text is the rule name followed by a fixed suffix.
        pdf_view.setText(data.getRule_name() + "-征询意见函");
        adapter = new MakingRulesAdapter(data.getList(), context);
        lv2.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only 0 and 1 are handled, so any other stored value makes the button do nothing.
                if (type == 0) {
                    Intent intent = new Intent(MakingRulesActivity.this, OpinionSheetActivity.class);
                    intent.putExtra("rule_id", data.getRule_id());
                    startActivity(intent);
                }
                if (type == 1) {
                    showToast("您已填写征询意见");
                }
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RulesDetailsActivity.class);
                intent.putExtra("name", data.getRule_name());
                intent.putExtra("url", data.getRule_url());
                // Passes type 0 to RulesDetailsActivity.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences finishSign = getSharedPreferences("FinishSign", MODE_PRIVATE);
        // Reads one shared "type" key, not a per-rule key, and defaults to 0 (not yet filled) when
        // it is absent.
        type = finishSign.getInt("type", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
