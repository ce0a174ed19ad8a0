/*
 * Wraps Java reflection so callers can read or write a field, or call a method, on a class looked
 * up by its fully qualified name. The field helpers use getDeclaredField with setAccessible, so
 * they reach private fields declared on that exact class but not inherited ones. The method
 * helpers use getMethod, so they find public methods, including inherited ones. Every lookup or
 * access exception is thrown to the caller unchanged.
 */
package com.tencent.hawk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RefInvoke {

    /**
     * Passing null for obj works only when the field is static; for an instance field a null obj
     * makes Field.get throw NullPointerException.
     */
    public static Object getFieldObject(String className, Object obj,
                                        String fieldName) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException {
        Class cls = Class.forName(className);
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object getStaticFieldObject(String className, String fieldName)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class cls = Class.forName(className);
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * paramTypes must match the declared parameter types exactly, for example int.class rather
     * than Integer.class, and an exception thrown inside the target method arrives wrapped in
     * InvocationTargetException.
     */
    public static Object invokeMethod(Class cls, String methodName, Object obj,
                                      Class[] paramTypes, Object[] args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(obj, args);
    }

    public static Object invokeMethod(String className, String methodName,
                                      Object obj, Class[] paramTypes,
                                      Object[] args) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(className);
        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(obj, args);
    }

    /**
     * The null receiver is only valid for a static method; for an instance method Method.invoke
     * throws NullPointerException.
     */
    public static Object invokeStaticMethod(String className,
                                            String methodName, Class[] paramTypes,
                                            Object[] args)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(className);
        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(null, args);
    }

    public static void setFieldObject(String className, String fieldName,
                                      Object obj, Object value)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException {
        Class cls = Class.forName(className);
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(obj, value);
    }

    public static void setStaticFieldObject(String className, String fieldName,
                                            Object value) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException {
        Class cls = Class.forName(className);
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }
}
