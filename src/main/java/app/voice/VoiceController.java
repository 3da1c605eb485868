/*
 * Fronts a speech engine. It holds the Activity and listener, builds the recognizer engine, and
 * forwards init, start and stop only while the Activity exists and is not destroyed. A static
 * instance gives one shared controller. destroy releases the engine and clears that instance, so
 * the next getInstance call builds a fresh one.
 */
package app.voice;

import android.app.Activity;

import app.voice.recognition.IflytekRecognizer;

public class VoiceController implements VoiceEngine {

    public Activity activity;
    public VoiceEngine engine;
    public VoiceListener listener;
    public static VoiceController instance;


    public VoiceController(Activity activity, VoiceListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.engine = new IflytekRecognizer(activity.getApplication(),listener);
    }

    /**
     * Later calls return the existing controller and ignore their arguments until destroy clears
     * it.
     */
    public static VoiceController getInstance(Activity activity, VoiceListener listener){
        if (instance == null){
            instance = new VoiceController(activity,listener);
        }
        return instance;
    }

    @Override
    public void init() {
        if(activity == null || activity.isDestroyed()){
            return;
        }

        if(engine == null){
            engine = new IflytekRecognizer(activity,listener);
        }

        engine.init();
    }

    @Override
    public void start() {

        if(engine == null || activity == null || activity.isDestroyed()){
            return;
        }
        engine.start();
    }

    @Override
    public void stop() {

        if(engine == null || activity == null || activity.isDestroyed()){
            return;
        }

        engine.stop();
    }

    @Override
    public void destroy() {

        if(engine != null){
            engine.destroy();
        }

        instance = null;
    }
}
