/*
 * Launches MainActivity under Robolectric with a chosen Build model and getprop script, and checks
 * which way it goes. On a listed model that reports Oxygen OS it starts MyPreferenceActivity.
 * Otherwise it stays open and writes the reason into alertView. The alertslider.getprop system
 * property names the script the app runs, so each test sets it before launching, and the @After
 * hook clears it so no test inherits another's script.
 */
package com.ixderel.alertslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetGetprop() {
        System.clearProperty("alertslider.getprop");
    }

    /**
     * setup() drives the activity through its start, so the model has to be set before the build
     * and not after it.
     */
    private MainActivity launch(String model) {
        ShadowBuild.setModel(model);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String alert(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.alertView)).getText().toString();
    }

    @Test
    public void opensTheSettingsOnAListedModelRunningOxygen() {
        System.setProperty("alertslider.getprop", "stubs/getprop");
        Intent opened = shadowOf(launch("ONEPLUS A3003")).getNextStartedActivity();
        assertEquals(MyPreferenceActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tellsWhyTheDeviceIsNotCompatible() throws Exception {
        System.setProperty("alertslider.getprop", "stubs/getprop");
        // Here the model alone decides: with the same getprop as the passing test, an unlisted
        // model yields the alert text and no started activity.
        MainActivity noSlider = launch("Pixel 3");
        assertTrue(alert(noSlider).contains("requires a OnePlus device with an alert slider"));
        assertNull(shadowOf(noSlider).getNextStartedActivity());

        // This is the same listed model as the passing test, but getprop now prints a Lineage
        // build string, so the OS check is what fails.
        VersionCheckerTest.useGetprop(folder, "lineage_oneplus3-userdebug 14.1");
        MainActivity otherOs = launch("ONEPLUS A3003");
        assertTrue(alert(otherOs).contains("Not running Oxygen OS"));
        assertNull(shadowOf(otherOs).getNextStartedActivity());
    }
}
