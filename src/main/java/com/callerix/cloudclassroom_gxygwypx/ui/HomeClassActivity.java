/*
 * Hosts the class list fragment on its own screen. Once that fragment's view exists, it relabels
 * the fragment's own title bar with the class_title extra and shows a back arrow that leaves this
 * screen.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.fragment.CelaThematicClassFragment;

/**
 * 首页“更多班级”：与班级页相同的列表，标题取自 class_title
 */
public class HomeClassActivity extends BaseActivity {

    private CelaThematicClassFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_class;
    }

    @Override
    public void initViewData() {
        fragment = new CelaThematicClassFragment();
        // The commit is scheduled rather than run at once, so the fragment's view is read later in
        // onStart instead of here.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 列表页的视图此时已创建：它自带的标题栏换成首页传来的标题，并显示返回键
        View view = fragment.getView();
        ((TextView) view.findViewById(R.id.tv_title_bar)).setText(getIntent().getStringExtra("class_title"));
        View back = view.findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so it behaves like the system back key.
                onBackPressed();
            }
        });
    }
}
