/*
 * Hosts the settings screen: onCreate swaps a MyPreferenceFragment into the content area, and the
 * fragment loads the preference XML and attaches click handlers to three entries. One opens the
 * system notification-listener settings, one starts a superuser shell to grant the app
 * WRITE_SECURE_SETTINGS and then reports the outcome through checkRootPermission, and one only
 * shows a toast.
 */
package com.ixderel.alertslider;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.IOException;

public class MyPreferenceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar);
        // Display the fragment as the main content.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new MyPreferenceFragment())
                .commit();
    }

    public static class MyPreferenceFragment extends PreferenceFragment
    {
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // The three keys looked up below must exist in this resource, since each
            // findPreference result is used without a null check.
            addPreferencesFromResource(R.xml.preferences);

            /* The following code will activate what it should do
                when certain elements are pressed! */
            Preference grantNotificationAccess = findPreference("grant_notification_access");
            grantNotificationAccess.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {
                    // Opens the system screen where the user enables notification access, which
                    // NotificationListener needs before it is told of filter changes.
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(intent);
                    return true; //True meaning the preference click event was consumed!
                }
            });

            Preference rootAccess = findPreference("ask_for_root_access");
            rootAccess.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {
                    //Ask for root permission using superuser
                    boolean requestedRoot = false;
                    try {
                        // The commands are written to the standard input of the shell started
                        // here.
                        Process p = Runtime.getRuntime().exec("su");
                        DataOutputStream os = new DataOutputStream(p.getOutputStream());
                        // The trailing newline makes the shell run pm grant for this app's own
                        // package name before it reads the exit line.
                        os.writeBytes("pm grant " + getActivity().getApplication().getPackageName() + " android.permission.WRITE_SECURE_SETTINGS \n");
                        os.writeBytes("exit\n");
                        os.flush();
                        os.close();
                        p.waitFor(); //Let the grant finish before the permission is checked
                        requestedRoot = true;
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                        // Any IO or interrupt failure is taken to mean su is not available, and
                        // requestedRoot stays false.
                        Toast.makeText(getContext(), "Sorry, your device does not seem to be rooted!", Toast.LENGTH_SHORT).show();
                    }

                    // The permission is checked after the attempt, so a grant that has just
                    // succeeded also shows the "already been granted" toast.
                    if (checkRootPermission()){
                        Toast.makeText(getContext(), "Permission has already been granted!", Toast.LENGTH_SHORT).show();
                    } else if (!checkRootPermission() && requestedRoot) {
                        // Reached only when su ran but the permission is still missing; when su
                        // failed, only the earlier toast appears.
                        Toast.makeText(getContext(), "Permission has been denied!\n" +
                                "Manually grant it in the SuperSU app or reinstall this app.", Toast.LENGTH_LONG).show();
                    }

                    return requestedRoot; //True only if superuser could be launched.
                }
            });

            Preference hideZenToast = findPreference("hide_zentoast_preference");
            hideZenToast.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    //This button is only applicable to Xposed hook
                    Toast.makeText(getContext(), "Xposed settings has been updated!\n" +
                            "1. Make sure you've *already* activated the module and rebooted your device!\n" +
                            "\n2. *Soft reboot or reboot* your device for the changes to take effect.", Toast.LENGTH_LONG).show();
                    return true;
                }
            });
        }

        /**
         * Returns true once a pm grant for this package has taken effect, because
         * checkCallingOrSelfPermission then reports PERMISSION_GRANTED.
         */
        private boolean checkRootPermission()
        {
            String permission = "android.permission.WRITE_SECURE_SETTINGS";
            int systemResponse = (getContext().checkCallingOrSelfPermission(permission));
            return systemResponse == PackageManager.PERMISSION_GRANTED;
        }
    }
}
