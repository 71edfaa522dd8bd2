package app.ads.gameapps;

/**
 * Called once the interstitial flow of an app launch is over (ad closed, offline ad closed, or no
 * ad to show).
 */
public interface OnInterstitialAdEndListener {
    void onAdEnd();
}
