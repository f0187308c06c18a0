/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class.
 * The static initializer resolves the class and its get(String) method once and caches the method.
 * Both public getters call that cached method and turn every failure into an empty string or the
 * caller's default; failures include a missing class or method and any invocation error. The trim
 * helpers make blank values count as absent.
 */
package com.bratetix.commonapp.module.room;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProperties {

    /**
     * Null when the class or method could not be resolved; both getters check this first, so a
     * failed lookup never throws.
     */
    private static final Method getStringProperty;

    static {
        // Runs once at class load, and the order matters because getMethod needs the class
        // resolved here and returns null for a null class.
        Class<?> systemPropertiesClazz = getClass("android.os.SystemProperties");
        getStringProperty = getMethod(systemPropertiesClazz);
    }

    /**
     * @param className 类名
     * @return android中是存在系统隐藏类的，我们通过反射获取其类型，参数为类名
     */
    private static Class<?> getClass(String className) {
        // Tries Class.forName first, then the system class loader; stays null only if both fail.
        Class<?> clazz = null;
        try {
            //通过反射获取类，参数为类名 className
            clazz = Class.forName(className);
            if (clazz == null) {
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException cne) {
            try {
                // 使用loadClass加载类，参数为类名 className
                clazz = ClassLoader.getSystemClassLoader().loadClass(className);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return clazz;
    }

    /**
     * Looks up the public one-argument get(String); any reflection failure yields null.
     */
    private static Method getMethod(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            // 反射方法为 get,参数为 key
            return clazz.getMethod("get", String.class);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String get(String propertyKey) {
        if (getStringProperty == null) {
            return "";
        } else {
            try {
                // 反射invoke 参数：反射方法的类型，以及 key
                Object o = getStringProperty.invoke(null, propertyKey);
                // Example: a value of "  abc " comes back as "abc", and a null result comes back
                // as "".
                return o == null ? "" : trimToEmpty(o.toString());
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static String get(String propertyKey, String defaultValue) {
        if (getStringProperty == null) {
            return defaultValue;
        } else {
            try {
                // 反射invoke 参数：反射方法的类型，以及 key
                String stringProperty = (String) getStringProperty.invoke(null, propertyKey);
                // Example: "   " trims to empty, trimToNull turns it into null, and defaultValue
                // is returned; a ClassCastException from a non-String result also falls through to
                // the default.
                return defaultString(trimToNull(stringProperty), defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    /**
     * 去除字符串两边空格，结果为空则返回null
     *
     * @param value 待判空的值
     */
    private static String trimToNull(String value) {
        String ts = trim(value);
        return TextUtils.isEmpty(ts) ? null : ts;
    }

    private static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * 去除字符串两边空格
     */
    private static String trim(String value) {
        return value == null ? null : value.trim();
    }

    /**
     * 判断value为否为空，为空则转化为默认默认值
     *
     * @param value        待判空的值
     * @param defaultValue 默认值
     */
    private static String defaultString(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
