/*
 * Runnable that switches PairingActivity to one of two states when run, chosen by the action code.
 */
package com.zalnevia.myfuryconnect;

public final class PairingCallbackRunnable implements Runnable {
    // Selects which step is run
    public final int action;
    public final PairingActivity activity;

    public PairingCallbackRunnable(PairingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        PairingActivity pairingActivity = this.activity;
        // Only 0 shows the connected state. Every other code, negative ones included, resets to
        // the initial state.
        switch (action) {
            case 0:
                PairingActivity.showConnectedState(pairingActivity);
                return;
            default:
                PairingActivity.showInitialState(pairingActivity);
                return;
        }
    }
}
