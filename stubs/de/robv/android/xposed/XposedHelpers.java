/* Stand-in for the Xposed API (not served by any registry reached here): only what the module calls. */
package de.robv.android.xposed;

import java.lang.reflect.Method;

public final class XposedHelpers {

    private XposedHelpers() {
    }

    /**
     * Finds className through classLoader and its method by the parameter types, and hooks it with
     * the callback that ends parameterTypesAndCallback.
     */
    public static void findAndHookMethod(String className, ClassLoader classLoader, String methodName,
                                         Object... parameterTypesAndCallback) {
        int count = parameterTypesAndCallback.length - 1;
        Class<?>[] parameterTypes = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            // Only Class objects are accepted here, while Xposed also takes class names as
            // strings.
            parameterTypes[i] = (Class<?>) parameterTypesAndCallback[i];
        }
        Class<?> hookedClass;
        try {
            hookedClass = Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(className);
        }
        Method method;
        try {
            method = hookedClass.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(className + "#" + methodName);
        }
        XposedBridge.hookMethod(method, (XC_MethodHook) parameterTypesAndCallback[count]);
    }
}
