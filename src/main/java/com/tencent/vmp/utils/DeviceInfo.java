/*
 * Reads the phone's maker, model and Android release from Build, and samples CPU jiffies, per-core
 * frequencies and memory from text files under /proc and /sys. A read that fails gives 0 instead
 * of an exception. CPU usage needs two samples: take getTotalCpuTime and getAppCpuTime, wait, take
 * both again, then pass all four to calculateCpuUsage.
 */
package com.tencent.vmp.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The phone's identity from Build, and CPU and memory readings from /proc and /sys. A reading that
 * cannot be taken gives 0.
 */
public class DeviceInfo {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Only the first line is read. An empty file gives null, and so does any IOException,
     * including a missing file; the reader is closed on every path.
     */
    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Jiffies of all CPUs since boot: the sum of the "cpu" line of /proc/stat.
     */
    public static long getTotalCpuTime() {
        String line = readLine("/proc/stat");
        if (line == null) {
            return 0;
        }
        // The line looks like "cpu  10 20 30 ...", and parts[0] is the label, so the sum starts at
        // index 1.
        String[] parts = line.trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < parts.length; i++) {
            total += Long.parseLong(parts[i]);
        }
        return total;
    }

    /**
     * Jiffies of this process: utime, stime, cutime and cstime of /proc/self/stat.
     */
    public static long getAppCpuTime() {
        String line = readLine("/proc/self/stat");
        if (line == null) {
            return 0;
        }
        // The command name may hold spaces; the fields after it start at state.
        String[] parts = line.substring(line.lastIndexOf(')') + 2).split(" ");
        long total = 0;
        // After ") " the first field is state (field 3), so parts[11] to parts[14] are fields 14
        // to 17; for example "7 (a b) S ..." gives parts[0] = "S" whatever spaces the name holds.
        for (int i = 11; i <= 14; i++) {
            total += Long.parseLong(parts[i]);
        }
        return total;
    }

    /**
     * Share of the CPU time between the two samples that this process used, from 0 to 1.
     */
    public static double calculateCpuUsage(long totalNow, long appNow, long totalBefore, long appBefore) {
        long total = totalNow - totalBefore;
        // A zero or negative span gives 0 instead of being divided by. For example, totals 1000
        // and 900 with app times 30 and 20 give 10 / 100 = 0.1.
        if (total <= 0) {
            return 0;
        }
        return (double) (appNow - appBefore) / total;
    }

    /**
     * Current frequency of each CPU in kHz, 0 where it cannot be read.
     */
    public static long[] getCpuFrequencies() {
        int count = Runtime.getRuntime().availableProcessors();
        long[] frequencies = new long[count];
        for (int i = 0; i < count; i++) {
            String line = readLine("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
            // A core whose file cannot be read gets 0, and the array always keeps one slot per
            // available processor.
            frequencies[i] = line == null ? 0 : Long.parseLong(line.trim());
        }
        return frequencies;
    }

    public static long getMaxFrequency(long[] frequencies) {
        // Starting at 0 makes an empty array give 0.
        long max = 0;
        for (long frequency : frequencies) {
            max = Math.max(max, frequency);
        }
        return max;
    }

    /**
     * Memory in use in kB: MemTotal less MemAvailable of /proc/meminfo.
     */
    public static long getMemoryUsage() {
        long total = 0;
        long available = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line such as "MemTotal:   4000000 kB" splits into label, number and unit. A
                // key that never appears stays 0, so without MemAvailable the result is MemTotal.
                String[] parts = line.split("\\s+");
                if (parts[0].equals("MemTotal:")) {
                    total = Long.parseLong(parts[1]);
                } else if (parts[0].equals("MemAvailable:")) {
                    available = Long.parseLong(parts[1]);
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return total - available;
    }
}
