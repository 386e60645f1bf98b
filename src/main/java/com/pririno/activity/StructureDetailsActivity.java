/*
 * Shows one staff member's details from the StructureBean passed as the "data" extra, and lets the
 * user dial the listed number. initView fills seven text views. setClick makes only the phone row
 * clickable, and a tap requests CALL_PHONE before opening the dialer.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.bean.StructureBean;
import com.pririno.utils.MPermissionUtils;

public class StructureDetailsActivity extends BaseActivity {
private TextView []text = new TextView[7];
    /**
     * Order matters: textId[i] fills text[i], so name is 0, phone 1 and induction time 6, as
     * initView expects.
     */
    private int textId[] = new int[]{R.id.name,R.id.tel,R.id.position,R.id.department,R.id.number,R.id.address_position,R.id.time};
    private Intent intent;
    private StructureBean data;
    @Override
    protected void initView() {
        addView(R.layout.activity_structure_details);
        intent = getIntent();
        data = (StructureBean) intent.getSerializableExtra("data");
        setTitle("");
        for (int i=0;i<textId.length;i++){
            text[i] = (TextView) findViewById(textId[i]);
        }
        text[0].setText(data.getName());
        text[1].setText(data.getEffective_mobile());
        text[2].setText(data.getTitle());
        text[3].setText(data.getDepartment_name());
        text[4].setText(data.getWork_number());
        // Province and city share one view, separated by a space.
        text[5].setText(data.getWorking_province()+" "+data.getWorking_city());
        text[6].setText(data.getInduction_time());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        text[1].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tel:
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.CALL_PHONE}, new MPermissionUtils.OnPermissionListener() {

                    @Override
                    public void onPermissionGranted() {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getEffective_mobile()));
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
                break;
        }
    }
}
