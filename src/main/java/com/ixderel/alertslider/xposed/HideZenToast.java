/*
 * Xposed hook that, when loaded into the SystemUI package with hide_zentoast_preference set,
 * replaces ZenToast.handleShow(int, String) with a no-op so the zen mode toast never appears. The
 * flag is read from the app's preferences when the hook object is constructed, so later changes
 * take effect only once the object is created again.
 */
package com.ixderel.alertslider.xposed;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class HideZenToast implements IXposedHookLoadPackage {

    private final String ZenToastClass = "com.android.systemui.volume.ZenToast";

    private final String APP_PACKAGE_NAME = "com.ixderel.alertslider";
    private final String PREFS_FILE_NAME = APP_PACKAGE_NAME + "_preferences";
    private final String PREFS_HIDE_ZEN_TOAST = "hide_zentoast_preference";

    // Get preferences read only
    XSharedPreferences prefs = new XSharedPreferences(APP_PACKAGE_NAME, PREFS_FILE_NAME);

    // Set initial hide state
    Boolean hideZenToast = prefs.getBoolean(PREFS_HIDE_ZEN_TOAST, false);

    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {

        // Other packages are left untouched.
        if (lpparam.packageName.equals("com.android.systemui")) {

            // If the user set it to do anything:
            if (hideZenToast) {

                XposedHelpers.findAndHookMethod(ZenToastClass, lpparam.classLoader, "handleShow", int.class, String.class, XC_MethodReplacement.DO_NOTHING);
            }
        }
    }
}
