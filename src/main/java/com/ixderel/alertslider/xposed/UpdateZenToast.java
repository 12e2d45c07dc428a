/*
 * Xposed hook that rewrites the text of SystemUI's zen mode toast to match the mode the user
 * assigned to each slider position. Preference values are read once when the hook object is built.
 * handleLoadPackage then hooks ZenToast.handleShow(int, String) in SystemUI, and before each call
 * the hook replaces the String argument based on the zen value and the stored choice for the
 * matching position.
 */
package com.ixderel.alertslider.xposed;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class UpdateZenToast implements IXposedHookLoadPackage {

    private final String ZenToastClass = "com.android.systemui.volume.ZenToast";

    private final String APP_PACKAGE_NAME = "com.ixderel.alertslider";
    private final String PREFS_FILE_NAME = APP_PACKAGE_NAME + "_preferences";
    private final String PREFS_UPDATE_ZEN_TOAST = "update_zentoast_preference";

    // Get preferences read only
    XSharedPreferences prefs = new XSharedPreferences(APP_PACKAGE_NAME, PREFS_FILE_NAME);

    // Set initial update state
    Boolean updateZenToast = prefs.getBoolean(PREFS_UPDATE_ZEN_TOAST, false);
    /**
     * The empty default matches none of the labels below, so an unset position leaves the toast
     * text unchanged.
     */
    String USER_PREFERENCE_TOP_POSITION = prefs.getString("top_list_preference", "");
    String USER_PREFERENCE_MIDDLE_POSITION = prefs.getString("middle_list_preference", "");
    String USER_PREFERENCE_BOTTOM_POSITION = prefs.getString("bottom_list_preference", "");

    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {

        if (lpparam.packageName.equals("com.android.systemui")) {

            // Replace the toast text before it is shown
            XposedHelpers.findAndHookMethod(ZenToastClass, lpparam.classLoader, "handleShow", int.class, String.class, new XC_MethodHook() {

                protected void beforeHookedMethod(MethodHookParam param) throws Throwable {

                    // The zen mode the toast is shown for
                    int zen = (int) param.args[0];

                    // If the user set it to do anything:
                    if (updateZenToast) {

                        // Writes to the Xposed log each time a toast is handled while the option
                        // is on.
                        XposedBridge.log("updateZenToast: " + updateZenToast);

                        // Top Position
                        if (USER_PREFERENCE_TOP_POSITION.matches("Alarms Only") && zen == 1) {
                            param.args[1] = "Alarms only";
                        } else if (USER_PREFERENCE_TOP_POSITION.matches("Total Silence") && zen == 1) {
                            param.args[1] = "Complete silence";
                        }

                        // Middle Position
                        if (USER_PREFERENCE_MIDDLE_POSITION.matches("Total Silence") && zen == 2) {
                            param.args[1] = "Complete silence";
                        } else if (USER_PREFERENCE_MIDDLE_POSITION.matches("Priority Only") && zen == 2) {
                            param.args[1] = "Priority notifications";
                        } else if (USER_PREFERENCE_MIDDLE_POSITION.matches("Vibrate") && zen == 2) {
                            param.args[1] = "Vibrate only";
                        } else if (USER_PREFERENCE_MIDDLE_POSITION.matches("Ring") && zen == 2) {
                            param.args[1] = "All notifications";
                        }

                        // Bottom Position
                        if (USER_PREFERENCE_BOTTOM_POSITION.matches("Total Silence") && zen == 3) {
                            param.args[1] = "Complete silence";
                        } else if (USER_PREFERENCE_BOTTOM_POSITION.matches("Priority Only") && zen == 3) {
                            param.args[1] = "Priority notifications";
                        } else if (USER_PREFERENCE_BOTTOM_POSITION.matches("Vibrate") && zen == 3) {
                            param.args[1] = "Vibrate only";
                        } else if (USER_PREFERENCE_BOTTOM_POSITION.matches("Ring") && zen == 3) {
                            param.args[1] = "All notifications";
                        }
                    }
                }
            });
        }
    }
}
