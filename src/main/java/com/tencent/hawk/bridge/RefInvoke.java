package com.tencent.hawk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static helpers that wrap Java reflection. Checked exceptions reach the caller unchanged, and an
 * exception thrown by the target method arrives wrapped in InvocationTargetException.
 */
public class RefInvoke {

    /**
     * getDeclaredField sees only fields declared on the named class itself, not inherited ones.
     * setAccessible lets private fields be read. For a static field the object argument is
     * ignored.
     */
    public static Object getFieldObject(String paramString, Object paramObject,
                                        String paramString2) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException {
        Class localClass = Class.forName(paramString);
        Field localField = localClass.getDeclaredField(paramString2);
        localField.setAccessible(true);
        return localField.get(paramObject);
    }

    public static Object getStaticFieldObject(String paramString1, String paramString2)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class localClass = Class.forName(paramString1);
        Field localField = localClass.getDeclaredField(paramString2);
        localField.setAccessible(true);
        return localField.get(null);
    }

    /**
     * getMethod finds only public methods, including inherited ones. There is no setAccessible
     * here, so non-public methods fail with NoSuchMethodException.
     */
    public static Object invokeMethod(Class paramClass, String paramString, Object paramObject,
                                      Class[] paramArrayOfClass, Object[] paramArrayOfObject)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method localMethod = paramClass.getMethod(paramString, paramArrayOfClass);
        return localMethod.invoke(paramObject, paramArrayOfObject);
    }

    public static Object invokeMethod(String paramString1, String paramString2,
                                      Object paramObject, Class[] paramArrayOfClass,
                                      Object[] paramArrayOfObject) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class localClass = Class.forName(paramString1);
        Method localMethod = localClass.getMethod(paramString2, paramArrayOfClass);
        return localMethod.invoke(paramObject, paramArrayOfObject);
    }

    /**
     * A null receiver means the target must be static, or invoke throws NullPointerException.
     */
    public static Object invokeStaticMethod(String paramString1,
                                            String paramString2, Class[] paramArrayOfClass,
                                            Object[] paramArrayOfObject)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class localClass = Class.forName(paramString1);
        Method localMethod = localClass.getMethod(paramString2, paramArrayOfClass);
        return localMethod.invoke(null, paramArrayOfObject);
    }

    /**
     * Writes a declared field, including a private one. The value must be assignable to the field
     * type, or set throws IllegalArgumentException.
     */
    public static void setFieldObject(String paramString1, String paramString2,
                                      Object paramObject1, Object paramObject2)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException {
        Class localClass = Class.forName(paramString1);
        Field localField = localClass.getDeclaredField(paramString2);
        localField.setAccessible(true);
        localField.set(paramObject1, paramObject2);
    }

    /**
     * Passing null as the receiver only works for a static field.
     */
    public static void setStaticFieldObject(String paramString1, String paramString2,
                                            Object paramObject) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException {
        Class localClass = Class.forName(paramString1);
        Field localField = localClass.getDeclaredField(paramString2);
        localField.setAccessible(true);
        localField.set(null, paramObject);
    }
}
