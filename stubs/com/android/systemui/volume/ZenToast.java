/*
 * Stand-in for SystemUI's com.android.systemui.volume.ZenToast (SystemUI is a host program that
 * can't run here): the do-not-disturb toast that the Xposed module hooks.
 */
package com.android.systemui.volume;

import de.robv.android.xposed.XposedBridge;

public class ZenToast {

    /** The text of the last toast shown; null while none was. */
    public String shown;

    /** Shows the toast for a zen mode, through the Xposed runtime so that the hooks apply. */
    public void show(int zen) throws Throwable {
        XposedBridge.invokeHooked(ZenToast.class.getDeclaredMethod("handleShow", int.class, String.class), this, zen, null);
    }

    private void handleShow(int zen, String overrideText) {
        String text = overrideText;
        if (text == null) {
            // OxygenOS's zen values, as InterruptionFilterChangedReceiver sets them
            switch (zen) {
                case 1:
                    text = "Total silence";
                    break;
                case 2:
                    text = "Priority only";
                    break;
                default:
                    text = "All notifications";
            }
        }
        shown = text;
        System.out.println("DND toast: " + text);
    }
}
