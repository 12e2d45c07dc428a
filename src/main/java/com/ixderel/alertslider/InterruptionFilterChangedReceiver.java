package com.ixderel.alertslider;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

//Class to handle broadcasts from onInterruptionFilterChanged
public class InterruptionFilterChangedReceiver extends BroadcastReceiver {

    Context mContext;
    String mAudioService = Context.AUDIO_SERVICE;
    /**
     * Every branch below uses the Oxygen zen values when this name contains "Oxygen"; any other
     * name gets Android's values.
     */
    String VERSION_NAME = VersionChecker.getVersionName(); //Current build's version name. Ie, "Oxygen OS", "CyanogenMod" or "LineageOS".

    //Shared preferences
    String PREFS_FILE_NAME = "com.ixderel.alertslider_preferences";

        /* Two sets of constants for the ZenMode's attributes:
            Android's native ZenMode-attributes and the values used by Oxygen OS.
        */

        /*
            ZenMode-attributes for Android
         */
    int     ZEN_MODE_OFF                                = 0,    //Android's value for DND off
            ZEN_MODE_IMPORTANT_INTERRUPTIONS            = 1,    //Android's value for "priority only"
            ZEN_MODE_NO_INTERRUPTIONS                   = 2;    //Android's value for "total silence"

        /*
            ZenMode-attributes for Oxygen OS
         */
    int     OXYGEN_ZEN_MODE_OFF                         = 0,    //Oxygen's value for "all notifications"
            OXYGEN_ZEN_MODE_NO_INTERRUPTIONS            = 1,    //Oxygen's value for "total silence"
            OXYGEN_ZEN_MODE_IMPORTANT_INTERRUPTIONS     = 2,    //Oxygen's value for "priority only"
            OXYGEN_ZEN_MODE_OFF_MISC                    = 3;    //Value used to turn DND off for "vibrate"

    /**
     * Runs on every interruption-filter broadcast. It reads the physical slider position, stores
     * it and the matching profile, then applies the profile chosen for that position.
     */
    @Override
    public void onReceive(Context context, Intent intent){
        //Instantiate some variables which we'll need later
        mContext = context;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(mAudioService);
        ContentResolver mContextContentResolver = mContext.getContentResolver(); //Used for changing Zen mode
        try {
           /*
            open the file, get the buffered reader and read the file line.
            in essence, we get the slider's current physical position and store it as a String.
            */
           BufferedReader buffered_reader = new BufferedReader(new FileReader(System.getProperty("alertslider.tristate", "/sys/class/switch/tri-state-key/state")));
            // readLine drops the line terminator, so a well-formed state reads as a bare "1", "2"
            // or "3".
            String sliderPosition = buffered_reader.readLine();
            // The file is closed before any setting is touched. If opening or reading it throws
            // IOException, every step below is skipped.
            buffered_reader.close();

            //SharedPreferences which contains the save data, including user's preferences.
            SharedPreferences preferences_file = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_WORLD_READABLE);
            // The defaults of 7 apply only until volumes have been saved.
            int currentAlarmVolume = preferences_file.getInt("current_alarm_volume", 7); //Get the amount of set alarm volume
            int currentRingerVolume = preferences_file.getInt("current_ringer_volume", 7); //Get amount of set ringer volume

            //Set position attributes based on the actual, physical, position the slider is in.
            String TOP_POSITION = "1";
            String MIDDLE_POSITION = "2";
            String BOTTOM_POSITION = "3";

            // matches() must match the whole line. If the line is none of the three digits,
            // "current_slider_position" keeps its previously stored value.
            if (sliderPosition.matches(TOP_POSITION)) {
                preferences_file.edit().putString("current_slider_position", "Top").apply();
            } else if (sliderPosition.matches(MIDDLE_POSITION)) {
                preferences_file.edit().putString("current_slider_position", "Middle").apply();
            } else if (sliderPosition.matches(BOTTOM_POSITION)) {
                preferences_file.edit().putString("current_slider_position", "Bottom").apply();
            }

            //Get user preferences settings from shared preferences
            String USER_PREFERENCE_TOP_POSITION = preferences_file.getString("top_list_preference", "");
            // An unset position preference reads as "", which matches no branch below, so that
            // position changes nothing.
            String USER_PREFERENCE_MIDDLE_POSITION = preferences_file.getString("middle_list_preference", "");
            String USER_PREFERENCE_BOTTOM_POSITION = preferences_file.getString("bottom_list_preference", "");

            //Get the slider's current position based on "physical reality" from user preferences file
            String CURRENT_SLIDER_POSITION = preferences_file.getString("current_slider_position", "");
            // apply() updates the in-memory preferences at once, so this read already sees the
            // position written just above, even before it reaches disk.
            if (CURRENT_SLIDER_POSITION.matches("Top")) {
                preferences_file.edit().putString("current_sound_profile", USER_PREFERENCE_TOP_POSITION).apply();
            } else if (CURRENT_SLIDER_POSITION.matches("Middle")) {
                preferences_file.edit().putString("current_sound_profile", USER_PREFERENCE_MIDDLE_POSITION).apply();
            } else if (CURRENT_SLIDER_POSITION.matches("Bottom")) {
                preferences_file.edit().putString("current_sound_profile", USER_PREFERENCE_BOTTOM_POSITION).apply();
            }



            //Our if/else-if/else statement which will perform the tasks, based on user's preferences
            try {
                //TOP POSITION
                if (USER_PREFERENCE_TOP_POSITION.matches("Total Silence") && sliderPosition.matches(TOP_POSITION)) {
                    // Only one branch of each chain can run, and only when the slider is
                    // physically in that chain's position.
                    Log.i("Notification Slider", "Top position and preference: Total Silence");
                    if (VERSION_NAME.contains("Oxygen")) {
                        // Oxygen's "total silence" is 1 here where Android's is 2.
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    }
                    //Set alarm volume to 0
                    int newAlarmVolume = 0;
                    // Flags of 0 show no volume UI and allow no ringer-mode change.
                    int FLAGS_ALARM = 0;
                    // Only the stream is set to 0; "current_alarm_volume" keeps its saved value,
                    // so the other profiles can restore it later.
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, newAlarmVolume, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_TOP_POSITION.matches("Alarms Only") && sliderPosition.matches(TOP_POSITION)) {
                    // This sets the same zen value as "Total Silence". The only difference is that
                    // the alarm stream is restored to its saved volume instead of being set to 0.
                    Log.i("Notification Slider", "Top position and preference: Alarms Only");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    }
                    //Set alarm volume to previous volume
                    final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_TOP_POSITION.matches("Priority Only") && sliderPosition.matches(TOP_POSITION)) {
                    // The order is: unmute the ring stream, restore its saved volume, and only
                    // then switch zen to "priority only".
                    Log.i("Notification Slider", "Top position and preference: Priority Only");
                    //Unmute the ring stream, so that the "priority only"-mode
                    //doesn't leave the device vibrating
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    //Then restore the saved ringer volume.
                    final int FLAGS_RINGER = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    // FLAG_ALLOW_RINGER_MODES lets this volume change move the ringer mode as
                    // well.
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, FLAGS_RINGER);
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_IMPORTANT_INTERRUPTIONS); //Activate DND, "priority only"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_IMPORTANT_INTERRUPTIONS); //Activate DND, "priority only"-mode
                    }
                }

                else if (USER_PREFERENCE_TOP_POSITION.matches("Vibrate") && sliderPosition.matches(TOP_POSITION)) {
                    Log.i("Notification Slider", "Top position and preference: Vibrate");
                    if (VERSION_NAME.contains("Oxygen")) {
                        // For "vibrate", Oxygen takes 3 rather than the 0 used for "all
                        // notifications".
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_OFF_MISC); //Turn off DND
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_OFF); //Turn off DND
                    }
                    //Set alarm volume to previous volume
                    final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    // After the alarm volume is restored, the ring stream is set to 0 with
                    // FLAG_ALLOW_RINGER_MODES, which lets the ringer mode drop to vibrate.
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);

                    //Set ringer volume to 0
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_TOP_POSITION.matches("Ring") && sliderPosition.matches(TOP_POSITION)) {
                    Log.i("Notification Slider", "Top position and preference: Ring");
                    // On Oxygen the ring stream is unmuted and the alarm restored before DND is
                    // turned off.
                    if (VERSION_NAME.contains("Oxygen")) {
                        //Unmute the ring stream first, so OxygenOS doesn't stay in silent mode.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_ALLOW_RINGER_MODES);
                        //Set alarm volume to previous volume
                        final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);

                        //Then turn off DND
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_OFF);
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_OFF); //Turn off DND
                    }
                    //Set ringer volume to previous volume
                    final int FLAGS_RINGER = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    // On every build, the ringer volume is restored only after zen has been set to
                    // off.
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, FLAGS_RINGER);
                }
            } catch(SecurityException se) {
                // Only this position's chain stops. The middle and bottom blocks have their own
                // try and still run.
                Log.w("Notification Slider", se); //Throw a warning if the app does not have sufficient permissions.
            }


            // Each position has its own try, so a SecurityException while applying one block never
            // skips the next.
            try {
                //MIDDLE POSITION
                if (USER_PREFERENCE_MIDDLE_POSITION.matches("Total Silence") && sliderPosition.matches(MIDDLE_POSITION)) {
                    Log.i("Notification Slider", "Middle position and preference: Total Silence");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    }
                    //Set alarm volume to 0
                    int newAlarmVolume = 0;
                    int FLAGS_ALARM = 0;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, newAlarmVolume, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_MIDDLE_POSITION.matches("Alarms Only") && sliderPosition.matches(MIDDLE_POSITION)) {
                    Log.i("Notification Slider", "Middle position and preference: Alarms Only");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    }
                    //Set alarm volume to previous volume
                    final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_MIDDLE_POSITION.matches("Priority Only") && sliderPosition.matches(MIDDLE_POSITION)) {
                    Log.i("Notification Slider", "Middle position and preference: Priority Only");
                    //Unmute the ring stream, so that the "priority only"-mode
                    //doesn't leave the device vibrating
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    //Then restore the saved ringer volume.
                    final int FLAGS_RINGER = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, FLAGS_RINGER);
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_IMPORTANT_INTERRUPTIONS); //Activate DND, "priority only"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_IMPORTANT_INTERRUPTIONS); //Activate DND, "priority only"-mode
                    }

                    /*
                        When the BOTTOM position is set to "vibrate", restore the saved
                        ringer volume (or the max volume if none was saved).
                     */
                    if (USER_PREFERENCE_BOTTOM_POSITION.matches("Vibrate")) {
                        // This runs only when the middle profile is "Priority Only" and the bottom
                        // profile is "Vibrate".
                        Log.i("Notification Slider", "Inside the middle position's fallback-if-statement");
                        int maxAllowedRingerVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                        // currentRingerVolume defaults to 7, but this read defaults to the
                        // stream's maximum. If a volume was saved, both reads return the same
                        // value.
                        int fallbackRingerVolume = preferences_file.getInt("current_ringer_volume", maxAllowedRingerVolume);
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, fallbackRingerVolume, FLAGS_RINGER);
                    }
                }

                else if (USER_PREFERENCE_MIDDLE_POSITION.matches("Vibrate") && sliderPosition.matches(MIDDLE_POSITION)) {
                    Log.i("Notification Slider", "Middle position and preference: Vibrate");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_OFF_MISC); //Turn off DND
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_OFF); //Turn off DND
                    }
                    //Set alarm volume to previous volume
                    final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);

                    //Set ringer volume to 0
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_MIDDLE_POSITION.matches("Ring") && sliderPosition.matches(MIDDLE_POSITION)) {
                    Log.i("Notification Slider", "Middle position and preference: Ring");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_OFF); //Turn off DND
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_OFF); //Turn off DND
                    }
                    //Set ringer volume to previous volume
                    final int FLAGS_RINGER = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, FLAGS_RINGER);

                    //Set alarm volume to previous volume
                    final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);


                        /*
                            Re-instate the user's saved ringer volume once the slider
                            is in the middle position.
                         */
                    if (CURRENT_SLIDER_POSITION.matches("Middle") && !CURRENT_SLIDER_POSITION.matches("Top")) {
                        // The second test can't fail once the first holds, so this runs whenever
                        // the stored position is "Middle", which means the line read was "2".
                        Log.i("Notification Slider", "Inside the middle position's fallback-if-statement");
                        int maxAllowedRingerVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                        int fallbackRingerVolume = preferences_file.getInt("current_ringer_volume", maxAllowedRingerVolume);
                        // On Android, System.out ends up in logcat.
                        System.out.println("Fallback ringer volume: " + fallbackRingerVolume);
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, fallbackRingerVolume, FLAGS_RINGER);
                    }
                }
            } catch (SecurityException se) {
                // Bottom-position handling still runs after this warning.
                Log.w("Notification Slider", se); //Throw a warning if the app does not have sufficient permissions.
            }


            try {
                //BOTTOM POSITION
                if (USER_PREFERENCE_BOTTOM_POSITION.matches("Total Silence") && sliderPosition.matches(BOTTOM_POSITION)) {
                    Log.i("Notification Slider", "Bottom position and preference: Total Silence");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    }
                    //Set alarm volume to 0
                    int newAlarmVolume = 0;
                    int FLAGS_ALARM = 0;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, newAlarmVolume, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_BOTTOM_POSITION.matches("Alarms Only") && sliderPosition.matches(BOTTOM_POSITION)) {
                    Log.i("Notification Slider", "Bottom position and preference: Alarms Only");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_NO_INTERRUPTIONS); //Activate DND, "total silence"-mode
                    }
                    //Set alarm volume to previous volume
                    final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_BOTTOM_POSITION.matches("Priority Only") && sliderPosition.matches(BOTTOM_POSITION)) {
                    Log.i("Notification Slider", "Bottom position and preference: Priority Only");
                    //Unmute the ring stream, so that the "priority only"-mode
                    //doesn't leave the device vibrating
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    //Then restore the saved ringer volume.
                    final int FLAGS_RINGER = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, FLAGS_RINGER);
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_IMPORTANT_INTERRUPTIONS); //Activate DND, "priority only"-mode
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_IMPORTANT_INTERRUPTIONS); //Activate DND, "priority only"-mode
                    }
                }

                else if (USER_PREFERENCE_BOTTOM_POSITION.matches("Vibrate") && sliderPosition.matches(BOTTOM_POSITION)) {
                    Log.i("Notification Slider", "Bottom position and preference: Vibrate");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_OFF_MISC); //Turn off DND
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_OFF); //Turn off DND
                    }
                    //Set alarm volume to previous volume
                    final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);

                    //Set ringer volume to 0
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, FLAGS_ALARM);
                }

                else if (USER_PREFERENCE_BOTTOM_POSITION.matches("Ring") && sliderPosition.matches(BOTTOM_POSITION)) {
                    Log.i("Notification Slider", "Bottom position and preference: Ring");
                    if (VERSION_NAME.contains("Oxygen")) {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", OXYGEN_ZEN_MODE_OFF); //Turn off DND
                    } else {
                        Settings.Global.putInt(mContextContentResolver, "zen_mode", ZEN_MODE_OFF); //Turn off DND
                    }
                    //Set ringer volume to previous volume
                    final int FLAGS_RINGER = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, FLAGS_RINGER);

                    //Set alarm volume to previous volume
                    final int FLAGS_ALARM = AudioManager.FLAG_ALLOW_RINGER_MODES;
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentAlarmVolume, FLAGS_ALARM);


                        /*
                             As in the middle position's similar attribute. See that code's
                             comment for more information.
                         */
                    if (CURRENT_SLIDER_POSITION.matches("Bottom") && !CURRENT_SLIDER_POSITION.matches("Top")) {
                        // This runs whenever the stored position is "Bottom", which means the line
                        // read was "3".
                        Log.i("Notification Slider", "Inside the bottom position's fallback-if-statement");
                        int maxAllowedRingerVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                        int fallbackRingerVolume = preferences_file.getInt("current_ringer_volume", maxAllowedRingerVolume);
                        System.out.println("Fallback ringer volume: " + fallbackRingerVolume);
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, fallbackRingerVolume, FLAGS_RINGER);
                    }

                }
            } catch (SecurityException se) {
                // Unlike the other two handlers, this one logs the exception as text instead of
                // passing it as the throwable.
                Log.w("Notification Slider","SecurityException: "+ se); //Throw a warning if the app does not have sufficient permissions.
            }
        } catch (IOException e) {
            // Reaching here means the state file couldn't be read, and no zen mode or volume was
            // changed.
            e.printStackTrace();
        }
    }
}
