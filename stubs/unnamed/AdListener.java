/*
 * Stand-in for the ad network's listener interface. The real ad service is not rebuilt here; see
 * AdLoader.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {
    /** ad holds the ad Image at element 0 and its click URL at element 1. */
    void onAdLoaded(Vector ad);

    void onAdFailed();
}
