/*
 * Settings screen with one switch. Its initial state comes from sharedPreUtil.isMobileAllowed(),
 * and every toggle is written back at once under the key mobile_play.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 设置：是否允许移动网络播放（mobile_play）
 */
public class SetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.title_set);
        Switch swMobilePlay = findViewById(R.id.sw_mobile_play);
        // Set before the listener is attached, so restoring the saved state doesn't trigger a
        // write.
        swMobilePlay.setChecked(sharedPreUtil.isMobileAllowed());
        swMobilePlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreUtil.put("mobile_play", isChecked);
            }
        });
    }
}
