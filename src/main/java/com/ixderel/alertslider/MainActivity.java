/*
 * Decides whether the app can run on this device: onCreate tests Build.MODEL against a fixed list
 * of model codes, then tests the version name from VersionChecker, and either opens
 * MyPreferenceActivity or writes the reason to the alertView text. The checks run in that order,
 * so a model mismatch is reported even when the version would have passed.
 */
package com.ixderel.alertslider;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    //Constants; strings used for comparing to phone's actual build model number.

    String PHONE_MODEL = Build.MODEL;
    /**
     * Each code is matched with contains, so a model string that embeds "A3003" anywhere passes;
     * the regional variants are listed one by one because a substring test needs each exact code.
     */
    String BUILD_NUMBER_ONEPLUS_2 = "A2000",
            BUILD_NUMBER_ONEPLUS_2_CHINA = "A2001",
            BUILD_NUMBER_ONEPLUS_2_EMEA_ASIA = "A2003",
            BUILD_NUMBER_ONEPLUS_2_NA = "A2005",
            BUILD_NUMBER_ONEPLUS_X = "E1000",
            BUILD_NUMBER_ONEPLUS_X_CHINA = "E1001",
            BUILD_NUMBER_ONEPLUS_X_EMEA_ASIA = "E1003",
            BUILD_NUMBER_ONEPLUS_X_NA = "E1005",
            BUILD_NUMBER_ONEPLUS_3 = "A3000",
            BUILD_NUMBER_ONEPLUS_3_CHINA = "A3001",
            BUILD_NUMBER_ONEPLUS_3_EMEA_ASIA = "A3003",
            BUILD_NUMBER_ONEPLUS_3_NA = "A3005";
    /**
     * Read once when the activity instance is created; only its substring test below decides
     * between the settings screen and the message.
     */
    String VERSION_NAME = VersionChecker.getVersionName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //PackageManager management
        getPackageManager();

        //Elements
        TextView alertView = (TextView)findViewById(R.id.alertView);




        /* Start of main OnCreate.
            Basically, if-statements which make
            sure user's device is supported/compatible with this app.
         */
        Intent myIntent;
        // The device is treated as unsupported only when the model contains none of the twelve
        // codes; a single match is enough to move on to the version check.
        if (!PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_2) && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_2_CHINA)
                && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_2_EMEA_ASIA) && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_2_NA)
                && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_X) && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_X_CHINA)
                && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_X_EMEA_ASIA) && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_X_NA)
                && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_3) && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_3_CHINA)
                && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_3_EMEA_ASIA) && !PHONE_MODEL.contains(BUILD_NUMBER_ONEPLUS_3_NA)) {
            //Phone lacks an alert slider, which would make it incompatible with this app.
            Log.w("Notification Slider", "App is not compatible with user's device - missing alert slider");
            Log.w("Notification Slider", "User's device model: " + PHONE_MODEL);
            alertView.setText("Your device is not compatible with this application! :( " +
                    "\nReason: App requires a OnePlus device with an alert slider");
        }

        else if (VERSION_NAME.contains("Oxygen")) {
            //Compatible!
            myIntent = new Intent(this, MyPreferenceActivity.class);
            // This activity is not finished here, so it stays under the settings screen in the
            // back stack.
            this.startActivity(myIntent); //Launch main settings page/Preferences
        }

        else {
            //VERSION_NAME does not contain Oxygen OS. App is not yet compat with other
            //ROM's, like LineageOS.
            Log.w("Notification Slider", "App is not compatible with user's device! :(");
            // The same reason is also shown on screen, so the user sees why the settings screen
            // never opens.
            Log.w("Notification Slider", "User's version name: " + VERSION_NAME);
            alertView.setText("Your device is not compatible with this application! :( " +
                    "\n\nReason: Not running Oxygen OS. I have, as of this moment, not added support for AOSP-based ROMs or CyanogenMod, but I'll look into it.");
        }
    }
}
