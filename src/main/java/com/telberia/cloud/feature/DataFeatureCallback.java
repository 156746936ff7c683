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
        // Kind 0 needs a CloudDataFeature target, and any other value needs a
        // CloudSmartphoneFeature. A mismatched target throws ClassCastException on completion.
        switch (this.kind) {
            case 0:
                CloudDataFeature$run$2$1.updateHasInternet((CloudDataFeature) this.target, hasInternet);
                return;
            default:
                CloudSmartphoneFeature$sendEvents$1.setHasInternet((CloudSmartphoneFeature) this.target, hasInternet);
                return;
        }
    }
}
