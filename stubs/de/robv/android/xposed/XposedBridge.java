/*
 * Stand-in for the Xposed runtime and its API (not served by any registry reached here): the members
 * the module calls, plus the runtime's own part, which loads the module's entries into a package and
 * runs each hooked method through its hooks.
 */
package de.robv.android.xposed;

import com.android.systemui.volume.ZenToast;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XposedBridge {

    private static final Map<Method, List<XC_MethodHook>> hooks = new HashMap<>();

    private XposedBridge() {
    }

    public static void log(String text) {
        System.out.println("Xposed: " + text);
    }

    static void hookMethod(Method method, XC_MethodHook callback) {
        hooks.computeIfAbsent(method, m -> new ArrayList<>()).add(callback);
    }

    /**
     * Calls a method as the runtime does: its before-hooks first, which may change the arguments or
     * set a result that stands instead of the call, then the method itself.
     */
    public static Object invokeHooked(Method method, Object thisObject, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.args = args;
        // Only before-hooks run, unlike Xposed, which also runs afterHookedMethod after the call.
        for (XC_MethodHook hook : hooks.getOrDefault(method, Collections.emptyList())) {
            hook.beforeHookedMethod(param);
            if (param.returnEarly) {
                return param.result;
            }
        }
        method.setAccessible(true);
        try {
            return method.invoke(thisObject, param.args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Starts a package's process with no hooks, then creates each entry that the module's
     * assets/xposed_init names and hands it the package.
     */
    public static void loadPackage(String packageName, ClassLoader classLoader) throws Throwable {
        hooks.clear();
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.packageName = packageName;
        lpparam.classLoader = classLoader;
        for (String entry : Files.readAllLines(Paths.get("src/main/assets/xposed_init"))) {
            if (!entry.trim().isEmpty()) {
                ((IXposedHookLoadPackage) Class.forName(entry.trim()).getDeclaredConstructor().newInstance())
                        .handleLoadPackage(lpparam);
            }
        }
    }

    /** Loads the module into SystemUI and shows its DND toast for the zen mode given first. */
    public static void main(String[] args) throws Throwable {
        loadPackage("com.android.systemui", ZenToast.class.getClassLoader());
        ZenToast toast = new ZenToast();
        toast.show(Integer.parseInt(args[0]));
        if (toast.shown == null) {
            System.out.println("No DND toast was shown");
        }
    }
}
