/*
 * Runs the getprop binary as a child process to read the ro.build.ota.versionname property and
 * returns the last line it prints, or an empty string if the process cannot be started or read.
 */
package com.ixderel.alertslider;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class VersionChecker {

    /**
     * Gets the versionName via the getprop shell command line
     *
     * @return Returns String of the versionName of the phone
     */
    public static String getVersionName() {
        String line = "";
        BufferedReader input = null;
        Process p = null;
        try {
            // The binary path can be overridden through the alertslider.getprop system property,
            // and stderr is merged into stdout, so a line printed on either stream can become the
            // result.
            p = new ProcessBuilder(System.getProperty("alertslider.getprop", "/system/bin/getprop"), "ro.build.ota.versionname").redirectErrorStream(true).start();
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String got = input.readLine();
            // Keeps only the last line read; with no output, line stays empty.
            while (got != null) {
                line = got;
                got = input.readLine();
            }

            p.destroy();
            return line;
        } catch (IOException e) {
            e.printStackTrace();
            Log.w("Notification Slider", "IOException in VersionChecker: " + e);
            return line;
        }
    }

}
