/* Stand-in for the Xposed API (not served by any registry reached here): only what the module calls. */
package de.robv.android.xposed;

/** A hook run by XposedBridge before the hooked method. */
public abstract class XC_MethodHook {

    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static class MethodHookParam {
        /** The arguments the method will be called with; a hook may change them. */
        public Object[] args;
        Object result;
        boolean returnEarly;

        /** The method is not called: the call returns this result instead. */
        public void setResult(Object result) {
            this.result = result;
            this.returnEarly = true;
        }
    }
}
