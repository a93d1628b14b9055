/*
 * Stand-in for the old Google Mobile Ads SDK, which no registry here serves: only the members the
 * app calls. No ad is ever filled; every load tells its listener onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

public class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
