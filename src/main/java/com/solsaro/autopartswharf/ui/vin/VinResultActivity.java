/*
 * Shows the VIN and car details passed in the intent. The confirm button sends back the same
 * intent's enquiryId with RESULT_OK and closes the screen.
 */
package com.solsaro.autopartswharf.ui.vin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.tenlanes.thinktank.R;

/**
 * 手工解码: 显示询价单的 VIN 和车型, 确认后把 enquiryId 回传, 询价页据此刷新
 */
public class VinResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_result);
        initBackBtn();
        ((TextView) findViewById(R.id.titleNameText)).setText("手工解码");
        final Intent intent = getIntent();
        // Any missing extra is concatenated as the text "null" under its label.
        String carInfo = "VIN：" + intent.getStringExtra("vin")
                + "\n车型：" + intent.getStringExtra("vehicleName")
                + "\n品牌：" + intent.getStringExtra("brandName")
                + "\n车系：" + intent.getStringExtra("seriesName")
                + "\n年款：" + intent.getStringExtra("modelYear")
                + "\n配置：" + intent.getStringExtra("modelCondition");
        ((TextView) findViewById(R.id.tv_car_info)).setText(carInfo);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            Intent result = new Intent();
            // Read as a long; when the extra is missing or not stored as a long, 0 is returned.
            result.putExtra("enquiryId", intent.getLongExtra("enquiryId", 0));
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
