/*
 * Runnable that performs one of three PairingActivity steps, picked by the action code set at
 * construction, so the step can be handed to anything that runs a Runnable.
 */
package com.zalnevia.myfuryconnect;

public final class PairingActionRunnable implements Runnable {
    // Selects which step is run
    public final int action;
    public final PairingActivity activity;

    public PairingActionRunnable(PairingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        PairingActivity pairingActivity = this.activity;
        // 0 shows right-device pairing, 1 shows left-device pairing, and any other value refreshes
        // the paired view.
        switch (action) {
            case 0:
                PairingActivity.showRightDevicePairing(pairingActivity);
                return;
            case 1:
                PairingActivity.showLeftDevicePairing(pairingActivity);
                return;
            default:
                PairingActivity.updatePairedView(pairingActivity);
                return;
        }
    }
}
