package com.ttshell.sdk.api.model;

/**
 * Stand-in for the ad service's ad request (the ad service is not part of this project).
 */
public class TTObSlot {
    public String codeId;
    public String rewardName;
    public int rewardAmount;

    public static class Builder {
        private final TTObSlot slot = new TTObSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * This, setUserID and setOrientation drop their values, unlike the real builder, which
         * stores them.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public TTObSlot build() {
            return slot;
        }
    }
}
