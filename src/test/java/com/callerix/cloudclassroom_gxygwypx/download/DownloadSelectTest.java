/*
 * Drives DownloadSelectActivity against the server that the TestApp rule starts for each test.
 * load() fetches course data and flattens its manifest into items: each top-level entry, followed
 * by its children when is_child is 1. show() passes the course, a copy of items and position 0 to
 * the screen, which makes row positions match indexes in items. Each row tap and each status read
 * re-runs layout(). That lets main-looper work run and new binds show before views are read.
 * Download progress is checked through DownloadHelper.getScoDownloadStatus(sco id, user id).
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.X5ReadActivity;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadSelectTest {

    @Rule
    public TestApp app = new TestApp();

    private CourseBean course;
    /**
     * Starts empty for each test instance and is only added to by load(). Calling load() twice
     * would append a second copy.
     */
    private List<ScormBean> items = new ArrayList<>();
    private DownloadSelectActivity activity;
    private RecyclerView list;

    @Test
    public void downloadedDocumentOpensInTheReader() throws Exception {
        open(1);
        // 1004：文档（type 4）
        select(3);
        assertEquals("已选 1 项", text(R.id.tv_selected_count));
        activity.findViewById(R.id.tv_download).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the status of sco "1004" for user "1" until it reads 5. After that, the
                // row shows 已下载 and the selection count is back to 0.
                return DownloadHelper.getScoDownloadStatus("1004", "1") == 5;
            }
        });
        // A new DownloadTask for the same course and item gives the DownloadInfo whose file_path
        // the download wrote. The file must be under the app's files directory and contain the
        // item's sco_name.
        DownloadInfo info = new DownloadTask(course, items.get(3)).getInfos().get(0);
        File file = new File(info.file_path);
        assertTrue(file.getPath().startsWith(MyApplication.getAppContext().getFilesDir().getPath()));
        assertTrue(new Scanner(file, "UTF-8").useDelimiter("\\A").next().contains(items.get(3).sco_name));
        assertEquals("已下载", rowStatus(3));
        assertEquals("已选 0 项", text(R.id.tv_selected_count));

        Intent intent = new Intent(activity, X5ReadActivity.class).putExtra("file_path", info.file_path).putExtra("title", items.get(3).sco_name);
        X5ReadActivity reader = Robolectric.buildActivity(X5ReadActivity.class, intent).setup().get();
        assertEquals("file://" + file.getAbsolutePath(), shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(items.get(3).sco_name, ((TextView) reader.findViewById(R.id.tv_title_bar)).getText().toString());
    }

    @Test
    public void failedDownloadGoesBackToNotDownloaded() throws Exception {
        // The URL is changed between load() and show(), so the screen receives the item that
        // points at a missing file.
        load(1);
        items.get(0).url = app.server.getBaseUrl() + "files/course/1/missing.mp4";
        show();
        select(0);
        activity.findViewById(R.id.tv_download).performClick();
        // Right after the tap the status is 4. The test then waits for it to drop to 0, with an
        // empty row status and the row selectable again.
        assertEquals(4, DownloadHelper.getScoDownloadStatus("1001", "1"));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DownloadHelper.getScoDownloadStatus("1001", "1") == 0;
            }
        });
        assertEquals("", rowStatus(0));
        // 可以重新选择
        select(0);
        assertEquals("已选 1 项", text(R.id.tv_selected_count));
        assertTrue(activity.findViewById(R.id.tv_download).isEnabled());
    }

    @Test
    public void webPagesAndChapterRowsCannotBeSelected() throws Exception {
        open(1);
        select(2); // 1003：网页
        select(4); // 1005：章（is_child 1，无勾选框）
        assertEquals("已选 0 项", text(R.id.tv_selected_count));
        assertFalse(activity.findViewById(R.id.tv_download).isEnabled());
    }

    private void open(int courseId) throws Exception {
        load(courseId);
        show();
    }

    private void load(int courseId) throws Exception {
        String body;
        // Fetches the course for user_id 1 and keeps the first entry. Its manifest field is itself
        // a JSON string, parsed here into a list of ScormBean.
        try (InputStream in = new URL(app.server.getBaseUrl() + "api/course?user_id=1&course_id=" + courseId).openStream()) {
            body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        course = GsonUtil.getGson().fromJson(body, JsonCourseBean.class).course.get(0);
        List<ScormBean> manifest = GsonUtil.getGson().fromJson(course.manifest, new TypeToken<List<ScormBean>>() {
        }.getType());
        for (ScormBean scorm : manifest) {
            items.add(scorm);
            // Chapter entries stay in the list as their own row, followed directly by their
            // children. The row indexes used by select() depend on this order.
            if (scorm.is_child == 1) {
                items.addAll(scorm.children);
            }
        }
    }

    private void show() {
        Intent intent = new Intent(MyApplication.getAppContext(), DownloadSelectActivity.class)
                .putExtra("coursebean", course).putExtra("scorms", new ArrayList<>(items)).putExtra("position", 0);
        activity = Robolectric.buildActivity(DownloadSelectActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        layout();
    }

    /**
     * The tap goes to the row view. layout() then lets the click's effects bind before the next
     * read.
     */
    private void select(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout();
    }

    private String rowStatus(int position) {
        layout();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_download_status)).getText().toString();
    }

    /**
     * Idles the main looper first, so callbacks posted there (such as download answers) run before
     * the re-layout. measure(0, 0) passes UNSPECIFIED specs, so the list sizes to its content
     * before being laid out at 1080 by 4000.
     */
    private void layout() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
