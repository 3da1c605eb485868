package plugin.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on the framework's hidden classes: each call answers null (or does nothing) when the
 * class, field, method or constructor is not there.
 */
public class ReflectUtils {

    public static Class findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Object getFieldValue(Class clazz, String fieldName, Object target) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object target, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object invokeMethod(Class clazz, String methodName, Object target, Class[] parameterTypes, Object[] args) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newInstance(Class clazz, Class[] parameterTypes, Object[] args) {
        try {
            Constructor constructor = clazz.getDeclaredConstructor(parameterTypes == null ? new Class[0] : parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args == null ? new Object[0] : args);
        } catch (Exception e) {
            return null;
        }
    }
}
