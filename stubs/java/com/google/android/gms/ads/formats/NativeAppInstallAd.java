/*
 * Stand-in for the old Google Mobile Ads SDK, which no registry here serves: only the members the
 * app calls. No ad is ever filled; every load tells its listener onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getPrice();

    public abstract CharSequence getStore();

    public abstract Double getStarRating();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd);
    }
}
