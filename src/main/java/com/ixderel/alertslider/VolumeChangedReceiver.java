/*
 * Saves the current ringer and alarm volumes into the app's shared preferences each time a
 * broadcast arrives, unless the stored slider position is Top or the ringer volume is zero.
 */
package com.ixderel.alertslider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;

public class VolumeChangedReceiver extends BroadcastReceiver {

    Context mContext;
    String mAudioService = Context.AUDIO_SERVICE;
    String PREFS_FILE_NAME = "com.ixderel.alertslider_preferences";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Get mContext
        mContext = context;

        // Get Audio Service
        final AudioManager audio = (AudioManager) mContext.getSystemService(mAudioService);

        // Get Shared Preferences
        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_WORLD_READABLE);

        // matches needs the whole stored string to equal Top, and a missing key reads as empty and
        // passes; skipping when the ring volume is zero keeps a muted level from replacing the
        // saved one.
        if (!prefs.getString("current_slider_position", "").matches("Top") && (audio.getStreamVolume(AudioManager.STREAM_RING) != 0)) {

            int currentRingerVolume = audio.getStreamVolume(AudioManager.STREAM_RING);
            int currentAlarmVolume = audio.getStreamVolume(AudioManager.STREAM_ALARM);

            Log.i("Notification Slider", "Ringer: " + currentRingerVolume + " and Alarm: " + currentAlarmVolume);

            // Two separate edits, each written asynchronously by apply; together they hold the
            // last non-zero ringer level and its alarm level.
            prefs.edit().putInt("current_ringer_volume", currentRingerVolume).apply();
            prefs.edit().putInt("current_alarm_volume", currentAlarmVolume).apply();
        }
    }
}
