package com.ttshell.sdk.api;

import android.app.Activity;

import com.ttshell.sdk.api.model.TTObSlot;

/**
 * Stand-in for the ad service's rewarded video (the ad service is not part of this project):
 * showing it plays the interaction callbacks in order. outcome tells how the next ad ends:
 * COMPLETE (watched and rewarded), SKIP or ERROR.
 */
public class TTRewardVideoOb {
    public static final int COMPLETE = 0;
    public static final int SKIP = 1;
    public static final int ERROR = 2;
    public static int outcome = COMPLETE;

    private final TTObSlot slot;
    private RewardObInteractionListener listener;

    public interface RewardObInteractionListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoOb(TTObSlot slot) {
        this.slot = slot;
    }

    public void setRewardObInteractionListener(RewardObInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * All callbacks fire before this returns, in a fixed order; the real ad calls them later, as
     * the video plays.
     */
    public void showRewardVideoOb(Activity activity) {
        listener.onObShow();
        if (outcome == ERROR) {
            listener.onVideoError();
            return;
        }
        if (outcome == SKIP) {
            listener.onSkippedVideo();
        } else {
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        }
        listener.onObClose();
    }
}
