/*
 * Drives the settings screen by clicking preferences on the fragment that MyPreferenceActivity
 * places in android.R.id.content. It then checks what lands in the app's default shared
 * preferences file, which activity is started and which toast appears. openSettings builds a fresh
 * activity and looks up its fragment before each test, and every helper works through that
 * fragment.
 */
package com.ixderel.alertslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceActivityTest {

    private MyPreferenceActivity activity;
    private PreferenceFragment fragment;

    @Before
    public void openSettings() {
        activity = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void click(String key) {
        fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
    }

    /**
     * Picks an entry of a list preference, where profile is the row index in the dialog's list.
     * For example, row 2 on the middle list stores "Priority Only", as the first test expects.
     */
    private void choose(String key, int profile) {
        click(key);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, profile, profile);
        dialog.dismiss(); // ListPreference posts this to the dialog's window, which Robolectric does not attach
        // Idling the main looper runs the posted work, so the choice is saved before the next
        // click or assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesTheChosenProfilesAndSwitchesInTheSharedPreferences() {
        choose("top_list_preference", 0);
        choose("middle_list_preference", 2);
        choose("bottom_list_preference", 4);
        click("update_zentoast_preference");

        // This is the same file name that SliderTest writes and that ZenToastHooksTest reaches
        // through getDefaultSharedPreferences, so the keys asserted here are the ones those paths
        // read.
        SharedPreferences prefs = activity.getSharedPreferences("com.ixderel.alertslider_preferences", 0);
        assertEquals("Total Silence", prefs.getString("top_list_preference", ""));
        assertEquals("Priority Only", prefs.getString("middle_list_preference", ""));
        assertEquals("Ring", prefs.getString("bottom_list_preference", ""));
        assertTrue(prefs.getBoolean("update_zentoast_preference", false));
    }

    @Test
    public void grantNotificationAccessOpensTheListenerSettings() {
        click("grant_notification_access");
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void askForRootAccessTellsWhetherThePermissionIsGranted() {
        click("ask_for_root_access");
        // With WRITE_SECURE_SETTINGS not granted, the first click reports a denial. Granting it
        // through the application's shadow is what changes the second click's toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission has been denied!"));

        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
        click("ask_for_root_access");
        assertEquals("Permission has already been granted!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideZenToastStoresTheSwitchAndShowsTheXposedNotice() {
        click("hide_zentoast_preference");
        // One click both shows the toast and stores the switch as true; ZenToastHooksTest reads
        // this same key.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Xposed settings has been updated!"));
        assertTrue(activity.getSharedPreferences("com.ixderel.alertslider_preferences", 0)
                .getBoolean("hide_zentoast_preference", false));
    }
}
