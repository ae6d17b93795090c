// Stand-in for the Huawei Ads SDK's VideoConfiguration: takes the video settings and ignores them.
package com.huawei.hms.ads;

public class VideoConfiguration {
    public static class Builder {
        private final VideoConfiguration configuration = new VideoConfiguration();

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            return this;
        }

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoConfiguration build() {
            return configuration;
        }
    }
}
