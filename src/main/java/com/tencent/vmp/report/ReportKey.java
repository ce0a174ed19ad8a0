/*
 * As with EventType, getValue is the lower-case constant name; for example, BATTERY_TEMP gives
 * battery_temp, and only that string reaches a report.
 */
package com.tencent.vmp.report;

/**
 * Field names used in the reports.
 */
public enum ReportKey {
    CPU_RATE("cpu_rate"),
    FREE_MEM("free_mem"),
    USED_MEM("used_mem"),
    BATTERY_TEMP("battery_temp"),
    MAP_ID("map_id"),
    SCENE("scene"),
    FPS("fps"),
    TIME_STAMP("time_stamp"),
    ADJUST_TEMP("adjust_temp"),
    MODEL_LEVEL("model_level"),
    HD_MODEL("hd_model"),
    FPS_TARGET("fps_target"),
    USERS_COUNT("users_count");

    private String value;

    ReportKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
