/*
 * Robolectric tests that drive CourseDetailActivity against the server held by the TestApp rule
 * and check what the screen shows and plays. A typical test signs a user in, registers fake media
 * for the course's item addresses with media(), and opens the activity with open(). It then taps
 * views through click(), which runs the main looper for 100 ms afterwards, and compares the screen
 * with the course that fetch() reads straight from the server, or with ScormStudy rows that
 * study() and stored() write and read in LitePal. The controller and activity fields are shared
 * between open(), openOffline(), the tests and tearDown. setUp reports a connected Wi-Fi network
 * before every test.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadHelper;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadTask;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.PrefsManager;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /**
     * The rule supplies the server whose base URL fetch builds its request from.
     */
    @Rule
    public TestApp app = new TestApp();

    /**
     * Set by open, openOffline or a test itself; tearDown finishes whatever is left here, so a
     * test that destroys the activity on its own must clear this to avoid a second destroy.
     */
    private ActivityController<CourseDetailActivity> controller;
    private CourseDetailActivity activity;

    @Before
    public void setUp() {
        // Reports a connected Wi-Fi network; openOffline swaps this for null during setup and then
        // restores it.
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Tests that never build an activity leave controller null and need no teardown.
        if (controller != null) {
            // Runs posted main-thread work before the lifecycle is wound down.
            idle();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void opensByIdShowsCatalogueAndPlaysFirstItem() throws Exception {
        signInAs("2"); // 已加入课程 1，没有学习记录
        // Every address of every item gets 60-second media info, so the shadow player can prepare
        // whichever one is chosen.
        List<ScormBean> items = media(1);
        // EventBus subscriber exceptions raised while the activity opens are collected here; the
        // list must stay empty.
        Failures failures = new Failures();
        EventBusHelper.register(failures);
        open(1);
        EventBusHelper.unregister(failures);
        assertTrue(failures.events.isEmpty());
        assertEquals(View.VISIBLE, activity.playerFragment.getView().findViewById(R.id.rl_play).getVisibility());
        RecyclerView catalogue = activity.findViewById(R.id.page_content).findViewById(R.id.recyclerView);
        assertEquals(items.size(), catalogue.getAdapter().getItemCount());
        // The pager opens on page index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.page_content)).getCurrentItem());

        // Tapping the cover's play image starts item 0 and loads its url into the player.
        click(activity.playerFragment.getView().findViewById(R.id.img_backgroup_play));
        assertEquals(0, activity.playerFragment.getCurrentIndex());
        assertEquals(items.get(0).url, activity.playerFragment.player.getPlayPath());
        assertTrue(activity.playerFragment.player.isPlaying());
    }

    @Test
    public void fullWindowFillsTheWindowAndPortraitRestoresThePlayerHeight() throws Exception {
        media(1);
        open(1);
        View player = activity.findViewById(R.id.rl_fragment);
        // The first tap makes the player area as tall as its parent; the second sets it back to
        // the player_height dimension.
        click(activity.playerFragment.getView().findViewById(R.id.img_fullwindow));
        assertEquals(((View) player.getParent()).getHeight(), player.getHeight());
        click(activity.playerFragment.getView().findViewById(R.id.img_fullwindow));
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.player_height), player.getHeight());
    }

    @Test
    public void joiningTurnsJoinIntoComment() throws Exception {
        media(5);
        open(5);
        final TextView join = activity.findViewById(R.id.tv_join);
        // Before joining, the button shows the join text.
        assertEquals(activity.getString(R.string.btn_join_course), join.getText().toString());
        click(join);
        // Joining goes through the server, so the test polls until the label turns into the
        // comment text.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return join.getText().toString().equals(activity.getString(R.string.detail_comment));
            }
        });
        // A non-zero user_course_id in the server's record shows that the join was stored.
        assertTrue(fetch(5).user_course_id != 0);
        assertFalse(activity.playerFragment.player.isPlaying());
        // Once the user has joined, the same button starts CommentActivity.
        click(join);
        assertEquals(CommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introTabShowsTheIntroduction() throws Exception {
        media(5);
        open(5);
        // The intro tab shows the introduction exactly as the server returns it.
        assertEquals(fetch(5).introduction, ((TextView) activity.findViewById(R.id.tv_introduction)).getText().toString());
    }

    @Test
    public void favouriteTogglesAndBack() throws Exception {
        media(1);
        open(1); // 用户 1 已收藏课程 1
        assertEquals(R.mipmap.iv_favorite, logo());
        // Each toggle goes through the server: waitFor polls the logo's resource id, then fetch
        // confirms is_favorite on the server side.
        click(activity.findViewById(R.id.iv_favorite));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logo() == R.mipmap.iv_unfavorite;
            }
        });
        assertEquals(0, fetch(1).is_favorite);
        click(activity.findViewById(R.id.iv_favorite));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logo() == R.mipmap.iv_favorite;
            }
        });
        assertEquals(1, fetch(1).is_favorite);
    }

    @Test
    public void nextAndPreviousSkipParentRowsAndOtherTypes() throws Exception {
        signInAs("2");
        List<ScormBean> items = media(1);
        open(1);
        click(activity.playerFragment.getView().findViewById(R.id.img_backgroup_play));
        // 0 视频, 1 音频, 2 网页, 3 文档, 4 章（有子条目）, 5 视频, 6 音频（type 5）, 7 音频
        int[] next = {1, 5, 7, 7};
        // Starting from item 0, Next lands on 1, then 5, then 7, passing over 2, 3, 4 and 6, and
        // stays on 7 once there is no later playable item.
        for (int expected : next) {
            click(activity.findViewById(R.id.ivNext));
            assertEquals(expected, activity.playerFragment.getCurrentIndex());
            // The player's path must follow the index, so every step really loads that item's url.
            assertEquals(items.get(expected).url, activity.playerFragment.player.getPlayPath());
        }
        // Previous walks back over the same items and stays on 0 at the start.
        int[] previous = {5, 1, 0, 0};
        for (int expected : previous) {
            click(activity.findViewById(R.id.ivLast));
            assertEquals(expected, activity.playerFragment.getCurrentIndex());
            assertEquals(items.get(expected).url, activity.playerFragment.player.getPlayPath());
        }
        assertTrue(activity.playerFragment.player.isPlaying());
    }

    @Test
    @Config(shadows = SpeedMediaPlayer.class)
    public void chosenSpeedIsKeptForTheNextItem() throws Exception {
        signInAs("2");
        media(1);
        open(1);
        click(activity.playerFragment.getView().findViewById(R.id.img_backgroup_play));
        click(activity.findViewById(R.id.rl_audio_layout).findViewById(R.id.tv_multiple));
        // The speed choices are listed in rl_list inside the most recent popup window.
        RecyclerView speeds = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_list);
        click(row(speeds, 3)); // 0.75X
        click(activity.findViewById(R.id.ivNext));
        // The shadow sets speed back to 1 on _reset, so 0.75 here means the activity applied the
        // chosen speed again for the next item.
        assertEquals(0.75f, ((SpeedMediaPlayer) Shadow.extract(activity.playerFragment.player.getMediaPlayer())).speed, 0);
    }

    @Test
    public void notificationShowsPauseFromTheMomentPlaybackIsAskedFor() throws Exception {
        signInAs("2");
        media(1);
        open(1);
        click(activity.findViewById(R.id.iv_audio_play)); // 音频面板：播放当前条目
        notificationButton(2); // 暂停
        // Reads the play button image of the notification with id 18.
        assertEquals(R.mipmap.audio_play_notification, notificationPlayIcon());
        notificationButton(2); // 继续：重新设置播放地址
        // After resuming, the player plays and the notification shows the pause icon.
        assertTrue(activity.playerFragment.player.isPlaying());
        assertEquals(R.mipmap.audio_pause_notification, notificationPlayIcon());
    }

    @Test
    public void documentOpensInTheReaderOnceDownloaded() throws Exception {
        signInAs("2");
        final List<ScormBean> items = media(1);
        open(1);
        RecyclerView catalogue = activity.findViewById(R.id.page_content).findViewById(R.id.recyclerView);
        // 3 文档：未下载时只提示，不打开阅读页
        click(row(catalogue, 3));
        // Undownloaded documents start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Runs a real DownloadTask for item 3 and polls until DownloadHelper reports status 5 for
        // it.
        new DownloadTask(fetch(1), items.get(3)).start();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DownloadHelper.getScoDownloadStatus(items.get(3).sco_id, "1") == 5;
            }
        });
        click(row(catalogue, 3));
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScormX5ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives the file_path of the task's first info.
        assertEquals(new DownloadTask(fetch(1), items.get(3)).getInfos().get(0).file_path, reader.getStringExtra("file_path"));
        // 打开即记为该课程已学完的条目
        Robolectric.buildActivity(ScormX5ReaderActivity.class, reader).setup();
        // Building the reader from the started intent stores scorm_status 1 for the item.
        assertEquals(1, stored(items.get(3).sco_id).scorm_status);
    }

    @Test
    public void webItemShowsItsNameAndIsRecordedAsStudied() throws Exception {
        signInAs("2");
        List<ScormBean> items = media(1);
        open(1);
        click(row(activity.findViewById(R.id.page_content).findViewById(R.id.recyclerView), 2));
        // Item 2 is the web item; its page is built from the intent the detail screen started.
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(items.get(2).sco_name, ((TextView) web.findViewById(R.id.tv_title_bar)).getText().toString());
        // Showing the page is enough to store the item as studied.
        assertEquals(1, stored(items.get(2).sco_id).scorm_status);
    }

    @Test
    public void studySyncKeepsOnlyLaterRecords() throws Exception {
        media(1);
        // 服务器：1001 最后学习 2019-05-06 10:20:00（已完成，300 秒），1002 为 2019-05-06 10:35:00
        study("1001", "2019-05-01 08:00:00", 10);
        study("1002", "2019-06-01 08:00:00", 20);
        open(1);
        // 1001 takes the server's later time, location and status.
        ScormStudy older = stored("1001");
        assertEquals("2019-05-06 10:20:00", older.last_learn_time);
        assertEquals(300, older.lesson_location);
        assertEquals(1, older.scorm_status);
        // 1002 keeps its own values because its local time is the later one.
        ScormStudy newer = stored("1002");
        assertEquals("2019-06-01 08:00:00", newer.last_learn_time);
        assertEquals(20, newer.lesson_location);
        assertEquals(0, newer.scorm_status);
    }

    @Test
    public void courseIdZeroShowsNoCourse() {
        CourseDetailActivity.notificationManager = null; // 还没有打开过课程
        // The extra is course_id 0 and no course object is given.
        controller = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", 0)).setup();
        activity = controller.get();
        idle();
        // The state view takes the place of the course content.
        TextView state = activity.findViewById(R.id.tv_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(activity.getString(R.string.tv_no_data), state.getText().toString());
        // Restarting after stop, with no course loaded, must not fail.
        controller.pause().stop().restart();
    }

    @Test
    public void aReloadingIntentKeepsOneButtonReceiver() throws Exception {
        media(1);
        open(1);
        // Delivers a new intent for the same course id to the running activity.
        controller.newIntent(new Intent(MyApplication.getAppContext(), CourseDetailActivity.class).putExtra("course_id", 1));
        TestApp.settle();
        // Exactly one receiver must answer the notification's intent_action broadcast after the
        // reload.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("intent_action")).size());
    }

    @Test
    public void beforeAnItemIsChosenBothPlayButtonsStartTheFirstItem() throws Exception {
        signInAs("2");
        List<ScormBean> items = media(1);
        CourseBean course = fetch(1);
        // Each pass builds a fresh offline instance and destroys it, so the two runs share no
        // activity; controller is cleared after the loop so tearDown does not destroy it again.
        for (boolean audioPanel : new boolean[]{false, true}) {
            openOffline(course);
            if (audioPanel) { // 音频面板里的播放键
                // Opens the audio panel, then presses its play/pause key.
                click(activity.findViewById(R.id.iv_audio_play));
                click(activity.findViewById(R.id.ivPlayOrPause));
            } else {
                click(activity.playerFragment.getView().findViewById(R.id.img_backgroup_play));
            }
            assertEquals(0, activity.playerFragment.getCurrentIndex());
            assertEquals(items.get(0).url, activity.playerFragment.player.getPlayPath());
            controller.pause().stop().destroy();
        }
        controller = null;
    }

    /** Opens the course while offline: the player is not yet there when the course's item is chosen. */
    private void openOffline(CourseBean course) {
        // Keeps the current Wi-Fi info so that only the activity's setup runs offline.
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // Passes the whole course object under "course" instead of a course_id.
        Intent intent = new Intent(MyApplication.getAppContext(), CourseDetailActivity.class).putExtra("course", course);
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        activity = controller.get();
        idle();
        shadowOf(manager).setActiveNetworkInfo(wifi);
    }

    // EventBus 只能调用公开类中的订阅方法
    public static class Failures {
        /**
         * Filled only while registered; the test reads it after unregistering.
         */
        final List<SubscriberExceptionEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            events.add(event);
        }
    }

    /**
     * Builds the activity from course_id, then polls until the top TabLayout has four tabs, which
     * the tests take as the sign that loading finished; the last idle runs whatever that load
     * posted.
     */
    private void open(int courseId) throws Exception {
        Intent intent = new Intent(MyApplication.getAppContext(), CourseDetailActivity.class).putExtra("course_id", courseId);
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        activity = controller.get();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tl_top_indicator)).getTabCount() == 4;
            }
        });
        idle();
    }

    /**
     * Lays the list out at 1080 by 4000 pixels so the row at the requested position is bound;
     * findViewHolderForAdapterPosition gives null for rows that are not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Advances the main looper by 100 ms, so delayed posts due within that window run too, not
     * only those ready now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Stands in for a tap on a notification button by broadcasting intent_action with ButtonId;
     * the tests use 2 for play/pause.
     */
    private void notificationButton(int buttonId) {
        activity.sendBroadcast(new Intent("intent_action").putExtra("ButtonId", buttonId));
        idle();
    }

    /**
     * Inflates the RemoteViews of notification 18 and returns the resource the play button's
     * drawable was created from.
     */
    private int notificationPlayIcon() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        View view = shadowOf(manager).getNotification(18).contentView.apply(activity.getApplicationContext(), null);
        return shadowOf(((ImageView) view.findViewById(R.id.iv_audio_play)).getDrawable()).getCreatedFromResId();
    }

    private int logo() {
        // Resource id that the favourite logo's drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_favorite_logo)).getDrawable()).getCreatedFromResId();
    }

    private static void signInAs(String userId) {
        // Replaces the stored userbean preference so the given id becomes the current user.
        PrefsManager.getInstance().putString("userbean", "{\"user_id\":\"" + userId + "\",\"avatar\":\"\"}");
    }

    private CourseBean fetch(int courseId) throws Exception {
        String body;
        // Queries the server with the current user id, so per-user fields such as is_favorite and
        // user_course_id belong to that user.
        try (InputStream in = new URL(app.server.getBaseUrl() + "api/course?user_id=" + MyApplication.getCurrentUserId() + "&course_id=" + courseId).openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token.
            body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        return GsonUtil.getGson().fromJson(body, JsonCourseBean.class).course.get(0);
    }

    /** The course's flattened items; the player's media info for each of their addresses. */
    private List<ScormBean> media(int courseId) throws Exception {
        // The manifest is a JSON string; it is parsed into the top-level items, and each parent's
        // children are added right after it, giving the flat order the catalogue indexes use.
        List<ScormBean> manifest = GsonUtil.getGson().fromJson(fetch(courseId).manifest, new TypeToken<List<ScormBean>>() {
        }.getType());
        List<ScormBean> items = new ArrayList<>();
        for (ScormBean scorm : manifest) {
            items.add(scorm);
            if (scorm.is_child == 1) {
                items.addAll(scorm.children);
            }
        }
        // Registers url, url_fluent, url_HD and mp3 alike, skipping null or empty ones, each as
        // 60000 ms media.
        for (ScormBean scorm : items) {
            for (String url : new String[]{scorm.url, scorm.url_fluent, scorm.url_HD, scorm.mp3}) {
                if (url != null && !url.isEmpty()) {
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
                }
            }
        }
        return items;
    }

    private static void study(String scoId, String lastLearnTime, int location) {
        // Saves a local study record for course 1 and the rule's USER_ID.
        ScormStudy study = new ScormStudy();
        study.user_id = Integer.parseInt(TestApp.USER_ID);
        study.course_id = 1;
        study.sco_id = scoId;
        study.last_learn_time = lastLearnTime;
        study.lesson_location = location;
        study.save();
    }

    private static ScormStudy stored(String scoId) {
        // Matches on sco_id and course 1 only, whatever the user.
        return LitePal.where("sco_id = ? and course_id = ?", scoId, "1").findFirst(ScormStudy.class);
    }

    /** The platform's player keeps a speed until reset; Robolectric's does not keep one at all. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Stays 1 until setPlaybackParams is called, and goes back to 1 on reset.
         */
        float speed = 1;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }

        @Implementation
        @Override
        protected void _reset() {
            // Keeps the base shadow's own reset handling before clearing the speed.
            super._reset();
            speed = 1;
        }
    }
}
