/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.mobilead.banner;

public class BannerAdParams {
    public final String positionId;

    private BannerAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        // display options: the stand-in serves its ads at once and draws them plainly
        public void setRefreshIntervalSeconds(int seconds) {
        }

        public BannerAdParams build() {
            return new BannerAdParams(positionId);
        }
    }
}
