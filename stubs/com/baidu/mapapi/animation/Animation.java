// Stand-in for the Baidu map SDK's marker Animation: keeps only its listener.
package com.baidu.mapapi.animation;

public abstract class Animation {
    public enum RepeatMode {
        RESTART
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    AnimationListener listener;

    /**
     * In this stub, duration and repeat settings are ignored and the listener is never called; the
     * SDK animates and reports.
     */
    public void setDuration(long duration) {
    }

    public void setRepeatMode(RepeatMode repeatMode) {
    }

    public void setRepeatCount(int repeatCount) {
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }
}
