/*
 * Passes an internet check result to the target's setHasInternet, with the kind mapping reversed
 * from DataFeatureCallback.
 */
package com.telberia.cloud.feature;

import com.telberia.cloud.webAPIWrapper.utils.InternetCallback;

public final class SmartphoneFeatureCallback implements InternetCallback {
    public final int kind;
    public final Object target;

    public SmartphoneFeatureCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.telberia.cloud.webAPIWrapper.utils.InternetCallback
    public final void onComplete(boolean hasInternet) {
        // Kind 0 needs a CloudSmartphoneFeature target and any other kind a CloudDataFeature; a
        // mismatched target throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((CloudSmartphoneFeature) this.target).setHasInternet(hasInternet);
                return;
            default:
                ((CloudDataFeature) this.target).setHasInternet(hasInternet);
                return;
        }
    }
}
