package com.dalterix.dravirex.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * One text-to-speech engine for the app, reading poster descriptions aloud. Text given before the
 * engine is ready is spoken once it is. Completion is reported to the listener of the last speak
 * call, on the engine's thread.
 */
public class DescriptionSpeaker implements TextToSpeech.OnInitListener {

    public interface TTSListener {
        void ttsStopOnUserLeaveHint();

        void onTTSCompleted();
    }

    private static final String UTTERANCE_ID = "description";
    private static DescriptionSpeaker sInstance;

    private final TextToSpeech textToSpeech;
    private boolean ready;
    private String pendingText;
    private TTSListener listener;

    private DescriptionSpeaker(Context context) {
        // onInit arrives later. Until then, ready is false and speak only stores the text.
        textToSpeech = new TextToSpeech(context, this);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Read once, because onDone runs on the engine's thread while speak may replace
                // the field.
                TTSListener current = listener;
                if (current != null) {
                    current.onTTSCompleted();
                }
            }

            @Override
            public void onError(String utteranceId) {
                // An error counts as completion, so listeners still reset their state.
                onDone(utteranceId);
            }
        });
    }

    public static synchronized DescriptionSpeaker getsInstance(Context context) {
        if (sInstance == null) {
            // Uses the application context, so the shared engine holds no screen.
            sInstance = new DescriptionSpeaker(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized boolean isInstanceNull() {
        return sInstance == null;
    }

    /**
     * Stops speech and frees the engine; the next getsInstance builds a new one.
     */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.textToSpeech.stop();
            sInstance.textToSpeech.shutdown();
            sInstance = null;
        }
    }

    @Override
    public void onInit(int status) {
        // If init fails, ready stays false. The pending text is then never spoken.
        ready = status == TextToSpeech.SUCCESS;
        if (ready && pendingText != null) {
            speak(pendingText, listener);
        }
    }

    public void speak(String text, TTSListener listener) {
        // The listener is replaced even when the text is only queued. Only the last queued text is
        // kept.
        this.listener = listener;
        if (!ready) {
            pendingText = text;
            return;
        }
        pendingText = null;
        // QUEUE_FLUSH cuts off anything still being spoken. Every utterance uses the same ID.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
    }

    public void stop() {
        // Clearing the pending text keeps text given before init from being spoken later.
        pendingText = null;
        textToSpeech.stop();
    }

    /**
     * Stops speech because the user left, and tells the current listener so it can reset its
     * button.
     */
    public void stopOnUserLeaveHint() {
        stop();
        if (listener != null) {
            listener.ttsStopOnUserLeaveHint();
        }
    }
}
