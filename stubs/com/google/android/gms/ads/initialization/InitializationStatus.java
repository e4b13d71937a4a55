// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus (not served by any registry).
package com.google.android.gms.ads.initialization;

/**
 * Lacks getAdapterStatusMap, which the SDK interface has.
 */
public interface InitializationStatus {
}
