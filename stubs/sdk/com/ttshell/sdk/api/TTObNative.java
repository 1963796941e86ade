package com.ttshell.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.ttshell.sdk.api.model.TTObSlot;

/**
 * Stand-in for the ad service's loader (the ad service is not part of this project): a load
 * answers on the main thread with a new ad for the slot.
 */
public class TTObNative {
    public interface RewardVideoObListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoObLoad(TTRewardVideoOb ad);
    }

    /**
     * Never fails or calls onError in this stub, unlike the real loader, which fetches ads over
     * the network.
     */
    public void loadRewardVideoOb(final TTObSlot slot, final RewardVideoObListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoObLoad(new TTRewardVideoOb(slot));
                listener.onRewardVideoCached();
            }
        });
    }
}
