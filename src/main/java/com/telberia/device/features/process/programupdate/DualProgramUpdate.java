/*
 * Runs two ProgramUpdate features side by side and merges their callbacks into one
 * UpdateDeviceListener. The constructor installs a handler on each update, tagged first or second,
 * then executes both. Each handler forwards completion, errors and step progress to this object.
 * The shared once flag makes the second finish, success or error, resolve the pair: onUpdateError
 * if either update stored an error, otherwise onDone. Progress from the two updates is averaged
 * into a single value.
 */
package com.telberia.device.features.process.programupdate;

import android.util.Log;

import androidx.annotation.NonNull;

import com.telberia.device.enums.UpdateError;
import com.telberia.device.features.process.dataupload.FirmwareUpdateError;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.model.listeners.UpdateDeviceListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class DualProgramUpdate {

    private static final String TAG = DualProgramUpdate.class.getSimpleName();

    private ProgramUpdate programUpdate1;
    private ProgramUpdate programUpdate2;

    private UpdateDeviceListener updateDeviceListener;

    /**
     * Latest step progress of each update, kept so onProgress can combine them.
     */
    private double progress1 = 0;
    private double progress2 = 0;

    /**
     * Last error stored by either update; it is never reset, so once any update fails, resolve
     * reports an error.
     */
    private UpdateError error;

    /**
     * getAndSet returns false for the first finish, which then does nothing, and true for a later
     * one, which resolves.
     */
    private AtomicBoolean once;

    public DualProgramUpdate(ProgramUpdate programUpdate1, ProgramUpdate programUpdate2, UpdateDeviceListener updateDeviceListener){
        this.programUpdate1 = programUpdate1;
        this.programUpdate2 = programUpdate2;

        this.updateDeviceListener = updateDeviceListener;

        once = new AtomicBoolean(false);

        // Both updates start as soon as the object is built, so the listener passed in must be
        // ready for callbacks before construction ends.
        start();
    }

    private void resolve(){
        // One of updates has an error.
        if(error != null)
            updateDeviceListener.onUpdateError(error);
        // Everything went fine.
        else
            updateDeviceListener.onDone();
    }

    private void start(){
        // Set listeners.
        programUpdate1.setFirmwareUpdateListener(new DualProgramUpdate.ProgramUpdateHandler(this, true));
        // Listeners are installed before either execute call, so callbacks from a started update
        // reach this object.
        programUpdate2.setFirmwareUpdateListener(new DualProgramUpdate.ProgramUpdateHandler(this, false));

        // Start features.
        programUpdate1.execute();
        programUpdate2.execute();
    }

    // Resolves only once the second of both updates has finished
    public void onCompleted(){
        if(once.getAndSet(true))
            resolve();
    }

    /**
     * A failure counts as that update's finish: the error is stored first, then the same once
     * check runs, so one failure plus one success gives onUpdateError after both end.
     */
    public void onError(UpdateError error){
        Log.e(TAG,"Dual program update error " + error.toString());
        this.error = error;
        if(once.getAndSet(true))
            resolve();
    }

    public synchronized void onProgress(boolean first, double progress){
        if(first)
            progress1 = progress;
        else
            progress2 = progress;
        // Overall progress is the mean of both steps: 0.4 and 0.8 give 0.6. Both gloves report on
        // their own threads, so one at a time: a mean computed earlier never follows a later one.
        updateDeviceListener.onProgress(1, 1, (progress1 + progress2) / 2);
    }

    /**
     * Adapts one ProgramUpdate's callbacks to this object, with isFirst picking which progress
     * slot it fills.
     */
    public class ProgramUpdateHandler extends FirmwareUpdateListener {

        private DualProgramUpdate dualProgramUpdate;
        private boolean isFirst;
        public ProgramUpdateHandler(DualProgramUpdate dualProgramUpdate, boolean isFirst){
            this.dualProgramUpdate = dualProgramUpdate;
            this.isFirst = isFirst;
        }

        @Override
        public void onCompleted() {
            dualProgramUpdate.onCompleted();
        }

        @Override
        public void onError(@NonNull FirmwareUpdateError errorType) {
            // A lost connection is reported as UNEXPECTED_ERROR; every other type is mapped
            // through fromFirmwareUpdateError.
            if(errorType == FirmwareUpdateError.CONNECTION_LOST)
                dualProgramUpdate.onError(UpdateError.UNEXPECTED_ERROR);
            else
                dualProgramUpdate.onError(UpdateError.fromFirmwareUpdateError(errorType));
        }

        /**
         * Link events are ignored; only completion, errors and progress reach the combined
         * listener.
         */
        @Override
        public void onLinkBackUp() {

        }

        @Override
        public void onLinkBroken() {

        }

        @Override
        public void onProgress(Progress progress) {
            // Only the step fraction is forwarded; the outer call ignores the other fields of
            // Progress.
            dualProgramUpdate.onProgress(isFirst, progress.getStepProgress());
        }

    }

}
