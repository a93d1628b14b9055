/*
 * Stand-in for the old Google Mobile Ads SDK, which no registry here serves: only the members the
 * app calls. No ad is ever filled; every load tells its listener onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/** The asset getters that both native formats share; a stand-in ad is never created. */
public abstract class NativeAd {

    public abstract VideoController getVideoController();

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
