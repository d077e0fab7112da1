/*
 * Transparent touch layer over the player that turns single taps into a shown or hidden flag and
 * reports each change to one listener. A main-thread handler hides the controls five seconds after
 * a tap shows them, and the player side restarts, pauses or stops that countdown through the
 * public timer methods. dispose removes any pending hide and drops the listener, so no callback
 * arrives afterwards.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 播放器上层的触摸层：单击显示/隐藏控制栏，显示后一段时间自动隐藏
 */
public class MkPlayerTouch extends View {

    // 控制栏自动隐藏时间（毫秒）
    private static final long HIDE_DELAY = 5000;

    private VideoTouchListener listener;
    private boolean controlsShown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    public MkPlayerTouch(Context context) {
        this(context, null);
    }

    public MkPlayerTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture; returning
                // false here would mean no tap is ever confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Runs only after the double-tap window passes, so a quick double tap toggles
                // nothing. A tap that hides the controls leaves any pending hide in place, which
                // later just reports hidden again.
                showControls(!controlsShown);
                if (controlsShown) {
                    resetHideTimer();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setOnVideoTouchListener(VideoTouchListener listener) {
        this.listener = listener;
    }

    private void showControls(boolean show) {
        controlsShown = show;
        if (listener != null) {
            listener.onFullScreenChanged(show);
        }
    }

    /**
     * 重新开始自动隐藏计时
     */
    public void resetHideTimer() {
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, HIDE_DELAY);
    }

    /**
     * 暂停计时，控制栏保持显示
     */
    public void cancelHideTimer() {
        handler.removeCallbacks(hideTask);
    }

    /**
     * 停止计时并隐藏控制栏
     */
    public void stopHideTimer() {
        handler.removeCallbacks(hideTask);
        showControls(false);
    }

    public void dispose() {
        handler.removeCallbacks(hideTask);
        listener = null;
    }

    public interface VideoTouchListener {
        void onFullScreenChanged(boolean isFullScreen);
    }
}
