/* Stand-in for the Xposed API (not served by any registry reached here): only what the module calls. */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/** A module entry named in assets/xposed_init, told of each package the runtime loads. */
public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
