package com.ixderel.alertslider;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Map;

/*
 * The app's start under Robolectric, its host here: does the phone launcher's part and no more.
 * It takes the phone model from -Dmodel, opens MainActivity and prints what the screen shows.
 * Not a test: run it with mvn test -Dtest=AppLauncher (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // The model decides MainActivity's device check. Without -Dmodel, ONEPLUS A3003, a listed
        // model, is used.
        ShadowBuild.setModel(System.getProperty("model", "ONEPLUS A3003"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Null means MainActivity stayed on its alert, which says why the device was refused.
        // Otherwise this intent opens the settings.
        Intent opened = shadowOf(main).getNextStartedActivity();
        if (opened == null) {
            System.out.println(((TextView) main.findViewById(R.id.alertView)).getText());
            return;
        }
        // The settings activity is built from the started intent, as the launcher would hand it
        // on.
        MyPreferenceActivity settings = Robolectric.buildActivity(MyPreferenceActivity.class, opened).setup().get();
        PreferenceScreen screen = ((PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content)).getPreferenceScreen();
        // A key never stored has no entry, so its line is printed without a value.
        Map<String, ?> values = PreferenceManager.getDefaultSharedPreferences(settings).getAll();
        System.out.println(settings.getTitle());
        // Only the screen's direct preferences are listed.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            String key = preference.getKey();
            System.out.println(preference.getTitle() + " [" + key + "]" + (values.containsKey(key) ? " = " + values.get(key) : ""));
        }
    }
}
