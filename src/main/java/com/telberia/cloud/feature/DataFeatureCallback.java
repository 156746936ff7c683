/*
 * Passes an internet check result to the target's setHasInternet, choosing the target type by
 * kind.
 */
package com.telberia.cloud.feature;

import com.telberia.cloud.webAPIWrapper.utils.InternetCallback;

public final class DataFeatureCallback implements InternetCallback {
    public final int kind;
    public final Object target;

    public DataFeatureCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.telberia.cloud.webAPIWrapper.utils.InternetCallback
    public final void onComplete(boolean hasInternet) {
        // Kind 0 needs a CloudDataFeature target and any other kind a CloudSmartphoneFeature; a
        // mismatched target throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((CloudDataFeature) this.target).setHasInternet(hasInternet);
                return;
            default:
                ((CloudSmartphoneFeature) this.target).setHasInternet(hasInternet);
                return;
        }
    }
}
