/*
 * Tells whether a file or directory exists at the given path.
 */
package com.tencent.vmp.utils;

import java.io.File;

public class FileUtils {
    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
