/*
 * Shows one class. The clazz extra seeds the title, then a detail request replaces it with the
 * server's copy. That response fills the info views, posts the class as a sticky ClassDetailEvent
 * and adds the class-course fragment. Each return to this screen through onRestart uploads all
 * locally stored ScormStudy rows of the current user and posts the server's reply as a
 * CourseListUpdateEvent. The sticky event is removed in callDestroy so it does not outlive the
 * screen.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.fragment.ClassCourseExpandableFragment;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.callerix.cloudclassroom_gxygwypx.util.event.PlayerEvents;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import org.litepal.LitePal;

import java.util.List;

/**
 * 班级详情：班级信息和班级课程；从课程返回时同步学习记录
 */
public class ClassDetailActivity extends BaseActivity {

    /**
     * These codes route the two kinds of responses in onNetSuccess and onNetError.
     */
    private static final int CODE_DETAIL = 0x101;
    private static final int CODE_SYNC = 0x102;

    private ClazzBean clazz;
    private TextView tvClassName;
    private TextView tvClassTime;
    private TextView tvClassSite;

    public static void start(Context context, ClazzBean clazz) {
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra("clazz", clazz);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    public void initViewData() {
        clazz = (ClazzBean) getIntent().getSerializableExtra("clazz");
        tvClassName = findViewById(R.id.tv_class_name);
        tvClassTime = findViewById(R.id.tv_class_time);
        tvClassSite = findViewById(R.id.tv_class_site);
        // Shows the list copy's name until the detail response arrives and showClass overwrites
        // it.
        tvTitleBar.setText(clazz.class_name);
        // 右上角进入班级相册
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.iv_class_photo);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotos();
            }
        });
        initRetrievingData();
    }

    // 班级列表只带了部分字段，详情（类型、报名状态）以接口为准
    @Override
    public void initRetrievingData() {
        showWaitingDialog();
        // Only the class id is sent; every other field of clazz is replaced when the response
        // arrives.
        HttpClient.getInstance().request(CODE_DETAIL, RequestFactory.build(interfacesBean.clazz_detail, "clazz_id", clazz.id), this);
    }

    void openPhotos() {
        PhotoActivity.start(this, clazz.id);
    }

    // 从课程详情返回：上传本地学习记录，结果交给课程列表
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads every study row of the current user from LitePal and sends them as one JSON array
        // in the study parameter; with no rows the request still goes out with an empty array.
        List<ScormStudy> studies = LitePal.where("user_id = ?", MyApplication.getCurrentUserId()).find(ScormStudy.class);
        HttpClient.getInstance().request(CODE_SYNC, RequestFactory.build(interfacesBean.study_sync,
                "study", GsonUtil.getGson().toJson(studies)), this);
    }

    void showClass() {
        tvTitleBar.setText(clazz.class_name);
        tvClassName.setText(clazz.class_name);
        tvClassTime.setText(TextHelper.formatString(R.string.tv_class_time, clazz.start_date, clazz.end_date));
        tvClassSite.setText(clazz.site_name);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        if (result.requestCode == CODE_DETAIL) {
            // Takes the first entry of the response's clazz list, which must be non-empty.
            clazz = GsonUtil.getGson().fromJson(result.body, JClazzBean.class).clazz.get(0);
            showClass();
            // Sticky so that subscribers which register after this post still receive the class.
            EventBusHelper.bus.postSticky(new PlayerEvents.ClassDetailEvent(clazz));
            ClassCourseExpandableFragment fragment = new ClassCourseExpandableFragment();
            Bundle args = new Bundle();
            // The fragment gets the refreshed clazz through its arguments, under the key bean.
            args.putSerializable("bean", clazz);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_class_course, fragment).commit();
        } else if (result.requestCode == CODE_SYNC) {
            EventBusHelper.bus.post(new PlayerEvents.CourseListUpdateEvent(
                    GsonUtil.getGson().fromJson(result.body, JsonCourseSyncBean.class)));
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        // A failed sync shows nothing; only a failed detail load shows the error view.
        if (result.requestCode == CODE_DETAIL) {
            showError(result.message);
        }
    }

    @Override
    public void callDestroy() {
        // Clearing the sticky event keeps a later screen from receiving this class.
        EventBusHelper.bus.removeStickyEvent(PlayerEvents.ClassDetailEvent.class);
        super.callDestroy();
    }
}
