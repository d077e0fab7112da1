/*
 * Lets the user tick courseware items of one course and queue downloads for them. start packs the
 * course, a copy of the flat item list and the playing position into the intent, and initViewData
 * reads them back and hands them to SelectDownloadAdapter. That adapter holds the selection set
 * that updateSelectedCount and downloadSelected both read. Starting downloads empties the
 * selection and resets the counter, and download events arriving through EventBus redraw the list
 * on the main thread so each item's state stays current.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadTask;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课件条目下载
 */
public class DownloadSelectActivity extends BaseActivity {

    private CourseBean course;
    private SelectDownloadAdapter adapter;
    private TextView tvSelectedCount;
    private TextView tvDownload;

    // scorms：扁平的课件列表，position：当前播放的条目
    public static void start(Context context, CourseBean course, List<ScormBean> scorms, int position) {
        Intent intent = new Intent(context, DownloadSelectActivity.class);
        intent.putExtra("coursebean", course);
        // Wrapping the list in an ArrayList gives a Serializable extra whatever List type the
        // caller passes, and this screen works on its own copy.
        intent.putExtra("scorms", new ArrayList<>(scorms));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_select;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViewData() {
        // The extra keys here must match the ones written in start.
        course = (CourseBean) getIntent().getSerializableExtra("coursebean");
        List<ScormBean> scorms = (List<ScormBean>) getIntent().getSerializableExtra("scorms");
        tvTitleBar.setText(R.string.download_select_title);
        tvSelectedCount = findViewById(R.id.tv_selected_count);
        tvDownload = findViewById(R.id.tv_download);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The position becomes -1 when the activity was opened without the position extra.
        adapter = new SelectDownloadAdapter(R.layout.item_child_group, scorms, 1, getIntent().getIntExtra("position", -1), course);
        adapter.setActivity(this);
        recyclerView.setAdapter(adapter);
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSelected();
            }
        });
        // Runs once before any selection, so the counter starts at 0 and the download button
        // starts disabled.
        updateSelectedCount();
        // Registration comes after the adapter is built, because onDownloadChanged uses it as soon
        // as an event arrives.
        EventBusHelper.register(this);
    }

    public void updateSelectedCount() {
        int count = adapter.selectedItems.size();
        tvSelectedCount.setText(TextHelper.formatString(R.string.download_selected_count, count));
        // The button is enabled only while something is selected: 0 items gives a disabled button,
        // 1 or more an enabled one.
        tvDownload.setEnabled(count > 0);
    }

    void downloadSelected() {
        // Starts one DownloadTask per selected item, all for the same course.
        for (ScormBean scorm : adapter.selectedItems) {
            new DownloadTask(course, scorm).start();
        }
        // Clearing only after the loop avoids changing the selection while it is being iterated,
        // and it means a second tap cannot start the same items again.
        adapter.selectedItems.clear();
        updateSelectedCount();
        // A full redraw drops the check marks that the cleared selection no longer holds.
        adapter.notifyDataSetChanged();
    }

    // 下载状态变化，刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadChanged(DownloadInfo info) {
        // Redraws every row whichever item changed, since the event is not mapped to a position
        // here.
        adapter.notifyDataSetChanged();
    }
}
