/*
 * Player view that adds a SurfaceView to itself, drives one MediaPlayer, mirrors the position to
 * an optional SeekBar and reports state through PlayerStatusListener. Play state lives in two
 * flags: prepared marks a usable player, startOnPrepared marks a requested source that has not
 * started yet, and isPlaying counts either as playing. setSourcePath prepares asynchronously,
 * preparation seeks to 0, and the first seek completion notifies the listener; actual playback
 * starts only in resetPlayer. init must run before anything else.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.callerix.cloudclassroom_gxygwypx.util.LogUtil2;

/**
 * 音视频播放器：MediaPlayer + SurfaceView，进度条与状态回调
 */
public class MkPlayerView extends FrameLayout {

    /**
     * Null before init and after release. setSourcePath uses it without a null check, so it needs
     * init first and init again after release.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    private PlayerStatusListener statusListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A null path is stored as "", so getPlayPath never returns null.
     */
    private String playPath = "";
    private boolean prepared;
    // 已设置播放地址、等待准备好后开始播放（此时也算播放中）
    private boolean startOnPrepared;
    // 倍速：每个新播放地址开始播放时重新应用
    private float speed = 1.0f;
    // 准备好后的第一次跳转交给外部恢复进度
    private boolean firstSeek;
    // 进度回调间隔（毫秒）
    private float time = 1000;

    /**
     * Reschedules itself while isPlaying holds, and the first tick after playback stops ends the
     * chain. Pause, stop, completion, error, release and a new source also remove it explicitly.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int progress = getPlayerProgress();
                if (seekBar != null) {
                    seekBar.setProgress(progress);
                }
                if (statusListener != null) {
                    statusListener.onProgress(progress);
                }
                // With the default 1000, the bar and onProgress update once a second;
                // setTime(500f) halves that, and any fraction is cut off by the long cast.
                handler.postDelayed(this, (long) time);
            }
        }
    };

    public MkPlayerView(Context context) {
        super(context);
    }

    public MkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        surfaceView = new SurfaceView(getContext());
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mediaPlayer = new MediaPlayer();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Attaching on create and detaching on destroy keeps the player from drawing to a
                // surface that no longer exists.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seekBar != null) {
                    // Duration and position are both in milliseconds, so the bar's range matches
                    // seekTo values directly.
                    seekBar.setMax(mp.getDuration());
                }
                if (statusListener != null) {
                    statusListener.onBufferEnd();
                    statusListener.onPrepared();
                }
                firstSeek = true;
                // Nothing starts here. This seek only triggers the first seek-complete callback,
                // where the listener is told, and playback waits for resetPlayer.
                mp.seekTo(0);
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (firstSeek) {
                    // isPlaying is still true at this point through startOnPrepared, unless pause,
                    // stop or an error cleared that flag after setSourcePath.
                    firstSeek = false;
                    // 准备期间已暂停：不恢复进度，也不开始播放
                    if (statusListener != null && isPlaying()) {
                        statusListener.onSeekComplete();
                    }
                } else if (seekBar != null && prepared) {
                    // Later completions, such as after a seek-bar release, move the bar to where
                    // the player actually landed.
                    seekBar.setProgress(mp.getCurrentPosition());
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                if (statusListener != null) {
                    statusListener.onPlayStateChanged(false);
                    statusListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                startOnPrepared = false;
                handler.removeCallbacks(progressTask);
                // Both flags are cleared first so that isPlaying turns false. Returning false,
                // with no listener or when the listener declines, lets MediaPlayer go on to call
                // the completion listener.
                return statusListener != null && statusListener.onError(mp, what, extra);
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnStatusListener(PlayerStatusListener listener) {
        this.statusListener = listener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Dragging only forwards events; the player seeks once, on release, to the bar's
                // final position.
                setPlayerProgress(bar.getProgress());
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(bar);
                }
            }
        });
    }

    /**
     * 播放地址（网络地址或本地文件），准备好后自动开始
     */
    public void setSourcePath(String path) {
        // The old progress loop is stopped and wasPlaying is read before the flags are cleared, so
        // a source change during playback reports onPlayStateChanged(false) once.
        playPath = path == null ? "" : path;
        handler.removeCallbacks(progressTask);
        boolean wasPlaying = isPlaying();
        prepared = false;
        startOnPrepared = false;
        if (wasPlaying && statusListener != null) {
            statusListener.onPlayStateChanged(false);
        }
        try {
            // reset brings the player back to idle, which setDataSource requires whether the
            // previous source was playing, stopped or failed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playPath);
            if (statusListener != null) {
                statusListener.onBufferStart();
            }
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync returns, so a bad path logged below leaves the view
            // neither prepared nor counted as playing.
            startOnPrepared = true;
        } catch (Exception e) {
            LogUtil2.print("播放地址无效：" + playPath + " " + e);
        }
    }

    public String getPlayPath() {
        return playPath;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        // Right after setSourcePath this is true although nothing plays yet, and it stays true
        // after preparation until resetPlayer or pause, because startOnPrepared is set.
        return mediaPlayer != null && (startOnPrepared || prepared && mediaPlayer.isPlaying());
    }

    /**
     * 恢复播放状态：同步进度条并开始播放
     */
    public void resetPlayer() {
        // Before preparation there is nothing to start, so the call does nothing.
        if (!prepared) {
            return;
        }
        if (seekBar != null) {
            seekBar.setMax(getMaxPlayerProgress());
            seekBar.setProgress(getPlayerProgress());
        }
        mediaPlayer.start();
        // From here on, prepared plus the MediaPlayer's own state decide isPlaying.
        startOnPrepared = false;
        // The stored speed is applied again on every start, which carries it over to a new source;
        // below API 23 it is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, (long) time);
        if (statusListener != null) {
            statusListener.onPlayStateChanged(true);
        }
    }

    public void pause() {
        // Pausing during preparation only clears startOnPrepared, so the first seek completion
        // will not notify the listener.
        if (isPlaying()) {
            startOnPrepared = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            handler.removeCallbacks(progressTask);
            if (statusListener != null) {
                statusListener.onPlayStateChanged(false);
            }
        }
    }

    public void stop() {
        boolean wasPlaying = isPlaying();
        startOnPrepared = false;
        handler.removeCallbacks(progressTask);
        if (wasPlaying && statusListener != null) {
            statusListener.onPlayStateChanged(false);
        }
        // reset returns the player to idle, so setSourcePath must be called again before playing.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Position in milliseconds, or 0 whenever no source is prepared, such as during preparation or
     * after stop.
     */
    public int getPlayerProgress() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getMaxPlayerProgress() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void setPlayerProgress(int progress) {
        // Seeks made before preparation are dropped, not queued.
        if (prepared) {
            mediaPlayer.seekTo(progress);
        }
    }

    /**
     * 倍速（API 23 起），设置后处于播放状态；换播放地址后保持
     */
    public void setPlaybackParams(float speed) {
        this.speed = speed;
        // Without a prepared player the speed is only stored for the next resetPlayer. On API 23
        // and up, setPlaybackParams(1.5f) while paused sets 1.5x and then starts playback.
        if (prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (!mediaPlayer.isPlaying()) {
                resetPlayer();
            }
        }
    }

    /**
     * Interval for progressTask in milliseconds; it takes effect from the next scheduled tick.
     */
    public void setTime(float time) {
        this.time = time;
    }

    public interface PlayerStatusListener {
        boolean onError(MediaPlayer mp, int what, int extra);

        void onProgress(int progress);

        void onPrepared();

        void onCompletion();

        void onPlayStateChanged(boolean isPlaying);

        void onBufferStart();

        void onBufferEnd();

        void onSeekComplete();
    }
}
