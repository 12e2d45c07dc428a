/*
 * Runs the Xposed module against the ZenToast class in this test tree. toastIn loads a package
 * through XposedBridge, which clears the hooks and creates each entry listed in
 * src/main/assets/xposed_init. It then shows a toast and returns its text. Preferences are written
 * with the app's default SharedPreferences editor and read through XSharedPreferences, so both
 * must resolve to the same folder.
 */
package com.ixderel.alertslider.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.systemui.volume.ZenToast;

import de.robv.android.xposed.XposedBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module as the Xposed runtime loads it from assets/xposed_init, reading the prefs that the app wrote. */
@RunWith(RobolectricTestRunner.class)
public class ZenToastHooksTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();

    @Before
    public void pointXposedAtTheAppsPrefs() {
        // The parent of any file returned by getSharedPreferencesPath is the app's shared_prefs
        // folder, which XSharedPreferences then reads in place of /data/data.
        System.setProperty("xposed.prefs.dir", context.getSharedPreferencesPath("any").getParent());
    }

    @After
    public void forgetPrefsDir() {
        System.clearProperty("xposed.prefs.dir");
    }

    /**
     * loadPackage drops earlier hooks first, so each call reflects the preferences committed just
     * before it. A null result means the toast was suppressed.
     */
    private String toastIn(String packageName, int zen) throws Throwable {
        XposedBridge.loadPackage(packageName, getClass().getClassLoader());
        ZenToast toast = new ZenToast();
        toast.show(zen);
        return toast.shown;
    }

    @Test
    public void hideZenToastShowsNothing() throws Throwable {
        prefs.putBoolean("hide_zentoast_preference", true).commit();
        assertNull(toastIn("com.android.systemui", 1));
    }

    @Test
    public void updateZenToastRewritesTheTextForThePositionsProfile() throws Throwable {
        // Without update_zentoast_preference the stored profiles are ignored and zen 2 keeps its
        // own text. Once the switch is set, zen 2 takes the middle profile and zen 3 the bottom
        // one.
        prefs.putString("middle_list_preference", "Vibrate").putString("bottom_list_preference", "Ring").commit();
        assertEquals("Priority only", toastIn("com.android.systemui", 2));

        prefs.putBoolean("update_zentoast_preference", true).commit();
        assertEquals("Vibrate only", toastIn("com.android.systemui", 2));
        assertEquals("All notifications", toastIn("com.android.systemui", 3));
    }

    @Test
    public void otherPackagesAreNotHooked() throws Throwable {
        prefs.putBoolean("hide_zentoast_preference", true).putBoolean("update_zentoast_preference", true)
                .putString("top_list_preference", "Alarms Only").commit();
        // Only com.android.systemui gets hooks, so even with both switches set the toast keeps its
        // plain text for zen 1.
        assertEquals("Total silence", toastIn("com.android.settings", 1));
    }
}
