/*
 * Package-local alias for the thermal API's listener interface, adding no members of its own.
 */
package com.tencent.vmp.sdkproxy;

import com.hw.thermal.api.ThermalListener;

interface ThermalCallback extends ThermalListener {
}
