/*
 * Checks how the app applies a sound profile when the interruption filter changes, and how it
 * remembers volumes. Each case writes the slider position to a temporary file named by
 * alertslider.tristate and stores the profile for that position under top_, middle_ or
 * bottom_list_preference. It then delivers INTERRUPTION_FILTER_CHANGED and reads back
 * Settings.Global zen_mode, the stream volumes and the current_* preferences. Whether
 * alertslider.getprop is set selects between two sets of zen values, so cases run with and without
 * it, and @After clears both properties.
 */
package com.ixderel.alertslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The context, AudioManager and preferences all come from the one Robolectric application. So
     * the receiver handed this context acts on the same settings and stream volumes that the
     * asserts read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private SharedPreferences prefs;

    @Before
    public void openPrefs() {
        prefs = context.getSharedPreferences("com.ixderel.alertslider_preferences", Context.MODE_PRIVATE);
    }

    @After
    public void forgetSettings() {
        System.clearProperty("alertslider.tristate");
        System.clearProperty("alertslider.getprop");
    }

    /**
     * The position is the file's only line, ending in a newline. From the assertions below, 1 maps
     * to Top, 2 to Middle and 3 to Bottom, while 0 changes nothing. Each call creates a new file,
     * so calling it again within a test repoints the property.
     */
    private void slider(String position) throws IOException {
        File state = folder.newFile();
        Files.write(state.toPath(), (position + "\n").getBytes());
        System.setProperty("alertslider.tristate", state.getPath());
    }

    /**
     * The default of -1 separates a zen_mode that was never written from one set to 0.
     */
    private int zenMode() {
        return Settings.Global.getInt(context.getContentResolver(), "zen_mode", -1);
    }

    /** Receives the broadcast as a phone does, in a receiver created for it; getprop null: the phone has none. */
    private void receive(String getprop) {
        // A null argument leaves the property as it is, so it stays unset only if no earlier call
        // in the same test set it. The order of calls within a test therefore matters.
        if (getprop != null) {
            System.setProperty("alertslider.getprop", getprop);
        }
        new InterruptionFilterChangedReceiver().onReceive(context, new Intent(NotificationListener.INTERRUPTION_FILTER_CHANGED));
    }

    @Test
    public void listenerRelaysTheFilterChangeToTheReceiverThatAppliesTheProfile() throws IOException {
        slider("2");
        prefs.edit().putString("middle_list_preference", "Priority Only").commit();

        // The service is only created, not bound. The main looper is idled afterwards so that
        // whatever the filter change queued runs before the asserts.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onInterruptionFilterChanged(NotificationListenerService.INTERRUPTION_FILTER_PRIORITY);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Middle", prefs.getString("current_slider_position", ""));
        assertEquals("Priority Only", prefs.getString("current_sound_profile", ""));
        assertEquals(1, zenMode()); // no getprop here: Android's "priority only"
    }

    @Test
    public void totalSilenceUsesOxygenOrAndroidZenValuesAndZeroesTheAlarm() throws IOException {
        slider("1");
        prefs.edit().putString("top_list_preference", "Total Silence").commit();
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);

        // The same Total Silence profile gives zen_mode 2 without getprop and 1 with it; ZenToast
        // maps 1 to "Total silence". The alarm stream also drops from 5 to 0.
        receive(null);
        assertEquals(2, zenMode());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        receive("stubs/getprop");
        assertEquals(1, zenMode());
        assertEquals("Top", prefs.getString("current_slider_position", ""));
    }

    @Test
    public void ringTurnsDndOffAndRestoresTheSavedVolumes() throws IOException {
        prefs.edit().putString("top_list_preference", "Ring").putString("middle_list_preference", "Ring")
                .putString("bottom_list_preference", "Ring")
                .putInt("current_ringer_volume", 5).putInt("current_alarm_volume", 4).commit();
        // Each of the three positions is mapped to Ring, and every pass resets zen_mode to 2
        // first, so each one must bring it back to 0 on its own.
        for (String position : new String[] {"1", "2", "3"}) {
            slider(position);
            Settings.Global.putInt(context.getContentResolver(), "zen_mode", 2);
            receive(null);
            assertEquals(0, zenMode());
        }

        // Both streams are zeroed, so the final receive has to restore the saved 5 and 4 from
        // current_ringer_volume and current_alarm_volume.
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);

        receive("stubs/getprop");

        assertEquals(0, zenMode());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void vibrateSilencesTheRingerAndPriorityOnlyRestoresTheSavedVolume() throws IOException {
        prefs.edit().putString("top_list_preference", "Vibrate").putString("bottom_list_preference", "Priority Only")
                .putInt("current_ringer_volume", 5).commit();
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        slider("1");
        receive("stubs/getprop");
        // With getprop set, Vibrate gives zen 3 and a ringer of 0. Priority Only then gives 2 and
        // restores the saved ringer volume of 5, not the 3 that was set before.
        assertEquals(3, zenMode());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));

        slider("3");
        receive("stubs/getprop");
        assertEquals(2, zenMode());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void anUnknownSliderPositionChangesNothing() throws IOException {
        // 0 is not a known position. zen_mode keeps the 3 written below, and neither
        // current_slider_position nor current_sound_profile is written.
        slider("0");
        prefs.edit().putString("top_list_preference", "Total Silence").putString("middle_list_preference", "Ring")
                .putString("bottom_list_preference", "Vibrate").commit();
        Settings.Global.putInt(context.getContentResolver(), "zen_mode", 3);

        receive("stubs/getprop");

        assertEquals(3, zenMode());
        assertFalse(prefs.contains("current_slider_position"));
        assertFalse(prefs.contains("current_sound_profile"));
    }

    /**
     * current_slider_position is written first because whether volumes are remembered depends on
     * it. The broadcast goes through the context, and idling the looper delivers it.
     */
    private void volumeChanged(String sliderPosition, int ring, int alarm) {
        prefs.edit().putString("current_slider_position", sliderPosition).commit();
        audio.setStreamVolume(AudioManager.STREAM_RING, ring, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, alarm, 0);
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void volumeChangesAreRememberedBelowTheTopPosition() {
        volumeChanged("Middle", 6, 3);
        assertEquals(6, prefs.getInt("current_ringer_volume", -1));
        assertEquals(3, prefs.getInt("current_alarm_volume", -1));
    }

    @Test
    public void volumeChangesAreNotRememberedAtTheTopOrWithTheRingerSilent() {
        // Two calls cover two rules. At Top nothing is stored. At Bottom a ringer of 0 stores
        // neither key, even though the alarm is at 3.
        volumeChanged("Top", 6, 3);
        volumeChanged("Bottom", 0, 3);
        assertFalse(prefs.contains("current_ringer_volume"));
        assertFalse(prefs.contains("current_alarm_volume"));
    }
}
