/*
 * Shows one course: it reads the course from intent extras, refreshes it over the network, saves
 * the course, its courseware items and study progress through DownloadHelper, and posts the
 * results as sticky EventBus events for other subscribers. It hosts a CoursePlayerFragment in
 * rl_fragment, plus a bottom audio panel with a seek bar, previous/next, a speed popup and a
 * two-dot pager. It also switches the player between portrait and landscape full screen. Network
 * calls use request codes 3 (detail), 1 (join), 5 and 6 (favorite, unfavorite), and onNetSuccess
 * and onNetError branch on them. While audio keeps playing after stop, a notification's buttons
 * broadcast "intent_action" back to the inner receiver. currentIndex, shared by the pagers,
 * notification and full-screen toggle, is kept current by the ItemChangeEvent subscriber.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadHelper;
import com.callerix.cloudclassroom_gxygwypx.adapter.AudioPagerAdapter;
import com.callerix.cloudclassroom_gxygwypx.adapter.CoursePagerAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.Scobean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.fragment.CoursePlayerFragment;
import com.callerix.cloudclassroom_gxygwypx.util.AppConfig;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.MediaPlayerUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtil;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.callerix.cloudclassroom_gxygwypx.util.event.PlayerEvents;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.callerix.cloudclassroom_gxygwypx.view.NoScrollViewPager;
import com.callerix.cloudclassroom_gxygwypx.view.PlayPopupHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FullWindowListener so the player fragment can call onFullWindowToggle to enter or
 * leave full screen.
 */
public class CourseDetailActivity extends BaseActivity implements CoursePlayerFragment.FullWindowListener {

    @BindView(R.id.iv_favorite_logo)
    ImageView ivFavoriteLogo;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.audio_page)
    ViewPager audioPage;
    /**
     * Changed only through setJoined, which also posts a CourseCheckEvent. setupTabs opens tab 1
     * when true and tab 0 otherwise.
     */
    private boolean joined;//是否已经加入
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.iv_video_back)
    ImageView ivVideoBack;
    @BindView(R.id.iv_audio_play)
    ImageView ivAudioPlay;
    @BindView(R.id.iv_audio_right)
    ImageView ivAudioRight;
    @BindView(R.id.rl_tl_top)
    RelativeLayout rlTlTop;
    @BindView(R.id.iv_audio_dismiss)
    ImageView ivAudioDismiss;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.tv_join)
    TextView tvJoinOrComment;
    @BindView(R.id.ll_multiple)
    LinearLayout llMultiple;
    @BindView(R.id.rl_audio_layout)
    RelativeLayout rlAudioLayout;
    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;
    @BindView(R.id.ivPlayOrPause)
    ImageView ivPlayOrPause;
    @BindView(R.id.ivLast)
    ImageView ivLast;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.main_linear)
    LinearLayout mLinearLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Set from the "course" extra, then replaced by the first course of every detail response. A
     * nonzero user_course_id is treated as joined throughout.
     */
    private CourseBean course = null;
    private CoursePagerAdapter coursePagerAdapter;
    /**
     * Flattened courseware list: each top-level item, directly followed by its children.
     * currentIndex and the notification title index into this list.
     */
    private List<ScormBean> scormItems = new ArrayList<ScormBean>();
    /**
     * Position in scormItems. locateCurrentScorm sets it, and so does every ItemChangeEvent that
     * reaches onEvsClickItemChange.
     */
    private int currentIndex = 0;
    /**
     * Replaced by a new instance on each initCourseData and cleared by removePlayerFragment.
     */
    public CoursePlayerFragment playerFragment;
    private int courseId;
    /**
     * Top-level manifest items as parsed; syncScormStudy only checks its size.
     */
    private List<ScormBean> scormList;
    /**
     * Keeps registerReceiver and unregisterReceiver paired. It is set by registerButtonReceiver
     * and cleared just before each unregister, so a second unregister is skipped.
     */
    private boolean receiverRegistered = false;//广播注册标志

    /**
     * Comes from the "scormBean" extra and is matched by sco_id in locateCurrentScorm.
     */
    private ScormBean currentScorm;
    /**
     * Parallel to speedValues, so one index selects both a label and a rate; index 2 gives "1.0X"
     * and 1.0f.
     */
    private String[] speedLabels = new String[]{"1.5X", "1.25X", "1.0X", "0.75X"};
    private float[] speedValues = new float[]{1.5f, 1.25f, 1.0f, 0.75f};
    public int speedIndex = 2;
    private PlayPopupHelper speedPopup;
    private List<String> speedLabelList;
    /**
     * Static, so they are shared by every instance of this activity. notificationManager is
     * assigned in initCourseData only when a course id exists.
     */
    private static RemoteViews notificationView;
    static NotificationManager notificationManager;
    static NotificationCompat.Builder notificationBuilder;

    private ButtonBroadcastReceiver buttonReceiver;


    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @OnClick({
            R.id.iv_favorite,
            R.id.tv_join,
            R.id.tv_multiple,
            R.id.iv_video_back,
            R.id.iv_audio_dismiss,
            R.id.iv_audio_play,
            R.id.iv_audio_right,
            R.id.ivLast,
            R.id.ivNext,
            R.id.ivPlayOrPause
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_back:
            case R.id.iv_audio_dismiss:
                finish();
                break;
            case R.id.iv_audio_play:
                // Audio playback needs a joined course; a missing or unjoined course only shows a
                // prompt.
                if (course == null || course.user_course_id == 0) {
                    ToastUtil.show(getString(R.string.prompt_course_please_choose));
                    return;
                }
                // When the fragment has a current item (not -1) and is paused, an ItemChangeEvent
                // with play=true starts it. The ccr_wjb app code uses this activity's
                // currentIndex; the others use the fragment's own index.
                if (playerFragment.getCurrentIndex() != -1 && !playerFragment.player.isPlaying()) {
                    if (AppConfig.getAppCode().equals("ccr_wjb")) {
                        EventBusHelper.bus.postSticky(new PlayerEvents.ItemChangeEvent(currentIndex, true));//通知列表条目切换并播放
                    } else {
                        //切换到最近一次正在播放的条目开始视频播放
                        EventBusHelper.bus.postSticky(new PlayerEvents.ItemChangeEvent(playerFragment.getCurrentIndex(), true));//通知列表条目切换并播放
                    }

                }
                // setPlayIcon also posts a sticky PlayStateEvent, so other views see the same
                // state.
                if (playerFragment.player.isPlaying()) {
                    setPlayIcon(true);
                } else {
                    setPlayIcon(false);
                }
                showAudioPanel();

                break;
            case R.id.iv_audio_right:
                // Closes the panel. For ccr_wjb it stores the audio pager flag as false and
                // reposts the current item with play=true.
                rlAudioLayout.setVisibility(View.GONE);
                if (AppConfig.getAppCode().equals("ccr_wjb")) {
                    sharedPreUtil.putBoolean("is_audio_pager", false);
                    EventBusHelper.bus.postSticky(new PlayerEvents.ItemChangeEvent(currentIndex, true));//通知列表条目切换并播放
                }
                break;
            case R.id.iv_favorite:
                if (course != null) {
                    // Sends request 5 when not yet a favorite and 6 otherwise. The local flag is
                    // flipped only on a successful response.
                    if (course.is_favorite == 0) {
                        HttpClient.getInstance().request(5, RequestFactory.buildFavoriteRequest(interfacesBean.course_favorite, course.course_id), this);
                    } else {
                        HttpClient.getInstance().request(6, RequestFactory.buildFavoriteRequest(interfacesBean.course_unfavorite, course.course_id), this);
                    }
                }
                break;
            case R.id.tv_join://activity 添加参与
                if (course == null) {
                    ToastUtil.showLong("获取课程信息失败，请稍后重试");
                    return;
                }
                // A joined course opens its comments; otherwise join request 1 is sent, and its
                // response triggers a detail refresh.
                if (course.user_course_id != 0) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("coursebean", course);
                    intent.putExtra("moduleName", MyApplication.getResString(R.string.detail_comment));
                    startActivity(intent);
                } else {
                    if (course != null)
                        HttpClient.getInstance().request(1, RequestFactory.buildElectiveRequest(interfacesBean.course_elective, course.course_id), this);
                }
                break;
            case R.id.tv_multiple: //倍速
                // speedPopup exists only when initSpeedLabels ran (API 23 and up). Otherwise the
                // tap does nothing.
                if (speedPopup != null) {
                    speedPopup.scrollToItem(speedIndex);
                    speedPopup.showAtPosition(speedLabels.length);
                }
                break;
            case R.id.ivLast:
                playerFragment.playPrevious();
                break;
            case R.id.ivNext:
                playerFragment.playNext();
                break;
            case R.id.ivPlayOrPause:
                playerFragment.startOrTogglePlay();
                break;
        }
    }

    /**
     * Shows the panel and builds the notification. The notification is not posted here:
     * updateNotification posts it later, for example from callStop.
     */
    public void showAudioPanel() {
        rlAudioLayout.setVisibility(View.VISIBLE);
        if (AppConfig.getAppCode().equals("ccr_wjb")) {
            sharedPreUtil.putBoolean("is_audio_pager", true);
            EventBusHelper.bus.postSticky(new PlayerEvents.ItemChangeEvent(currentIndex, true));//通知列表条目切换并播放
        }
        showPlayNotification(CourseDetailActivity.this, course.course_name, course);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // Returning to the foreground removes the playback notification. It re-registers the
        // receiver if callStop had unregistered it.
        super.onRestart();
        //清除通知及恢复监听回调
        cancelNotification();
        if (!receiverRegistered) {//如果广播未注册，注册
            registerButtonReceiver();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initCourseData read the new extras. The notification's content intent
        // sets rootIn to false, so tapping it brings this screen back without reloading the
        // course.
        this.setIntent(intent);
        boolean rootIn = intent.getBooleanExtra("rootIn", true);
        if (rootIn) {
            initCourseData();
        }
    }

    @Override
    public void initViewData() {
        // Registration comes first so that the ItemChangeEvent posted while loading reaches
        // onEvsClickItemChange and sets currentIndex.
        EventBusHelper.register(this);
        initCourseData();
    }

    private void initCourseData() {
        if (AppConfig.getAppCode().equals("ccr_wjb")) {
            ivAudioPlay.setVisibility(View.GONE);
        }
        // The definition_play preference is reset to 2 on every load, including reloads from
        // onNewIntent.
        sharedPreUtil.putInt("definition_play", 2);
        Intent intent = getIntent();
        course = (CourseBean) intent.getSerializableExtra("course");
        currentScorm = (ScormBean) intent.getSerializableExtra("scormBean");
        // A course object in the intent takes precedence over the "course_id" extra. An id of 0
        // shows the no-data view and returns before any fragment, receiver or notification setup.
        courseId = course != null ? course.course_id : intent.getIntExtra("course_id", 0);
        if (courseId == 0) {
            showNoCourse();
            return;
        }
        // Must be set before showPlayNotification runs, because it creates the channel through
        // this static field.
        notificationManager = (NotificationManager) getBaseContext().getSystemService(getBaseContext().NOTIFICATION_SERVICE);
        rlAudioLayout.setVisibility(View.GONE);
        if (AppConfig.getAppCode().equals("ccr_wjb")) {
            sharedPreUtil.putBoolean("is_audio_pager", false);
        }
        //注册广播接收（重新初始化时沿用已注册的接收器）
        if (!receiverRegistered) {
            registerButtonReceiver();
        }
        // Each load creates a fresh player fragment. replace removes any previous one from
        // rl_fragment, so a reload does not stack players.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        playerFragment = new CoursePlayerFragment(CourseDetailActivity.this, 0);
        transaction.replace(R.id.rl_fragment, playerFragment);
        transaction.commit();
        // Provisional value: true whenever an intent course exists. updateJoinButton corrects it
        // once the course data is loaded.
        setJoined(course != null);
        // Online, the detail request refreshes the course. Offline, the intent course is shown as
        // is, and without one the no-data view appears.
        if (HttpClient.isNetworkAvailable()) {
            requestCourseDetail();

        } else {
            if (course == null) {
                showNoCourse();
                return;
            }
            loadCourseData();
        }
    }

    private void requestCourseDetail() {
        // Request code 3; its response is parsed as JsonCourseBean in onNetSuccess, and its
        // failure shows the no-data view.
        HttpClient.getInstance().request(3, RequestFactory.buildCourseRequest(interfacesBean.course, courseId, ""), this);
    }

    @Override
    public void initRetrievingData() {
        // Re-issues the detail request with the current courseId.
        requestCourseDetail();
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        JsonCourseBean jsonCourseBean;
        BaseBean bean;
        switch (result.requestCode) {
            case 3://课程详细信息
                jsonCourseBean = GsonUtil.getGson().fromJson(result.body, JsonCourseBean.class);
                // Only the first course in the response is used. A joined course is saved together
                // with its study record, an unjoined one as info only, then the views are rebuilt.
                if (jsonCourseBean.course.size() > 0) {
                    course = jsonCourseBean.course.get(0);
                    if (course.user_course_id != 0) {
                        DownloadHelper.saveCourse(course);
                        DownloadHelper.saveCourseStudy(course);
                    } else {
                        DownloadHelper.saveCourseInfo(course);
                    }
                    loadCourseData();
                } else {
                    showNoCourse();//没有数据
                }
                break;
            // Join response. The label is set from the course as it was before the refresh, then
            // request 3 reloads the course, and updateJoinButton sets the final state.
            case 1:
                bean = GsonUtil.getGson().fromJson(result.body, BaseBean.class);
                ToastUtil.show(bean.message);
                tvJoinOrComment.setText(course.user_course_id != 0 ? R.string.detail_comment : R.string.btn_join_course);
                if (AppConfig.getAppCode().equals("ccr_swb"))
                    tvJoinOrComment.setVisibility(View.GONE);
                courseId = course.course_id;
                requestCourseDetail();//更新课程信息
                break;
            case 5:
            case 6:
                bean = GsonUtil.getGson().fromJson(result.body, BaseBean.class);
                ToastUtil.show(bean.message);
                // Toggles the local favorite flag only after the server accepted request 5 or 6,
                // so the icon follows the server result.
                course.is_favorite = course.is_favorite == 0 ? 1 : 0;
                ivFavoriteLogo.setImageResource(course.is_favorite == 1 ? R.mipmap.iv_favorite : R.mipmap.iv_unfavorite);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult error) {
        super.onNetError(error);
        switch (error.requestCode) {
            case 0:
                // Hides the bottom bar only when no course object is held at all.
                llBottom.setVisibility(course == null ? View.GONE : View.VISIBLE);
                ToastUtil.showLong(error.message);
                break;
            case 1:
                ToastUtil.show(error.message);
                break;
            case 3:
                // A failed detail request shows the no-data view even when an intent course
                // exists. The bottom bar stays visible in that case.
                showNoCourse();
                llBottom.setVisibility(course == null ? View.GONE : View.VISIBLE);
                ToastUtil.showLong(error.message);
                break;
            case 5:
            case 6:
                ToastUtil.show(error.message);
                break;
        }
    }

    /**
     * 加载课程信息
     */

    void loadCourseData() {
        //填充课程列表
        initCourseViews();
        //填充当前课程信息
        EventBusHelper.bus.postSticky(new PlayerEvents.CourseLoadEvent(course));
        //填充当前课程课件列表
        EventBusHelper.bus.postSticky(new PlayerEvents.CourseDetailEvent(course, scormItems));
    }

    /**
     * Order matters: loadScormManifest fills scormList and scormItems, which syncScormStudy and
     * locateCurrentScorm read. locateCurrentScorm must run before setupTabs and initPlayerUi,
     * because both adapters receive currentIndex.
     */
    void initCourseViews() {
        updateJoinButton();
        loadScormManifest();
        syncScormStudy();
        locateCurrentScorm();
        setupTabs();
        // Announces the located item with play=false so subscribers select it without starting
        // playback.
        EventBusHelper.bus.postSticky(new PlayerEvents.ItemChangeEvent(currentIndex, false));
        initPlayerUi();
    }

    /**
     * 同步课程完成情况
     */
    void syncScormStudy() {
        /**同步课程完成情况start*/
        if (scormList.size() > 0) {
            // sco holds the server's per-item progress as a JSON list of Scobean. A null or empty
            // string skips the whole sync.
            String sco = course.sco;
            if (sco != null && !TextUtils.isEmpty(sco)) {
                List<Scobean> scobeans = GsonUtil.getGson().fromJson(sco, new TypeToken<List<Scobean>>() {
                }.getType());
                for (Scobean scobean : scobeans) {
                    String scoId = scobean.getSco_id();
                    if (scoId != null) {
                        // Looks up a saved item by the server's sco id, with the course id passed
                        // as a string.
                        ScormBean localScormBean = DownloadHelper.findScorm(scoId, course.course_id + "");
                        if (localScormBean != null) {
                            ScormStudy studyLocal = DownloadHelper.findScormStudy(localScormBean.sco_id, course.course_id + "");
                            if (studyLocal != null) {
                                // The local record is overwritten only when compareTo says its
                                // last_learn_time is before the server's. Equal times keep the
                                // local values.
                                if (studyLocal.last_learn_time.compareTo(scobean.getLast_learn_time()) < 0) {
                                    studyLocal.last_learn_time = scobean.getLast_learn_time();
                                    studyLocal.scorm_status = scobean.getCompleted();
                                    studyLocal.lesson_location = (int) scobean.getLesson_location();
                                    studyLocal.save();
                                }
                            } else {
                                // No local progress yet: a new record copies the server's time,
                                // status and location, and starts learn_times and session_time at
                                // 0.
                                studyLocal = new ScormStudy();
                                // The current user id is parsed as an int; a non-numeric id throws
                                // NumberFormatException here.
                                studyLocal.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
                                studyLocal.sco_id = localScormBean.sco_id;
                                studyLocal.course_id = course.course_id;
                                studyLocal.user_course_id = course.user_course_id;
                                studyLocal.last_learn_time = scobean.getLast_learn_time();
                                studyLocal.scorm_status = scobean.getCompleted();
                                studyLocal.learn_times = 0;
                                studyLocal.session_time = 0;
                                studyLocal.lesson_location = (int) scobean.getLesson_location();
                                studyLocal.save();
                            }
                        } else {// 无scoid数据，则获取identifier匹配数据
                            // The server id may instead match an item's identifierref. The first
                            // match replaces it with that item's sco_id; with no match, the server
                            // id is stored unchanged.
                            for (ScormBean scormBean : scormItems) {
                                if (scoId.equals(scormBean.identifierref)) {
                                    scoId = scormBean.sco_id;
                                    break;
                                }
                            }
                            ScormStudy studyLocal = new ScormStudy();
                            studyLocal.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
                            studyLocal.sco_id = scoId;
                            studyLocal.course_id = course.course_id;
                            studyLocal.user_course_id = course.user_course_id;
                            studyLocal.last_learn_time = scobean.getLast_learn_time();
                            studyLocal.scorm_status = scobean.getCompleted();
                            studyLocal.learn_times = 0;
                            studyLocal.session_time = 0;
                            studyLocal.lesson_location = (int) scobean.getLesson_location();
                            studyLocal.save();
                        }
                    }
                }
            }
        }
        /**同步课程完成情况end*/
    }


    void updateJoinButton() {//更新Activity 按钮状态
        // Without a course the join/comment bar is hidden.
        if (course == null) {
            llBottom.setVisibility(View.GONE);
        } else {
            // Unjoined: join label and setJoined(false), and the ccr_swb app code shows the
            // button. Joined: comment label and setJoined(true), and ccr_swb hides the button.
            if (course.user_course_id == 0) {
                setJoined(false);
                tvJoinOrComment.setText(course.user_course_id != 0 ? R.string.detail_comment : R.string.btn_join_course);
                if (AppConfig.getAppCode().equals("ccr_swb"))
                    tvJoinOrComment.setVisibility(View.VISIBLE);
            } else {
                tvJoinOrComment.setText(course.user_course_id != 0 ? R.string.detail_comment : R.string.btn_join_course);
                if (AppConfig.getAppCode().equals("ccr_swb"))
                    tvJoinOrComment.setVisibility(View.GONE);
                setJoined(true);
            }
        }
        // Icon shows favorite only when is_favorite is exactly 1.
        ivFavoriteLogo.setImageResource(course.is_favorite == 1 ? R.mipmap.iv_favorite : R.mipmap.iv_unfavorite);
    }

    void setupTabs() {
        coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), course, currentIndex);
        // The off-screen limit equals the page count, so every tab page stays alive. Paging is
        // done only through the tabs, because swiping is off.
        pageContent.setOffscreenPageLimit(coursePagerAdapter.getCount());
        pageContent.setNoScroll(true);
        pageContent.setAdapter(coursePagerAdapter);
        // Tabs are rebuilt from the adapter on each load, so a reload does not duplicate them.
        tlTopIndicator.removeAllTabs();
        for (int i = 0; i < coursePagerAdapter.getCount(); i++) {
            tlTopIndicator.addTab(tlTopIndicator.newTab().setText(coursePagerAdapter.getPageTitle(i)));
        }
        // Joined courses open on tab 1 and unjoined ones on tab 0.
        pageContent.setCurrentItem(joined ? 1 : 0);
        tlTopIndicator.getTabAt(joined ? 1 : 0).select();
        ScreenUtil.adjustTabLayout(tlTopIndicator);
        tlTopIndicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 2 and 3 do not change the pager. Tab 2 opens the exam page with user_id and
                // course_id query parameters, and tab 3 opens the course list for this category
                // with type 8.
                if (tab.getPosition() > 1) {
                    if (tab.getPosition() == 2) {//考试页面
                        Intent intent = new Intent(CourseDetailActivity.this, BaseWebActivity.class);
                        intent.putExtra("url", interfacesBean.exam_course_start + "?user_id=" + MyApplication.getCurrentUserId() + "&course_id=" + course.course_id);
                        intent.putExtra("title", tab.getText().toString());
                        intent.putExtra("type", 2);
                        // Selecting tab 1 again calls this listener with position 1, which moves
                        // the pager to page 1 before the next screen opens.
                        tlTopIndicator.getTabAt(1).select();
                        startActivity(intent);
                    } else if (tab.getPosition() == 3) {
                        tlTopIndicator.getTabAt(1).select();
                        CourseListActivity.start(CourseDetailActivity.this, tab.getText().toString(), 8, course.category);

                    }
                } else {
                    pageContent.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    void showNoCourse() {
        // Delegates to the base no-data view.
        showNoData();
    }

    /**
     * 开始一课程学习
     */
    public static void startCourse(Context context, CourseBean course) {
        // Only the course is passed, so locateCurrentScorm starts from the last saved study record
        // or the first top-level item.
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course", course);
        context.startActivity(intent);
    }

    /**
     * 开始一课程学习
     */
    public static void startCourseWithScorm(Context context, CourseBean course, ScormBean scormBean) {
        // With a scormBean extra, locateCurrentScorm starts at the item with the same sco_id.
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course", course);
        intent.putExtra("scormBean", scormBean);
        context.startActivity(intent);
    }

    /**
     * 开始一课程学习
     */
    public static void startCourseById(Context context, int courseId) {
        // Only an id is passed. The course must come from the detail request, so offline this
        // shows the no-data view.
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    /**
     * 获取课程清单scorm
     */
    void loadScormManifest() {
        // The manifest field is parsed as a JSON list of ScormBean. A null or empty manifest
        // yields null, and the loop below would then throw.
        scormList = GsonUtil.getGson().fromJson(course.manifest, new TypeToken<List<ScormBean>>() {
        }.getType());
        // Cleared first so a reload does not duplicate items.
        scormItems.clear();
        //扁平课件列表
        for (final ScormBean scorm : scormList) {
            scormItems.add(scorm);
            // A parent with is_child 1 is followed by its children, and only the children are
            // saved. For [A(is_child 1: a1, a2), B], scormItems becomes [A, a1, a2, B] and a1, a2
            // and B are saved.
            if (scorm.is_child == 1) {
                for (ScormBean subscorm : scorm.children) {
                    scormItems.add(subscorm);
                    DownloadHelper.saveScorm(subscorm);
                }
            } else {
                DownloadHelper.saveScorm(scorm);
            }
        }
    }

    /**
     * 根据当前scorm选择播放源
     */
    void locateCurrentScorm() {
        // With no matching sco_id, currentIndex keeps its previous value, which is 0 on first
        // load.
        if (currentScorm != null) {//直接传递过来的scorm数据,说明是要播放指定课程,设置当前指定播放scorm
            for (int i = 0; i < scormItems.size(); i++) {
                if (scormItems.get(i).sco_id.equals(currentScorm.sco_id)) {
                    currentIndex = i;
                    break;
                }
            }
        } else {
            //通过课程id 获取scorm_study数据并设置当前指定播放scorm
            ScormStudy scormStudy = DownloadHelper.findLastStudy(course.course_id);
            // The last study record's sco_id may equal either an item's identifier or its
            // identifierref.
            if (scormStudy != null) {
                for (int i = 0; i < scormItems.size(); i++) {
                    ScormBean scormBean = scormItems.get(i);
                    if (scormBean.identifier.equals(scormStudy.sco_id) || scormBean.identifierref.equals(scormStudy.sco_id)) {
                        currentIndex = i;
                        break;
                    }
                }
            } else {//播放第一条
                // Picks the first item whose is_child is 0, skipping parents marked 1. In the
                // example above, that is B at index 3.
                for (int i = 0; i < scormItems.size(); i++) {
                    if (scormItems.get(i).is_child == 0) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        }
    }


    public void setJoined(boolean joined) {
        this.joined = joined;
        // The old sticky event is removed first, so subscribers registering later receive only the
        // latest joined state.
        EventBusHelper.bus.removeStickyEvent(PlayerEvents.CourseCheckEvent.class);
        EventBusHelper.bus.postSticky(new PlayerEvents.CourseCheckEvent(joined));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Removing the fragment before super saves state keeps this commit ahead of the point
        // where a fragment transaction commit would throw IllegalStateException.
        if (isFinishing()) {
            removePlayerFragment();
        }
        super.onSaveInstanceState(outState);
    }

    public void removePlayerFragment() {
        // Nulls the field so later null checks, such as in onConfigurationChanged, skip the
        // removed fragment.
        if (playerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(playerFragment).commit();
            playerFragment = null;
        }
    }

    @Override
    public void onFullWindowToggle() {
        // Landscape means full screen is on. This branch restores the portrait chrome, gives the
        // player its fixed player_height and hides the definition selector.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ScreenUtil.isLandscape()) {
            layoutBottom.setVisibility(View.VISIBLE);
            ivVideoBack.setVisibility(View.VISIBLE);
            ivAudioPlay.setVisibility(View.VISIBLE);
            if (AppConfig.getAppCode().equals("ccr_wjb")) {
                // For ccr_wjb the audio button appears only when the current item's type is 5.
                setAudioPlayVisible(scormItems.get(currentIndex).type == 5);
            }
            llBottom.setVisibility(View.VISIBLE);
            rlFragment.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.player_height)));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playerFragment.hideLimpidSelector();
        } else {
            // Entering full screen hides every bar and button around the player before switching
            // to landscape.
            layoutBottom.setVisibility(View.GONE);
            ivVideoBack.setVisibility(View.GONE);
            ivAudioPlay.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            // 全屏：播放器占满整个窗口（configChanges 下不会换用横屏布局）
            rlFragment.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the audio panel, then leaves full screen, and only then finishes the
        // activity.
        if (rlAudioLayout.getVisibility() == View.VISIBLE) {
            rlAudioLayout.setVisibility(View.GONE);
            if (AppConfig.getAppCode().equals("ccr_wjb")) {
                sharedPreUtil.putBoolean("is_audio_pager", false);
                EventBusHelper.bus.postSticky(new PlayerEvents.ItemChangeEvent(currentIndex, true));//通知列表条目切换并播放
            }
        } else {
            if (ScreenUtil.isLandscape()) {
                onFullWindowToggle();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void callDestroy() {
        // Dropping these sticky events keeps a later instance of this screen from receiving this
        // course's state.
        EventBusHelper.bus.removeStickyEvent(PlayerEvents.CourseCheckEvent.class);
        EventBusHelper.bus.removeStickyEvent(PlayerEvents.CourseDetailEvent.class);
        EventBusHelper.bus.removeStickyEvent(PlayerEvents.ItemChangeEvent.class);
        cancelNotification();
        // 播放中离开时 callStop 没有注销广播，这里注销
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(buttonReceiver);
        }
        super.callDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every configuration change calls onFullScreenChanged(true) on the player, whatever the
        // new orientation.
        super.onConfigurationChanged(newConfig);
        if (playerFragment != null) {
            playerFragment.onFullScreenChanged(true);
        }
    }

    @Override
    public void callStop() {
        super.callStop();
        // A joined course that is still playing keeps going only when the audio panel is open, and
        // then the notification is posted. Otherwise playback pauses, and the receiver stays
        // registered for onRestart.
        if (course != null && course.user_course_id != 0 && playerFragment.player != null && playerFragment.player.isPlaying()) {
            if (rlAudioLayout.getVisibility() == View.VISIBLE) {
                updateNotification();
            } else {
                playerFragment.player.pause();
            }
        } else {
            // When not playing, the shared media player is released and the receiver and
            // notification are removed. So the notification buttons work only while audio
            // continues in the background.
            if (course != null && course.user_course_id != 0) {
                if (playerFragment.player != null && !playerFragment.player.isPlaying()) {
                    MediaPlayerUtil.release();
                }
            }
            if (receiverRegistered) {//如果监听广播已注册
                receiverRegistered = false;
                cancelNotification();
                if (buttonReceiver != null)
                    unregisterReceiver(buttonReceiver);//注销广播
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player after the base teardown, whatever state callStop left it in.
        MediaPlayerUtil.release();
    }

    /**
     * android8.0 create notification channel
     */
    public static void showPlayNotification(Context context, String scorm_name, CourseBean course) {
        // From API 26 notifications need a channel. Its id is the app code, and lights, vibration
        // and sound are turned off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(AppConfig.getAppCode(), "Player",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            //关闭振动/声音
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            //设置到服务
            notificationManager.createNotificationChannel(mChannel);
            // The builder and view are static. Later instances overwrite them, and
            // updateNotification and setNotificationPlayIcon use whatever was built last.
            notificationBuilder = new NotificationCompat.Builder(context, AppConfig.getAppCode());
        } else {
            notificationBuilder = new NotificationCompat.Builder(context, AppConfig.getAppCode())
                    .setVibrate(new long[]{0})
                    .setSound(null);
        }
        // 8 sets none of the DEFAULT_SOUND, DEFAULT_VIBRATE and DEFAULT_LIGHTS bits (1, 2, 4), so
        // no default sound, vibration or lights are requested.
        notificationBuilder.setDefaults(8);
        notificationView = new RemoteViews(context.getPackageName(), R.layout.notification);
        //通过RemoteViews添加RemoteView里面组件的点击事件
        notificationView.setImageViewResource(R.id.imageView, R.mipmap.icon);
        notificationView.setTextViewText(R.id.tv_title, scorm_name);
        // courseware_type 1 selects the course lecturer format string, and any other value selects
        // the micro-course one. The lecturer name fills the format.
        notificationView.setTextViewText(R.id.tv_lecturer, String.format(MyApplication.getResString(course.courseware_type == 1 ? R.string.tv_course_lecturer : R.string.tv_mirco_lecturer), course.lecturer));
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // rootIn=false makes onNewIntent skip reloading when the notification is tapped.
        intent.putExtra("rootIn", false);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.icon);
        notificationBuilder.setOngoing(false);
        //ButtonBroadcastReceiver实现监听操作
        Intent buttonIntent = new Intent("intent_action");//设置Action,用于在Receiver中匹配想要执行的逻辑
        buttonIntent.putExtra("ButtonId", 1);
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(context, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.iv_audio_last, buttonPendingIntent);//按钮点击事件

        buttonIntent.putExtra("ButtonId", 2);
        buttonPendingIntent = PendingIntent.getBroadcast(context, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.iv_audio_play, buttonPendingIntent);//按钮点击事件

        buttonIntent.putExtra("ButtonId", 3);
        buttonPendingIntent = PendingIntent.getBroadcast(context, 3, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.iv_audio_next, buttonPendingIntent);//按钮点击事件
        notificationBuilder.setContent(notificationView);
        // FLAG_CANCEL_CURRENT replaces any earlier content intent with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

    }

    public void cancelNotification() {
        // Id 18 must match the id passed to notify in updateNotification. Without a course the
        // manager was never set, and there is nothing to cancel.
        if (notificationManager != null)
            notificationManager.cancel(18);
    }

    public void updateNotification() {
        // Does nothing until showPlayNotification has built the view. Each call posts or replaces
        // notification 18 with the current item's name.
        if (notificationView != null && notificationManager != null) {
            // An index at or past the end of the list is clamped to the last item.
            notificationView.setTextViewText(R.id.tv_title, scormItems.get(currentIndex >= scormItems.size() ? scormItems.size() - 1 : currentIndex).sco_name);
            notificationManager.notify(18, notificationBuilder.build());
        }
    }

    public void registerButtonReceiver() {
        // The flag is set before registering. Each call creates a new receiver object, which
        // buttonReceiver keeps for the later unregister.
        receiverRegistered = true;
        buttonReceiver = new ButtonBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent_action");
        registerReceiver(buttonReceiver, filter);
    }

    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ButtonId 1 is previous, 2 toggles and 3 is next; the default 0 is ignored.
            if (intent.getAction().equals("intent_action")) {
                int buttonId = intent.getIntExtra("ButtonId", 0);
                switch (buttonId) {
                    case 1:
                        playerFragment.playPrevious();
                        // Previous and next always show the pause icon, while the toggle case
                        // reads the player state after toggling.
                        setNotificationPlayIcon(true);
                        break;
                    case 2:
                        //切换播放状态，更新通知栏图标
                        togglePlayback();
                        setNotificationPlayIcon(playerFragment.player.isPlaying());
                        break;
                    case 3:
                        playerFragment.playNext();
                        setNotificationPlayIcon(true);
                        break;
                }
            }
        }
    }

    public void togglePlayback() {
        // Single toggle point shared by the notification button and pauseIfPlaying.
        playerFragment.startOrTogglePlay();
    }

    private void initPlayerUi() {
        //初始化底部播放条UI和事件
        tvCourseTitle.setText(course.course_name);
        tvTotalTime.setText("00:00");
        tvCurrentTime.setText("00:00");
        // The speed control needs API 23 (M) or higher; below that, the fragment hides both speed
        // views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initSpeedLabels();
        } else {
            playerFragment.setViewVisible(llMultiple, false);
            playerFragment.setViewVisible(tvMultiple, false);
        }
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Acts only when the drag ends. The bar value is multiplied by 1000 before it
                // reaches the player, so 90 becomes 90000.
                int progress = musicSeekBar.getProgress();
                if (course.user_course_id != 0 && playerFragment.player != null) {
                    playerFragment.player.setPlayerProgress(progress * 1000);
                    // Seeking while paused resumes playback. The seek is ignored for an unjoined
                    // course or when the player is null.
                    if (!playerFragment.player.isPlaying()) {//暂停时 点击滑动视频进度又变成播放状态，
                        playerFragment.startOrTogglePlay();
                    }
                }
            }
        });
        //初始化viewpager UI 和事件 滚动指示点
        AudioPagerAdapter audioPagerAdapter = new AudioPagerAdapter(getSupportFragmentManager(), course, currentIndex);
        // Keeps every audio page alive, as the tab pager does.
        audioPage.setOffscreenPageLimit(audioPagerAdapter.getCount());
        audioPage.setAdapter(audioPagerAdapter);
        //设置Viewpage转场动画效果
        audioPage.setPageTransformer(true, new FadeTransformer());
        /**
         * 初始化指示点
         */
        initIndicatorDots();
        /**
         * 设置第一个点选中
         */
        mLinearLayout.getChildAt(0).setEnabled(true);
        // Keeps exactly one dot enabled, the one matching the selected page.
        audioPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is used directly as a dot index; initIndicatorDots builds two dots.
                int count = mLinearLayout.getChildCount();
                // 将所有的点全部灭灰。
                for (int i = 0; i < count; i++) {
                    mLinearLayout.getChildAt(i).setEnabled(false);
                }
                // 根据positon来判断哪个点需要被点亮
                mLinearLayout.getChildAt(position).setEnabled(true);
            }
        });
    }

    void initSpeedLabels() {
        // Arrays.asList gives a fixed-size list view of speedLabels for the popup.
        speedLabelList = Arrays.asList(speedLabels);
        // Shows the current label, which is "1.0X" for the default index 2.
        tvMultiple.setText(speedLabels[speedIndex]);
        createSpeedPopup();
    }

    void createSpeedPopup() {
        speedPopup = new PlayPopupHelper(CourseDetailActivity.this, speedLabelList, tvMultiple,
                new PlayPopupHelper.OnPlayItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Index, label and player speed change together; picking index 3 shows
                        // "0.75X" and sets 0.75f.
                        speedIndex = index;
                        tvMultiple.setText(speedLabels[index]);
                        playerFragment.setPlaySpeed(speedValues[index]);
                    }
                });
    }

    public void setSpeedIndex(int speedIndex) {
        // Updates only the stored index and its label. Playback speed is not changed here.
        this.speedIndex = speedIndex;
        tvMultiple.setText(speedLabels[speedIndex]);
    }

    public int getSpeedIndex() {
        return speedIndex;
    }

    /**
     * 暂停播放
     */
    public void pauseIfPlaying() {
        // Pauses only a joined course that is playing, and does it through the same toggle the
        // buttons use.
        if (course.user_course_id != 0 && playerFragment.player != null && playerFragment.player.isPlaying()) {
            togglePlayback();
        }
    }

    public void setPlayIcon(boolean isPlaying) {
        // Besides the icon, a sticky PlayStateEvent carries the state to other subscribers.
        if (isPlaying) {
            ivPlayOrPause.setImageResource(R.mipmap.audio_pause);
        } else {
            ivPlayOrPause.setImageResource(R.mipmap.audio_play);
        }
        EventBusHelper.bus.postSticky(new PlayerEvents.PlayStateEvent(isPlaying));
    }

    public void updateProgress(String currentTimeLabel, String totalTimeLabel, int max, int progress) {
        tvCurrentTime.setText(currentTimeLabel);
        tvTotalTime.setText(totalTimeLabel);
        // Max is set before progress, because SeekBar clamps progress to the current max. A new,
        // larger position would otherwise be cut to the old max.
        musicSeekBar.setMax(max);
        musicSeekBar.setProgress(progress);
    }

    public void setNotificationPlayIcon(boolean isPlaying) {
        // No-op before the notification is built; otherwise it swaps the button icon and reposts
        // through updateNotification.
        if (notificationView != null) {
            if (isPlaying) {
                notificationView.setImageViewResource(R.id.iv_audio_play, R.mipmap.audio_pause_notification);
            } else {
                notificationView.setImageViewResource(R.id.iv_audio_play, R.mipmap.audio_play_notification);
            }
            updateNotification();
        }
    }

    /**
     * Priority 1 runs this ahead of default-priority subscribers. Removing the sticky event means
     * subscribers registering later will not replay it, while those already registered still
     * receive this post.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1)
    public void onEvsClickItemChange(PlayerEvents.ItemChangeEvent event) {
        EventBusHelper.bus.removeStickyEvent(event);
        // Every item change, including one posted by this activity, updates the shared index.
        currentIndex = event.position;
    }


    /**
     * 设置按钮状态
     */
    public void setAudioPlayVisible(boolean isVisible) {
        // Used only on the full-screen exit path, for the ccr_wjb app code.
        if (isVisible) {
            ivAudioPlay.setVisibility(View.VISIBLE);
        } else {
            ivAudioPlay.setVisibility(View.GONE);
        }
    }

    private void initIndicatorDots() {
        // Old dots are removed first so a reload keeps exactly two.
        mLinearLayout.removeAllViews();
        for (int i = 0; i < 2; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.viewpage_indicator);
            view.setEnabled(false);
            // Sizes and margin are raw pixels: 15 by 15 dots, 18 apart after the first. All start
            // disabled, and initPlayerUi enables the first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                params.leftMargin = 18;
            }
            mLinearLayout.addView(view, params);
        }
    }

    /**
     * 自定义动画
     */
    public class FadeTransformer implements ViewPager.PageTransformer {


        @Override
        public void transformPage(View page, float position) {
            // position is the page offset: 0 is centred, -1 is one page to the left and 1 is one
            // page to the right.
            int pageWidth = page.getWidth();
            //初始化时状态和滑动到超出屏幕左侧时的状态：
            if (position < -1) {
                page.setAlpha(0);
                //对当前页面的设置和滑入的页面在左侧的时候
            } else if (position <= 0) {
                // A page leaving to the left stays in place and fades out. At -0.4, alpha is 0.6
                // and translationX is 0.4 × width. Below -2/3 (for example -0.8, since -0.8 × 1.5
                // is -1.2) it is fully transparent.
                if (position * 1.5 >= -1) {
                    page.setAlpha(1 + position);
                } else {
                    page.setAlpha(0);
                }
                //移动动画
                page.setTranslationX(pageWidth * -position);

                //对滑入的页面在右侧和滑出的页面在左侧时
            } else if (position <= 1) {
                // Incoming pages on the right are reset to fully visible, unshifted and unscaled.
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else {
                //超出屏幕右侧时
                page.setAlpha(0);
            }
        }

    }
}
