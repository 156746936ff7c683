/*
 * Firmware-update listener that adds link-state, typed-error and step-aware progress callbacks. It
 * makes the inherited onError() and onProgress(double) final and throwing, so subclasses can only
 * use the typed versions. Progress pairs the fraction done in one step with that step's number and
 * the step count.
 */
package com.telberia.device.features.process.dataupload;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public abstract class FirmwareUpdateListener implements DataUpdateListener {
    @Keep
    public abstract void onLinkBackUp();
    @Keep
    public abstract void onLinkBroken();
    @Keep
    public abstract void onError(@NonNull FirmwareUpdateError firmwareUpdateError);
    @Keep
    public abstract void onProgress(Progress progress);

    @Override
    @Keep
    public final void onError() {
        throw new IllegalStateException("Nope");
    }

    @Override
    @Keep
    public final void onProgress(double progress) {
        throw new IllegalStateException("Nope");
    }

    public static class Progress {
        private final double stepProgress;
        private final int currentStep;
        private final int numberOfSteps;

        public Progress(double stepProgress, int currentStep, int numberOfSteps) {
            this.stepProgress = stepProgress;
            this.currentStep = currentStep;
            this.numberOfSteps = numberOfSteps;
        }

        @Keep
        public int getCurrentStep() {
            return currentStep;
        }

        @Keep
        public int getNumberOfSteps() {
            return numberOfSteps;
        }

        @Keep
        public double getStepProgress() {
            return stepProgress;
        }

        /**
         * Keeps the step number and count but resets the fraction to 0, e.g. for step 2 of 3.
         */
        public Progress zeroProgressCopy() {
            return new Progress(
                0,
                currentStep,
                numberOfSteps
            );
        }
    }
}
