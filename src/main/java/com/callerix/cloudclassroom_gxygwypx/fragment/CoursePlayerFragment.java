/*
 * Plays the items of a course in a custom video view and keeps a progress record for each item,
 * driven by sticky EventBus events from the host screen and from this class itself. A
 * CourseDetailEvent supplies the course and its item list and builds the catalog. An
 * ItemChangeEvent picks an item by index and, when its play flag is set, runs playCurrentItem,
 * which either gives the player a URL or local file or opens another activity for items of type 3
 * or 4. Play buttons, catalog rows, next and previous all change items by posting an
 * ItemChangeEvent, so currentIndex and the catalog highlight are updated in one handler. Player
 * callbacks save progress, move to the next item on completion and mirror play state to the host,
 * which must be a CourseDetailActivity because it is cast to that class throughout.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadTask;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScormX5ReaderActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.SetActivity;
import com.callerix.cloudclassroom_gxygwypx.util.AppConfig;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.LogUtil2;
import com.callerix.cloudclassroom_gxygwypx.util.MediaPlayerUtil;
import com.callerix.cloudclassroom_gxygwypx.util.PrefsManager;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtil;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.callerix.cloudclassroom_gxygwypx.util.event.PlayerEvents.CourseCheckEvent;
import com.callerix.cloudclassroom_gxygwypx.util.event.PlayerEvents.CourseDetailEvent;
import com.callerix.cloudclassroom_gxygwypx.util.event.PlayerEvents.CourseListEvent;
import com.callerix.cloudclassroom_gxygwypx.util.event.PlayerEvents.ItemChangeEvent;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.view.EditDialog;
import com.callerix.cloudclassroom_gxygwypx.view.MkPlayerTouch;
import com.callerix.cloudclassroom_gxygwypx.view.MkPlayerView;
import com.callerix.cloudclassroom_gxygwypx.view.PlayPopupHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程播放
 */

@SuppressLint("ValidFragment")
public class CoursePlayerFragment extends BaseFragment implements MkPlayerTouch.VideoTouchListener {

    /**
     * ButterKnife binds these fields to ids in layout_course_player, so they are usable only once
     * the view has been bound; later methods read them without rebinding.
     */
    @BindView(R.id.player)
    public MkPlayerView player;
    @BindView(R.id.ll_limpid_selected)
    ViewGroup llLimpidSelected;
    @BindView(R.id.video_img_menu)
    ImageView videoImgMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_catalog_view)
    ViewGroup llCatalogView;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.view_audio)
    View viewAudio;
    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;
    @BindView(R.id.view_definition)
    View viewDefinition;
    @BindView(R.id.tv_definition)
    TextView tvDefinition;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.view_multiple)
    View viewMultiple;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.img_fullwindow)
    ImageView imgFullwindow;
    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.img_backgroup_play)
    ImageView imgBackgroupPlay;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.touchView)
    MkPlayerTouch touchView;
    /**
     * Overlay with the play button. It is shown on a player error, when the course check fails and
     * for items opened in another activity. It is hidden when an item of type 1, 2 or 5 starts.
     * startOrTogglePlay uses its visibility to choose between picking an item and toggling pause.
     */
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    /**
     * Starts out bound to the standard-definition option and is later reassigned to whichever
     * definition option is selected. initDefinition keeps this binding when the stored definition
     * is not 1, 2 or 3.
     */
    @BindView(R.id.tv_limpid_bq)
    TextView currentLimpid;
    @BindView(R.id.tv_limpid)
    TextView tvLimpid;
    @BindView(R.id.ll_progress)
    View ll_progress;
    @BindView(R.id.video_top_layout)
    View videoTopLayout;
    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;

    /**
     * Progress record for the item now loaded. playCurrentItem replaces it for each item of type
     * 1, 2 or 5, and the progress, completion, state and seek callbacks all write through
     * whichever record is current.
     */
    private MediaPlayerUtil playRecord;

    private Activity activity;

    /**
     * Index into courseDetail.scorms of the chosen item; -1 until an ItemChangeEvent sets it, and
     * playNext then scans from index 0.
     */
    private int currentIndex = -1;
    /**
     * Flattened catalog rows shared by setupCatalog and showCatalogPopup. Each of them clears the
     * list and refills it from the manifest before building its adapter.
     */
    private List<ScormBean> scormList = new ArrayList<>();
    /**
     * Built on the first call to showCatalogPopup and reused afterwards, so its rows reflect the
     * manifest as it was at that first call.
     */
    private PopupWindow catalogPopup;
    private SelectDownloadAdapter adapter;

    /**
     * Set only by onEvsCourseDetailData. Most playback and click paths read it without a null
     * check, so that event has to arrive before any item is played.
     */
    private CourseDetailEvent courseDetail;

    //倍速
    private List<String> speedNames;
    /**
     * Labels and values are parallel arrays: speedLabels[i] is shown for the rate speedValues[i].
     */
    private String[] speedLabels = {"1.5X", "1.25X", "1.0X", "0.75X"};
    private float[] speedValues = {1.5f, 1.25f, 1.0f, 0.75f};
    /**
     * Defaults to 2, the "1.0X" entry. initSpeedSelector reloads it from the host activity, so the
     * chosen speed outlives this fragment's selector.
     */
    public int speedIndex = 2;
    private PlayPopupHelper speedSelector;

    //清晰度
    private List<String> definitionNames;
    /**
     * Ordered high, standard, fluent. A picker position p is stored as definition level length -
     * p, so position 0 gives 3, 1 gives 2 and 2 gives 1, which getPlayUrl maps to url_HD, url and
     * url_fluent.
     */
    private String[] definitionLabels = {MyApplication.getResString(R.string.set_high_definition), MyApplication.getResString(R.string.set_standard), MyApplication.getResString(R.string.set_fluent)};
    /**
     * Position highlighted when the definition picker opens; initDefinitionSelector resets it to
     * 1, the standard entry.
     */
    private int definitionIndex = 0;
    private PlayPopupHelper definitionSelector;

    /**
     * Last course-check result. In mode 0, playCurrentItem refuses to play until it reports
     * checked.
     */
    private CourseCheckEvent courseCheck;
    //模式
    private final int mode;
    //全屏接口
    private FullWindowListener fullWindowListener;

    /**
     * 课程播放
     *
     * @param fullWindowListener 全屏接口
     * @param mode               模式
     */
    public CoursePlayerFragment(FullWindowListener fullWindowListener, int mode) {
        // A mode of 0 makes playback wait for a checked CourseCheckEvent; other values skip that
        // check.
        this.mode = mode;
        // May be null, in which case initViewData hides the fullscreen button and the play overlay
        // and the fullscreen click does nothing.
        this.fullWindowListener = fullWindowListener;
    }

    @Override
    public int getLayoutId() {
        // Caches the host activity for dialogs, popups, back presses and the orientation check in
        // onFullScreenChanged.
        activity = getActivity();
        return R.layout.layout_course_player;
    }

    @Override
    public void initViewData() {
        // The player is initialised before registering because sticky events are delivered at
        // registration time, and their handlers may stop the player or start an item at once.
        player.init();
        EventBusHelper.register(this);
        if (fullWindowListener == null) {
            imgFullwindow.setVisibility(View.GONE);
            rlPlay.setVisibility(View.GONE);
        }
        // Returning true consumes every touch on the overlay, so touches do not reach the player's
        // touch view underneath.
        rlPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        initPlayerListeners();
        //初始化隐藏底部模块
        videoBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Parses the manifest JSON into top-level beans and flattens them, each parent followed by its
     * children when is_child is 1. For example, parents A (is_child 1, children a1, a2) and B
     * become rows A, a1, a2, B.
     */
    private void setupCatalog() {
        List<ScormBean> beans = GsonUtil.getGson().fromJson(courseDetail.course.manifest, new TypeToken<List<ScormBean>>() {
        }.getType());
        scormList.clear();
        for (ScormBean parentBean : beans) {
            scormList.add(parentBean);
            if (parentBean.is_child == 1) {
                for (ScormBean scormBean : parentBean.children) {
                    scormList.add(scormBean);
                }
            }
        }
        // The adapter is created with the currentIndex of the moment; later changes reach it
        // through setCurrentPosition in onEvsClickItemChange.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectDownloadAdapter(R.layout.item_child_group, scormList, 3, currentIndex, courseDetail.course);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                touchView.resetHideTimer();
                llCatalogView.setVisibility(View.GONE);
                ScormBean scormBean = (ScormBean) adapter.getItem(position);
                // A row changes the item only when the course's user_course_id is nonzero and the
                // row itself has is_child 0. Other taps just close the catalog and restart the
                // hide timer.
                if (courseDetail.course.user_course_id != 0) {
                    if (scormBean.is_child == 0) {
                        EventBusHelper.bus.postSticky(new ItemChangeEvent(position, true));
                    }
                }
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * initDefinition runs first because it reads the bound definition option views to mark the
     * stored choice.
     */
    private void initPlayerListeners() {
        initDefinition();
        touchView.setOnVideoTouchListener(this);
        player.setSeekBar(seek);
        player.setOnStatusListener(new MkPlayerView.PlayerStatusListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a player error the play button shows again, so the user can play the item
                // once more. The listener returns true, so MediaPlayer treats the error as handled.
                rlPlay.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public void onProgress(int progress) {
                // Progress ticks can arrive after the fragment is detached; without this check the
                // record and dialog code below would run with no host.
                if (isDetached()) {
                    return;
                }
                //在这里记录播放进度
                if (player.isPrepared()) {
                    // On every tick the record is marked with status 1, given the current position
                    // and saved. The mobile-data prompt is also checked on every tick, so it comes
                    // back for as long as the condition holds.
                    playRecord.setStatus(1);
                    playRecord.setProgress(player.getPlayerProgress());
                    playRecord.save();
                    //提示运营商流量下载
                    promptMobileDownload();
                }
            }

            @Override
            public void onPrepared() {
                if (isDetached()) {
                    return;
                }
            }

            @Override
            public void onCompletion() {
                //记录一次状态，以备断点
                playRecord.setProgress(0);
                // The position is reset to 0 before saving, so a finished item starts from the
                // beginning when picked again; playNext then advances to the next top-level item
                // of type 1 or 2.
                playRecord.markFinished();
                playRecord.save();
                //自动播放下一个
                playNext();
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                // Saves the position on every pause or resume, so the record stays current even
                // between progress ticks.
                if (player.isPrepared()) {
                    playRecord.setProgress(player.getPlayerProgress());
                    playRecord.save();
                }
                if (isPlaying) {
                    imgPlayer.setImageResource(R.mipmap.button_stop);
                    ((CourseDetailActivity) getActivity()).setPlayIcon(true);
                } else {
                    imgPlayer.setImageResource(R.mipmap.button_play);
                    ((CourseDetailActivity) getActivity()).setPlayIcon(false);
                }
            }

            @Override
            public void onBufferStart() {
                ll_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferEnd() {
                ll_progress.setVisibility(View.GONE);
            }

            @Override
            public void onSeekComplete() {
                // Restores the saved position unless it lies within the last second. For example,
                // with a 60000 ms item and 59500 saved, it restarts at 0, while 30000 resumes at
                // 30000; the item length is stored in the record as well.
                if (player.isPrepared()) {
                    //恢复播放进度
                    if (playRecord.getProgress() >= player.getMaxPlayerProgress() - 1000) {
                        player.setPlayerProgress(0);
                    } else {
                        player.setPlayerProgress(playRecord.getProgress());
                    }
                    playRecord.setMaxProgress(player.getMaxPlayerProgress());
                    playRecord.save();
                }
                // resetPlayer runs after every seek completion, whether or not the player reports
                // being prepared.
                player.resetPlayer();
            }
        });
        player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress and max are in milliseconds and are shown as minutes and seconds. For
                // example, 125000 gives secondPos 125 and "02:05"; minutes are not wrapped, so
                // 3725 s shows as "62:05". The same text and values go to the host activity.
                int mMax = seekBar.getMax();
                if (progress < 0) progress = 0;
                if (mMax < 0) mMax = 0;
                int time = mMax / 1000;
                int secondPos = progress / 1000;
                String current = new Formatter().format("%02d:%02d", secondPos / 60, secondPos % 60).toString();
                String total = new Formatter().format("%02d:%02d", time / 60, time % 60).toString();
                tvProTimer.setText(current);
                tvProTimer2.setText(total);

                ((CourseDetailActivity) getActivity()).updateProgress(current, total, time, secondPos);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The controls stay on screen while the thumb is being dragged, and the hide
                // countdown restarts when it is released.
                touchView.cancelHideTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchView.resetHideTimer();
            }
        });
        // Returning false reports every info event as not handled, so MediaPlayer's default
        // behaviour applies.
        player.getMediaPlayer().setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });
        touchView.resetHideTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        touchView.resetHideTimer();
    }

    /**
     * On hiding, the controls' hide timer is stopped and playback is paused but not released; null
     * checks cover calls made before the views are bound.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        if (touchView != null)
            touchView.stopHideTimer();

        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    public void onRelease() {
        // The player is released before the base class's own release runs.
        releasePlayer();
        super.onRelease();
    }

    public void releasePlayer() {
        // Dropping the sticky item event stops a later subscriber from receiving it and starting
        // playback again.
        EventBusHelper.bus.removeStickyEvent(ItemChangeEvent.class);
        if (player != null) {
            player.release();
        }
        if (touchView != null) {
            touchView.dispose();
        }
    }

    /**
     * When the touch view reports true, the bottom bar is shown, and in landscape the top bar and
     * pickers are shown as well. In portrait the top bar and definition controls are hidden. When
     * it reports false, both bars are hidden.
     */
    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if (isDetached()) {
            return;
        }
        if (isFullScreen) {
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                imgFullwindow.setImageResource(R.mipmap.btn_closesrc);
                // With no item chosen yet (-1), the first item is used to decide whether to offer
                // the definition picker.
                int index = currentIndex < 0 ? 0 : currentIndex;
                ScormBean scormBean = courseDetail.scorms.get(index);
                DownloadTask downloadTask = new DownloadTask(courseDetail.course, scormBean);
                DownloadInfo videoInfo = downloadTask.getInfos().get(0);
                // The definition button is offered only when course.definition is 2, the item is
                // of type 1 or 5 and its file has not been downloaded (status 5). The selector is
                // rebuilt in both branches.
                if (courseDetail.course.definition != 2 || (scormBean.type != 1 && scormBean.type != 5) || videoInfo.getStatus() == 5) {
                    setViewVisible(viewDefinition, false);
                    setViewVisible(tvDefinition, false);
                    setViewVisible(tvLimpid, false);
                    initDefinitionSelector();
                } else {
                    //显示清晰度
                    setViewVisible(viewDefinition, true);
                    setViewVisible(tvDefinition, true);
                    setViewVisible(tvLimpid, false);
                    initDefinitionSelector();
                }
                // Speed controls are offered only from API 23 (M) up; on older versions the speed
                // views are hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initSpeedSelector();
                } else {
                    setViewVisible(viewMultiple, false);
                    setViewVisible(tvMultiple, false);
                }
                setViewVisible(videoTopLayout, true);
            } else {
                imgFullwindow.setImageResource(R.mipmap.btn_fullsrc);
                setViewVisible(viewDefinition, false);
                setViewVisible(tvDefinition, false);
                setViewVisible(tvLimpid, false);
                setViewVisible(videoTopLayout, false);
            }
            setViewVisible(videoBottomLayout, true);
        } else {
            setViewVisible(videoTopLayout, false);
            setViewVisible(videoBottomLayout, false);
        }
    }

    /**
     * Clicking the container itself only closes it and restarts the hide timer. An option click
     * moves the selection, stores the option's tag as an integer under "definition_play" and
     * reloads the current item at that definition.
     */
    @OnClick({R.id.tv_limpid_gq, R.id.tv_limpid_lc, R.id.tv_limpid_bq, R.id.ll_limpid_selected})
    public void onLimpidClick(View view) {
        touchView.resetHideTimer();
        llLimpidSelected.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.tv_limpid_gq:
            case R.id.tv_limpid_lc:
            case R.id.tv_limpid_bq:
                if (currentLimpid != null)
                    currentLimpid.setSelected(false);

                if (currentLimpid != view) {
                    currentLimpid = (TextView) view;
                    currentLimpid.setSelected(true);
                    tvLimpid.setText(currentLimpid.getText());
                }
                // Each definition option's tag must hold an integer string, otherwise parsing
                // throws.
                PrefsManager.getInstance().put("definition_play", Integer.valueOf(currentLimpid.getTag().toString()).intValue());
                playCurrentItem();
                break;
        }
    }

    @OnClick({R.id.tv_multiple, R.id.video_img_menu, R.id.tv_definition, R.id.tv_limpid, R.id.video_btn_back, R.id.ll_catalog_view, R.id.iv_audio, R.id.img_fullwindow, R.id.img_player, R.id.img_backgroup_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_backgroup_play:
                // A missing course, or one whose user_course_id is 0, shows the prompt; an empty
                // item list shows the no-catalog toast; otherwise the current item is replayed
                // through the event path.
                if (courseDetail == null || courseDetail.course.user_course_id == 0) {
                    ToastUtil.show(getString(R.string.prompt_course_please_choose));
                    break;
                }
                if (courseDetail.scorms.size() <= 0) {
                    ToastUtil.show("暂无目录");
                    break;
                }
                EventBusHelper.bus.postSticky(new ItemChangeEvent(currentIndex, true));
                break;
            case R.id.img_fullwindow:
                if (fullWindowListener != null)
                    fullWindowListener.onFullWindowToggle();
                llLimpidSelected.setVisibility(View.GONE);
                touchView.resetHideTimer();
                break;
            case R.id.iv_audio:
                // Runs the activity's back handling, stops the hide timer and then has the host
                // show its audio panel.
                if (courseDetail.course != null) {
                    activity.onBackPressed();
                    touchView.stopHideTimer();
                    ((CourseDetailActivity) getActivity()).showAudioPanel();
                }
                break;
            case R.id.ll_catalog_view:
                touchView.resetHideTimer();
                llCatalogView.setVisibility(View.GONE);
                break;
            case R.id.video_btn_back:
                activity.onBackPressed();
                touchView.stopHideTimer();
                break;
            case R.id.tv_definition:
                // Each picker is null until its init method has run from onFullScreenChanged in
                // landscape, so these clicks do nothing before then.
                if (definitionSelector != null) {
                    definitionSelector.scrollToItem(definitionIndex);
                    definitionSelector.show();
                }
                break;
            case R.id.tv_limpid:
                // The inline definition list stays open with the hide timer cancelled until an
                // option or the list itself is clicked.
                llLimpidSelected.setVisibility(View.VISIBLE);
                touchView.cancelHideTimer();
                break;
            case R.id.tv_multiple:
                if (speedSelector != null) {
                    speedSelector.scrollToItem(speedIndex);
                    speedSelector.show();
                }
                break;
            case R.id.video_img_menu:
                // The hide timer is cancelled while the catalog popup is open and restarted by the
                // popup's dismiss listener.
                touchView.cancelHideTimer();
                showCatalogPopup();
                break;
            case R.id.img_player:
                togglePlayback();
                break;
        }
    }

    /**
     * Used by the host, for example from the notification. It either picks an item to start or
     * toggles pause, then syncs the notification icon with the resulting player state.
     */
    public void startOrTogglePlay() {
        if (rlPlay.getVisibility() == View.VISIBLE && !player.isPlaying()) {
            // With an empty list, or no item chosen yet (-1), there is no current item: an empty
            // list shows the toast, and -1 moves on to the first playable item.
            ScormBean scormBean = courseDetail.scorms.size() > 0 && currentIndex >= 0 ? courseDetail.scorms.get(currentIndex) : null;
            // Items of type 1, 2 or 5 are replayed. Types 3 and 4, or no current item, move on
            // with playNext. Any other type shows the no-catalog toast.
            if (scormBean != null && (scormBean.type == 2 || scormBean.type == 1 || scormBean.type == 5)) {
                EventBusHelper.bus.postSticky(new ItemChangeEvent(currentIndex, true));
            } else if (courseDetail.scorms.size() > 0 && (scormBean == null || scormBean.type == 4 || scormBean.type == 3)) {
                playNext();
            } else {
                ToastUtil.show("暂无目录");
            }
        } else {
            togglePlayback();
        }
        ((CourseDetailActivity) getActivity()).setNotificationPlayIcon(player.isPlaying());
    }

    /**
     * Pausing is done directly on the player. Resuming instead re-posts the current index, so the
     * item goes through playCurrentItem again with the network and download checks.
     */
    void togglePlayback() {
        touchView.resetHideTimer();
        if (player.isPlaying()) {
            player.pause();
        } else {
            if (courseDetail.scorms.size() > 0) {
                EventBusHelper.bus.postSticky(new ItemChangeEvent(currentIndex, true));
            } else {
                ToastUtil.show("暂无目录");
            }
        }
    }

    /**
     * 播放当前条目
     */
    void playCurrentItem() {
        // In mode 0 this reads courseCheck, so a CourseCheckEvent must have been received before
        // any item is played.
        if (mode == 0 && !courseCheck.checked)
            return;
        // At its initial value of -1 no item has been chosen yet, so playback starts at the first
        // playable item instead.
        if (currentIndex < 0) {
            playNext();
            return;
        }
        ScormBean scormBean = courseDetail.scorms.get(currentIndex);

        // The overlay is hidden here and shown again below only for items that are not played in
        // this view.
        rlPlay.setVisibility(View.GONE);
        if (scormBean.type == 2) {
            player.setBackgroundResource(R.mipmap.bg_video);
        } else {
            player.setBackgroundResource(0);
        }

        // The audio views follow the item type only for the "ccr_wjb" app code; for other codes
        // they keep their current visibility.
        if (AppConfig.getAppCode().equals("ccr_wjb")) {
            ivAudio.setVisibility(scormBean.type == 5 ? View.VISIBLE : View.GONE);
            viewAudio.setVisibility(scormBean.type == 5 ? View.VISIBLE : View.GONE);
        }
        DownloadInfo videoInfo;
        if (scormBean.type == 2 || scormBean.type == 1 || scormBean.type == 5) {
            DownloadTask downloadTask = new DownloadTask(courseDetail.course, scormBean);
            videoInfo = downloadTask.getInfos().get(0);
            tv_video_title.setText(scormBean.sco_name);

            // The URL is picked in increasing priority: the stored definition level through
            // getPlayUrl, then the mp3 URL when the "is_audio_pager" preference is set under
            // "ccr_wjb", then the downloaded file path.
            String playUrl = getPlayUrl(PrefsManager.getInstance().getDefinition(), scormBean);
            if (AppConfig.getAppCode().equals("ccr_wjb")) {
                if (PrefsManager.getInstance().getBoolean("is_audio_pager", false)) {
                    playUrl = scormBean.mp3;
                }
            }
            // 状态 5 为已下载，播放本地文件
            if (videoInfo.getStatus() == 5) {
                playUrl = videoInfo.file_path;
            }

            LogUtil2.print("单视频播放地址：" + playUrl);

            // A fresh record is made before the source is set, so callbacks from this item never
            // write into the previous item's record.
            playRecord = new MediaPlayerUtil(courseDetail.course, scormBean);

            // 网络类型：1 为 wifi，2 为移动网络
            if (videoInfo.getStatus() == 5
                    || (HttpClient.getNetworkType() == 1
                    || HttpClient.getNetworkType() == 2 && PrefsManager.getInstance().isMobileAllowed())) {
                //wifi 下直接播放
                player.setSourcePath(playUrl);
                ((CourseDetailActivity) getActivity()).setNotificationPlayIcon(player.isPlaying());
                if (AppConfig.getAppCode().equals("ccr_wjb")) {
                    ((CourseDetailActivity) getActivity()).setAudioPlayVisible(scormBean.type == 5);
                }

            } else if (isMobileNetwork()) {
                //首先弹出是否继续
                final String path = playUrl;
                // The dialog cannot be cancelled by back or outside touches; cancel just closes it
                // and leaves the item unplayed with the overlay hidden.
                EditDialog dialog = new EditDialog.Builder(context).setTitle(R.string.kindly_reminder).setMessage(R.string.hint_mobile_network_play).setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Confirming the dialog stores "mobile_play" as true before playback
                        // starts, so later items skip the prompt (isMobileAllowed reads that key).
                        PrefsManager.getInstance().put("mobile_play", true);
                        player.setSourcePath(path);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).create();
                dialog.setCancelable(false);
                dialog.show();
            } else {
                ToastUtil.show(getString(R.string.network_code_error_nonet));
            }
        } else {
            // Items not played here restore the overlay and stop the player. Type 3 opens the web
            // activity with the course, item and URL. Type 4 opens the reader only for a
            // downloaded file. Other types just stop playback.
            rlPlay.setVisibility(View.VISIBLE);
            player.stop();
            if (scormBean.type == 3) {
                Intent intent = new Intent(context, BaseWebActivity.class);
                intent.putExtra("courseBean", courseDetail.course);
                intent.putExtra("scormBean", scormBean);
                intent.putExtra("url", scormBean.url);
                intent.putExtra("type", 9);
                context.startActivity(intent);
            } else if (scormBean.type == 4) {
                DownloadTask downloadTask = new DownloadTask(courseDetail.course, scormBean);
                videoInfo = downloadTask.getInfos().get(0);
                if (videoInfo.status == 5) {
                    Intent intent = new Intent(context, ScormX5ReaderActivity.class);
                    intent.putExtra("courseBean", courseDetail.course);
                    intent.putExtra("scormBean", scormBean);
                    intent.putExtra("file_path", videoInfo.file_path);
                    context.startActivity(intent);
                } else {
                    ToastUtil.show(getString(R.string.hint_txt_course_paly));
                }
            }
        }
    }

    /**
     * Levels 1, 2 and 3 choose url_fluent, url and url_HD. Any other level falls back to url, so a
     * missing preference still gives a URL.
     */
    String getPlayUrl(int type, ScormBean scormBean) {
        String playUrl = scormBean.url;
        switch (type) {
            case 1:/* 流畅 */
                playUrl = scormBean.url_fluent;
                break;
            case 2:/* 标清 */
                playUrl = scormBean.url;
                break;
            case 3:/* 高清 */
                playUrl = scormBean.url_HD;
                break;
        }
        return playUrl;
    }

    /**
     * 播放上一个条目（子条目默认略过）
     */
    public void playPrevious() {
        // Scans backwards from the current index for the nearest top-level item of type 1 or 2.
        // For example, with types [1, 3, 2] and index 2, index 1 is skipped and index 0 is posted.
        // Nothing happens at index 0 or below, or when no match is found.
        int count = courseDetail.scorms.size();
        int previousIndex = currentIndex;
        if (previousIndex < count && previousIndex > 0) {
            while (--previousIndex >= 0) {
                ScormBean scorm = courseDetail.scorms.get(previousIndex);
                int isChild = scorm.is_child;
                int type = scorm.type;
                if (isChild == 0 && (type == 1 || type == 2)) {
                    currentIndex = previousIndex;
                    EventBusHelper.bus.postSticky(new ItemChangeEvent(currentIndex, true));
                    break;
                }
            }
        }
    }

    /**
     * 播放下一个条目（子条目默认略过）
     */
    public void playNext() {
        // Scans forward for the next top-level item of type 1 or 2; types 3, 4 and 5 are skipped.
        // From -1 the scan starts at index 0. At the last index, or when nothing matches,
        // currentIndex stays as it was and nothing is posted.
        int count = courseDetail.scorms.size();
        int nextIndex = currentIndex;
        if (nextIndex < count - 1) {
            while (++nextIndex < count) {
                ScormBean scorm = courseDetail.scorms.get(nextIndex);
                int isChild = scorm.is_child;
                int type = scorm.type;
                if (isChild == 0 && (type == 1 || type == 2)) {
                    currentIndex = nextIndex;
                    EventBusHelper.bus.postSticky(new ItemChangeEvent(currentIndex, true));
                    break;
                }
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void initDefinition() {
        // Maps the stored level 1, 2 or 3 to the fluent, standard or high option; any other value
        // leaves currentLimpid as bound, which is the standard option.
        switch (PrefsManager.getInstance().getDefinition()) {
            case 1:
                currentLimpid = getContentView().findViewById(R.id.tv_limpid_lc);
                break;
            case 2:
                currentLimpid = getContentView().findViewById(R.id.tv_limpid_bq);
                break;
            case 3:
                currentLimpid = getContentView().findViewById(R.id.tv_limpid_gq);
                break;
        }
        currentLimpid.setSelected(true);
        tvLimpid.setText(currentLimpid.getText());
    }

    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 播放速度
     */
    void initSpeedSelector() {
        // The speed index is read from the host activity rather than from this field, so a speed
        // chosen earlier survives the selector being rebuilt.
        speedNames = Arrays.asList(speedLabels);
        speedIndex = ((CourseDetailActivity) getActivity()).getSpeedIndex();
        tvMultiple.setText(speedLabels[speedIndex]);
        createSpeedSelector();
    }

    void createSpeedSelector() {
        // Selecting a speed updates both this field and the host's copy, relabels the button and
        // applies the matching rate from speedValues.
        speedSelector = new PlayPopupHelper(activity, speedNames, tvMultiple, new PlayPopupHelper.OnPlayItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                speedIndex = position;
                ((CourseDetailActivity) getActivity()).setSpeedIndex(position);
                tvMultiple.setText(speedLabels[position]);
                setPlaySpeed(speedValues[position]);
            }
        });
    }

    public void setPlaySpeed(float val) {
        player.setPlaybackParams(val);
        // Passes 1000 ms divided by the rate, e.g. 1.5X gives about 666.7 and 0.75X about 1333.3.
        player.setTime(1000 / val);
        ((CourseDetailActivity) getActivity()).setPlayIcon(true);
    }

    /**
     * 视频清晰度
     */
    void initDefinitionSelector() {
        // Each rebuild resets the highlighted position to the standard entry, whatever level is
        // stored.
        definitionNames = Arrays.asList(definitionLabels);
        definitionIndex = definitionLabels.length - 2; /* 默认标清 */
        createDefinitionSelector();
    }

    void createDefinitionSelector() {
        definitionSelector = new PlayPopupHelper(activity, definitionNames, tvDefinition, new PlayPopupHelper.OnPlayItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                definitionIndex = position;
                tvDefinition.setText(definitionLabels[position]);
                // For example, choosing position 0 (high) stores 3, and playCurrentItem then
                // reloads the current item through getPlayUrl with url_HD.
                PrefsManager.getInstance().put("definition_play", definitionLabels.length - position);
                playCurrentItem();
            }
        });
    }

    /**
     * Delivered on the posting thread, so the handler runs synchronously inside postSticky or, for
     * an event already waiting, during registration.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvsClickItemChange(ItemChangeEvent itemChangeEvent) {
        // The sticky copy is removed first so a later registration does not receive and replay the
        // same change.
        EventBusHelper.bus.removeStickyEvent(itemChangeEvent);
        /* 修改适配器当前选择Item */
        if (adapter != null)
            adapter.setCurrentPosition(itemChangeEvent.position);
        currentIndex = itemChangeEvent.position;
        if (itemChangeEvent.play)
            playCurrentItem();
    }

    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(CourseDetailEvent courseDetailEvent) {
        // Also called directly by onEvsIsCourseList. The sticky event is kept, so the catalog is
        // rebuilt from it on each registration.
        courseDetail = courseDetailEvent;
        /* 加载目录 */
        setupCatalog();
    }


    @Subscribe(sticky = true)
    public void onEvsIsCourseCheck(CourseCheckEvent courseCheckEvent) {
        // A failed check stops the player and brings back the play overlay. The stored result also
        // gates playCurrentItem in mode 0.
        courseCheck = courseCheckEvent;
        if (!courseCheck.checked) {
            player.stop();
            rlPlay.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true)
    public void onEvsIsCourseList(CourseListEvent courseListEvent) {
        // Unpacks a combined event: the detail is applied synchronously first, so the catalog
        // exists before the item event is posted on and handled by onEvsClickItemChange.
        EventBusHelper.bus.removeStickyEvent(courseListEvent);
        onEvsCourseDetailData(courseListEvent.detailEvent);
        EventBusHelper.bus.postSticky(courseListEvent.itemEvent);

    }

    /**
     * 循环提示运营商网络
     */
    public void promptMobileDownload() {
        // Only streams trigger the prompt, since a play path that exists as a local file is
        // skipped. Confirming opens SetActivity from the host for result code 100; cancelling
        // leaves playback paused.
        if (isMobileNetwork() && !new File(player.getPlayPath()).exists()) {
            player.pause();
            EditDialog dialog = new EditDialog.Builder(context)
                    .setTitle(R.string.kindly_reminder)
                    .setMessage(R.string.hint_mobile_network_play)
                    .setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (context != null) {
                                        Intent intent = new Intent(context, SetActivity.class);
                                        getActivity().startActivityForResult(intent, 100);
                                    }
                                    dialogInterface.dismiss();
                                }
                            })
                    .setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * A missing PrefsManager instance is treated as mobile data not allowed.
     */
    boolean isMobileNetwork() {
        PrefsManager prefsManager = PrefsManager.getInstance();
        boolean mobileAllowed = false;
        if (prefsManager != null) {
            mobileAllowed = prefsManager.isMobileAllowed();
        }
        // 2 为移动网络
        return HttpClient.getNetworkType() == 2 && !mobileAllowed;
    }


    void showCatalogPopup() {
        if (catalogPopup == null) {
            View popView = View.inflate(activity, R.layout.fragment_catalog, null);
            // Width is 35% of the top bar's width, e.g. 2000 px gives 700. Height is the gap
            // between the bottom of the top bar and the top of the bottom bar, so both bars must
            // already be laid out.
            catalogPopup = new PopupWindow(popView, (int) (videoTopLayout.getWidth() * 0.35), videoBottomLayout.getTop() - videoTopLayout.getBottom(), false);
            catalogPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    touchView.resetHideTimer();
                }
            });
            // A focusable popup with a background drawable takes focus from the player, and the
            // dismiss listener restarts the hide timer when it closes.
            catalogPopup.setFocusable(true);
            catalogPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            catalogPopup.setAnimationStyle(R.style.PopuAnimation);

            RelativeLayout rlView = catalogPopup.getContentView().findViewById(R.id.rl_view);
            RecyclerView recyclerView = catalogPopup.getContentView().findViewById(R.id.recyclerView);
            rlView.setBackgroundResource(R.color.bg_view);

            List<ScormBean> beans = GsonUtil.getGson().fromJson(courseDetail.course.manifest, new TypeToken<List<ScormBean>>() {
            }.getType());
            scormList.clear();
            for (ScormBean parentBean : beans) {
                scormList.add(parentBean);
                if (parentBean.is_child == 1) {
                    for (ScormBean scormBean : parentBean.children) {
                        scormList.add(scormBean);
                    }
                }
            }


            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // This replaces the adapter field, so from then on onEvsClickItemChange highlights
            // rows in the popup's list and not in the inline one.
            adapter = new SelectDownloadAdapter(R.layout.item_child_group, scormList, 3, currentIndex, courseDetail.course);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    touchView.resetHideTimer();
                    llCatalogView.setVisibility(View.GONE);
                    ScormBean scormBean = (ScormBean) adapter.getItem(position);
                    if (courseDetail.course.user_course_id != 0) {
                        if (scormBean.is_child == 0) {
                            EventBusHelper.bus.postSticky(new ItemChangeEvent(position, true));
                        }
                    }
                }
            });
        }
        // The popup drops down anchored below the menu button each time, reusing the list built on
        // the first call.
        catalogPopup.showAsDropDown(videoImgMenu);
    }


    /**
     * Lets the host close the inline definition list without going through a click.
     */
    public void hideLimpidSelector() {
        llLimpidSelected.setVisibility(View.GONE);
    }

    /**
     * Called when the fullscreen button is clicked; switching orientation and layout is up to the
     * implementer.
     */
    public interface FullWindowListener {
        void onFullWindowToggle();
    }

}
