/*
 * Each getValue is the constant's name in lower case; for example, PA_REPORTFPSINMATCH gives
 * pa_reportfpsinmatch. Only the string is sent, so renaming a constant keeps the event name, while
 * editing the string changes it.
 */
package com.tencent.vmp.report;

/**
 * Event names of the reports VmpReport sends.
 */
public enum EventType {
    PA_INIT("pa_init"),
    PA_REGCALL("pa_regcall"),
    PA_UNREGCALL("pa_unregcall"),
    PA_GETSTRATEGY("pa_getstrategy"),
    PA_GETBATTERYSTRATEGY("pa_getbatterystrategy"),
    PA_SCENEOPT("pa_sceneopt"),
    PA_SENDTHREADINFO("pa_sendthreadinfo"),
    PA_REPORTFPS("pa_reportfps"),
    PA_REPORTFPSINMATCH("pa_reportfpsinmatch"),
    PA_REPORTSETTINGS("pa_reportsettings"),
    GC_CHANGESE("gc_changese"),
    GC_CHANGESEBYFPS("gc_changesebyfps"),
    GC_CHANGESEBYBATTERYTEMP("gc_changesebybatterytemp");

    private String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
