package com.telberia.device.recording;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.ArrayList;

@Keep
public class RecordService
        extends Service implements RecognitionListener
{
    private final IBinder binder = new LocalBinder();
    private SpeechRecognizer speechRecognizer;
    private RecordInterface recordInterface;

    private String partialResults = "";
    /**
     * Holds the top result of the last recognition. It is also passed to onRecordError, so an
     * error reports the previous result until reinitWords clears it.
     */
    private String recognitionResults = "";

    /**
     * Starts true, so startNewRecognition works without a prior setActivated call.
     */
    private boolean isActivated = true;

    /**
     * Binder giving access to the service instance
     */
    @Keep
    public class LocalBinder
            extends Binder
    {
        /**
         * @return the record service
         */
        public RecordService getService()
        {
            return RecordService.this;
        }
    }

    /**
     * Attach the interface of the listener
     *
     * @param recordInterface the interface to perform an action
     */
    public void attachInterface(RecordInterface recordInterface)
    {
        this.recordInterface = recordInterface;
    }

    /**
     * Return if the recognition is activated
     *
     * @return true if it is activated and false otherwise
     */
    public boolean isActivated()
    {
        return this.isActivated;
    }

    @Override
    public void onBeginningOfSpeech()
    {
    }

    /**
     * When the service is binded
     *
     * @param intent the intent for the binder
     * @return the binder
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return this.binder;
    }

    @Override
    public void onBufferReceived(byte[] buffer)
    {
    }

    /**
     * Create the service
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d("RECORD_SERVICE", "on create");
    }

    /**
     * Destroy the service
     */
    @Override
    public void onDestroy()
    {
        if (this.speechRecognizer != null)
        {
            this.speechRecognizer.destroy();
            this.speechRecognizer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onEndOfSpeech()
    {
    }

    /**
     * Handle the error
     *
     * @param error the recognition error code
     */
    @Override
    public void onError(int error)
    {
        // attachInterface must have been called before any recognition callback arrives.
        this.recordInterface.onRecordError(error, this.recognitionResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params)
    {
    }

    @Override
    public void onPartialResults(Bundle partialResults)
    {
    }

    @Override
    public void onReadyForSpeech(Bundle params)
    {
    }

    /**
     * Get the results from the recognition if any
     *
     * @param results the bundle containing the results
     */
    @Override
    public void onResults(Bundle results)
    {
        // Only the first of up to ten candidates is kept, and it goes straight to the listener.
        ArrayList<String> candidates = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (candidates == null || candidates.isEmpty())
        {
            this.recordInterface.onRecordError(SpeechRecognizer.ERROR_NO_MATCH, this.recognitionResults);
            return;
        }
        this.recognitionResults = candidates.get(0);
        this.recordInterface.actionToPerform(this.recognitionResults);
    }

    @Override
    public void onRmsChanged(float rmsdB)
    {
    }

    /**
     * Start the service
     *
     * @param intent  the intent to start the service
     * @param flags   the flags
     * @param startId the start id
     * @return START_REDELIVER_INTENT
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("RECORD_SERVICE", "start service");
        // If the system kills the service, it is restarted and the last start intent is delivered
        // again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        // Swiping the app away from recents also stops the service.
        this.stopSelf();
    }

    /**
     * Reinit the recognized words
     */
    public void reinitWords()
    {
        this.recognitionResults = "";
    }

    /**
     * Enable or disable the activation status of the recognition
     *
     * @param activated true if you want to enable it and false if you want to disable it
     */
    public void setActivated(boolean activated)
    {
        this.isActivated = activated;
    }

    /**
     * Start a new recognition intent
     */
    public void startNewRecognition()
    {
        // While deactivated the call does nothing, and a recognizer that is already listening is
        // not stopped.
        if (this.isActivated)
        {
            Log.d("HENLO", "startRecognition !");
            // Each call replaces the recognizer. The previous one is destroyed first, so at most
            // one instance stays bound to the recognition service.
            if (this.speechRecognizer != null)
            {
                this.speechRecognizer.destroy();
            }
            // SpeechRecognizer must be used from the main thread, so this method must be called on
            // it.
            this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this.getApplicationContext());
            this.speechRecognizer.setRecognitionListener(this);
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
            this.speechRecognizer.startListening(intent);
        }
    }
}
