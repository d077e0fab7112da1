/*
 * Lists a course's catalogue, flattened from its manifest JSON, in a SelectDownloadAdapter that
 * gets the current position and mode. Tapping a playable row posts a sticky ItemChangeEvent, and
 * the fragment subscribes to the same event to move its own current position, so a tap returns to
 * it through the bus. In mode 0, with a chosen course, a download button opens
 * DownloadSelectActivity with the same flat list.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtil;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.callerix.cloudclassroom_gxygwypx.util.event.PlayerEvents.ItemChangeEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录页：点击条目播放；mode 0 为详情页签（可下载），3 为音频面板
 */
public class CourseCatalogFragment extends BaseFragment {

    private CourseBean course;
    private int mode;
    private int currentIndex;
    private List<ScormBean> scormList = new ArrayList<>();
    private SelectDownloadAdapter adapter;

    /**
     * The keys "course", "position" and "mode" must match those read back in initViewData.
     */
    public static CourseCatalogFragment newInstance(CourseBean course, int currentIndex, int mode) {
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        Bundle args = new Bundle();
        args.putSerializable("course", course);
        args.putInt("position", currentIndex);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    public void initViewData() {
        // Arguments exist only when the fragment was made through newInstance.
        course = (CourseBean) getArguments().getSerializable("course");
        mode = getArguments().getInt("mode");
        currentIndex = getArguments().getInt("position");
        // 与播放器相同的扁平目录，位置一致
        List<ScormBean> beans = GsonUtil.getGson().fromJson(course.manifest, new TypeToken<List<ScormBean>>() {
        }.getType());
        // Each top-level entry is followed by its direct children when is_child is 1, one level
        // deep; a manifest of A (children B, C) then D becomes A, B, C, D, so D sits at position
        // 3, the same index the player uses.
        for (ScormBean bean : beans) {
            scormList.add(bean);
            if (bean.is_child == 1) {
                scormList.addAll(bean.children);
            }
        }
        RecyclerView recyclerView = getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectDownloadAdapter(R.layout.item_child_group, scormList, mode, currentIndex, course);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A course with user_course_id 0 is not playable here; the tap only shows a toast.
                if (course.user_course_id == 0) {
                    ToastUtil.show(getString(R.string.prompt_course_please_choose));
                    return;
                }
                // Rows with is_child 0 post the event, while group rows ignore taps. The event is
                // sticky, so a subscriber registering later can still receive the last position.
                if (scormList.get(position).is_child == 0) {
                    EventBusHelper.bus.postSticky(new ItemChangeEvent(position, true));
                }
            }
        });
        View tvDownload = getContentView().findViewById(R.id.tv_download);
        // The button shows only in mode 0 with a non-zero user_course_id, matching the click guard
        // above.
        tvDownload.setVisibility(mode == 0 && course.user_course_id != 0 ? View.VISIBLE : View.GONE);
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadSelectActivity.start(context, course, scormList, currentIndex);
            }
        });
        // Registered last, after the adapter exists, because onEvsItemChange uses it;
        // BaseFragment.onDestroyView unregisters.
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从下载页回来刷新下载状态
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvsItemChange(ItemChangeEvent event) {
        // Also runs for this fragment's own taps, since postSticky delivers to registered
        // subscribers right away.
        currentIndex = event.position;
        adapter.setCurrentPosition(currentIndex);
    }
}
