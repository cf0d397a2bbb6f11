/*
 * Plays one of two notification sounds each time the service is started, chosen by the intent's
 * "sound_type" extra. onCreate loads both raw resources into a SoundPool. playSound tries to play
 * at once and, if the pool is not ready, records the sample so the load-complete listener plays
 * it. onDestroy releases the pool.
 */
package cn.sh.scustom.janren.task;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.IBinder;

import cn.sh.scustom.janren.R;

public class SoundNotificationService extends Service {

    private MediaPlayer mediaPlayer;
    /**
     * These resource ids are also the values callers put in "sound_type".
     */
    public static final int SOUND_RECIEVE=R.raw.recieve;
    public static final int SOUND_SEND=R.raw.send;
    private SoundPool pool;
    private int pendingSound;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // At most two sounds play together, on the system stream.
        pool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays only the sample recorded as pending and only after a successful load
                // (status 0); clearing pendingSound prevents a second play.
                if (status == 0 && pendingSound == sampleId) {
                    pendingSound = 0;
                    soundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            }
        });
        // Sample ids 1 and 2 used below follow this load order: receive first, then send.
        pool.load(getApplicationContext(), R.raw.recieve, 5);
        pool.load(getApplicationContext(), R.raw.send, 5);
        pool.play(1, 1, 1, 1, 0, 1);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (intent!=null) {
            // A missing extra defaults to the receive sound; any value other than the two resource
            // ids plays nothing.
            int sound_type = intent.getIntExtra("sound_type", SOUND_RECIEVE);
            if (sound_type==SOUND_RECIEVE) {
                playSound(1);
            }else if (sound_type==SOUND_SEND) {
                playSound(2);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void playSound(int sampleId) {
        // play returns 0 while the sample is still loading; it then plays once loaded.
        if (pool.play(sampleId, 1, 1, 1, 0, 1) == 0) {
            pendingSound = sampleId;
        }
    }
    
    @Override
    public void onDestroy() {
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
        mediaPlayer=null;
        if (pool != null) {
            pool.release();
            pool = null;
        }
        super.onDestroy();
    }
}
