package cn.sh.scustom.janren.task;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.IBinder;

import cn.sh.scustom.janren.R;

/**
 * Plays one short sound per start command. The "sound_type" extra carries a raw resource id and
 * selects the sound.
 */
public class SoundNotificationService extends Service {

    private MediaPlayer mediaPlayer;
    public static final int SOUND_RECIEVE=R.raw.recieve;
    public static final int SOUND_SEND=R.raw.send;
    private SoundPool pool;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        pool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        pool.load(getApplicationContext(), R.raw.recieve, 5);
        pool.load(getApplicationContext(), R.raw.send, 5);
        // SoundPool numbers samples from 1 in load order, so 1 is the receive sound and 2 is the
        // send sound. Loading is asynchronous, so a play issued right after load may stay silent.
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
            // With no extra, the receive sound plays. Any other value plays nothing.
            int sound_type = intent.getIntExtra("sound_type", SOUND_RECIEVE);
            if (sound_type==SOUND_RECIEVE) {
                pool.play(1, 1, 1, 1, 0, 1);
            }else if (sound_type==SOUND_SEND) {
                pool.play(2, 1, 1, 1, 0, 1);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy() {
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
        mediaPlayer=null;
        super.onDestroy();
    }
}
