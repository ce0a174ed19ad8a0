/*
 * Checks the RefInvoke reflection helpers against the nested Target class. The tests read and
 * write private and static fields, and call instance and static methods given a class or a class
 * name. Each reflection exception reaches the caller as thrown, and an exception inside the called
 * method comes back as InvocationTargetException.
 */
package com.tencent.hawk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;

@RunWith(RobolectricTestRunner.class)
public class RefInvokeTest {

    /**
     * Gives Target a public field that it only inherits, for the field lookup to miss.
     */
    public static class Base {
        public int inherited;
    }

    public static class Target extends Base {
        private static String sName = "s";
        private int count = 1;

        public int add(int n) {
            return count + n;
        }

        public static String hello(String who) {
            return "hello " + who;
        }

        private void hidden() {
        }

        public void fail() {
            throw new IllegalStateException("boom");
        }
    }

    private static final String TARGET = Target.class.getName();

    @Test
    public void readsAndWritesFieldsStaticAndNot() throws Exception {
        Target target = new Target();
        RefInvoke.setFieldObject(TARGET, "count", target, 5);
        RefInvoke.setStaticFieldObject(TARGET, "sName", "t");
        assertEquals(5, RefInvoke.getFieldObject(TARGET, target, "count"));
        assertEquals("t", RefInvoke.getStaticFieldObject(TARGET, "sName"));
        // A static field reads the same with a null object, because Field.get ignores the receiver
        // for static fields.
        assertEquals("t", RefInvoke.getFieldObject(TARGET, null, "sName"));
    }

    @Test
    public void invokesMethodsStaticAndNot() throws Exception {
        Target target = new Target();
        Class[] intArg = {int.class};
        assertEquals(3, RefInvoke.invokeMethod(Target.class, "add", target, intArg, new Object[] {2}));
        assertEquals(4, RefInvoke.invokeMethod(TARGET, "add", target, intArg, new Object[] {3}));
        assertEquals("hello x", RefInvoke.invokeStaticMethod(TARGET, "hello",
                new Class[] {String.class}, new Object[] {"x"}));
    }

    @Test
    public void letsReflectionExceptionsThrough() {
        Target target = new Target();
        assertThrows(ClassNotFoundException.class, () -> RefInvoke.getStaticFieldObject("no.Such", "f"));
        // Fields are found only among those Target itself declares, so the public field inherited
        // from Base is missing.
        assertThrows(NoSuchFieldException.class, () -> RefInvoke.getFieldObject(TARGET, target, "inherited"));
        // Methods come from the public ones, so the private hidden is not found even though the
        // private field count is.
        assertThrows(NoSuchMethodException.class,
                () -> RefInvoke.invokeMethod(Target.class, "hidden", target, new Class[0], null));
        assertThrows(IllegalArgumentException.class,
                () -> RefInvoke.setFieldObject(TARGET, "count", target, "five"));
        // add is an instance method, so invoking it with no receiver throws NullPointerException.
        assertThrows(NullPointerException.class, () -> RefInvoke.invokeStaticMethod(TARGET, "add",
                new Class[] {int.class}, new Object[] {1}));
        // The exception thrown inside fail comes back wrapped, with the original as its cause.
        InvocationTargetException e = assertThrows(InvocationTargetException.class,
                () -> RefInvoke.invokeMethod(TARGET, "fail", target, new Class[0], null));
        assertEquals("boom", e.getCause().getMessage());
    }
}
