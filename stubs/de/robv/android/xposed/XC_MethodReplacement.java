/* Stand-in for the Xposed API (not served by any registry reached here): only what the module calls. */
package de.robv.android.xposed;

/** A hook that stands instead of the hooked method. */
public abstract class XC_MethodReplacement extends XC_MethodHook {

    /** Replaces the method by one that does nothing. */
    public static final XC_MethodReplacement DO_NOTHING = new XC_MethodReplacement() {
        @Override
        protected Object replaceHookedMethod(MethodHookParam param) {
            return null;
        }
    };

    @Override
    protected final void beforeHookedMethod(MethodHookParam param) throws Throwable {
        param.setResult(replaceHookedMethod(param));
    }

    protected abstract Object replaceHookedMethod(MethodHookParam param) throws Throwable;
}
