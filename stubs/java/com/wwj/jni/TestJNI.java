/*
 * Stand-in for the big-core binding library. It records which thread ids are bound and never
 * touches this machine's scheduler.
 */
package com.wwj.jni;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TestJNI {
    public static final Set<Integer> boundThreads = ConcurrentHashMap.newKeySet();

    /**
     * 0 on success, -1 for an invalid thread id.
     */
    public int setBigCore(int threadId) {
        if (threadId <= 0) {
            return -1;
        }
        boundThreads.add(threadId);
        return 0;
    }

    public int cancelBigCore(int threadId) {
        return boundThreads.remove(threadId) ? 0 : -1;
    }
}
