/*
 * Runnable that runs one of two PairingActivity steps when executed, selected by the action code
 * stored at construction.
 */
package com.zalnevia.myfuryconnect;

public final class PairingStepRunnable implements Runnable {
    // Selects which step is run
    public final int action;
    public final PairingActivity activity;

    public PairingStepRunnable(PairingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        PairingActivity pairingActivity = this.activity;
        // Code 0 shows the left glove as connected. Any other code hides the unpack button
        // instead.
        switch (action) {
            case 0:
                PairingActivity.showLeftGloveConnected(pairingActivity);
                return;
            default:
                PairingActivity.hideUnpackButton(pairingActivity);
                return;
        }
    }
}
