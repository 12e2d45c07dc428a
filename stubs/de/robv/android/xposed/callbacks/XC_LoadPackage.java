/* Stand-in for the Xposed API (not served by any registry reached here): only what the module calls. */
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {

    /** The package being loaded and the class loader that holds its classes. */
    public static class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
