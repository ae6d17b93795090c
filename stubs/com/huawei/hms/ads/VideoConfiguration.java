// Stand-in for the Huawei Ads SDK's VideoConfiguration: keeps the video settings it is given.
package com.huawei.hms.ads;

public class VideoConfiguration {
    private int autoPlayNetwork;
    private boolean startMuted;

    public static class Builder {
        private final VideoConfiguration configuration = new VideoConfiguration();

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            configuration.autoPlayNetwork = autoPlayNetwork;
            return this;
        }

        public Builder setStartMuted(boolean startMuted) {
            configuration.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return configuration;
        }
    }
}
