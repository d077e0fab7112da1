/*
 * Shows one lecturer received as the LecturerBean extra, with name, position title, the detail
 * sections joined into one text and a rounded avatar. Their courses are then requested by lecturer
 * id and shown in a two-column grid, which is filled from the first recommend category of the
 * response.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.MainCourseAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JRecommend;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

/**
 * 讲师详情：讲师介绍和 TA 的课程
 */
public class LecturerDetailActivity extends BaseActivity {

    private LecturerBean lecturer;
    private MainCourseAdapter courseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_detail;
    }

    @Override
    public void initViewData() {
        // The key must match the one LecturerListActivity writes when a lecturer is tapped.
        lecturer = (LecturerBean) getIntent().getSerializableExtra("LecturerBean");
        tvTitleBar.setText(lecturer.lecturer_name);
        ((TextView) findViewById(R.id.tv_lecturer)).setText(lecturer.lecturer_name);
        ((TextView) findViewById(R.id.tv_lecturer_info)).setText(lecturer.position_title);
        StringBuilder details = new StringBuilder();
        // With no detail sections the details text stays empty.
        if (lecturer.details != null) {
            for (LecturerBean.DetailsBean detail : lecturer.details) {
                // Each section adds its title line then its content line; two sections give
                // "T1\nC1\nT2\nC2\n", and trim below removes the final newline.
                details.append(detail.title).append('\n').append(detail.content).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_lecturer_details)).setText(details.toString().trim());
        // The default picture is passed as both placeholder and fallback image, and all four
        // corners are rounded.
        ImageUtil.ImageLoader.loadRoundImage(lecturer.avatar, findViewById(R.id.iv_lecturer),
                R.mipmap.default_tearch, R.mipmap.default_tearch, 5, CornerStyle.CornerMode.ALL);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is turned off, so the grid does not start nested scrolls with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with no data and is filled when the course request succeeds.
        courseAdapter = new MainCourseAdapter(null, 1);
        recyclerView.setAdapter(courseAdapter);
        initRetrievingData();
    }

    // 讲师的课程
    @Override
    public void initRetrievingData() {
        showWaitingDialog();
        // The request uses code 1 and sends the lecturer's id as teacher_id.
        HttpClient.getInstance().request(1, RequestFactory.build(interfacesBean.teacher_course, "teacher_id", lecturer.id), this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        JRecommend recommend = GsonUtil.getGson().fromJson(result.body, JRecommend.class);
        // Only the course list of the first recommend category is shown.
        courseAdapter.setNewData(recommend.recommend_category.get(0).course);
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        showError(result.message);
    }
}
