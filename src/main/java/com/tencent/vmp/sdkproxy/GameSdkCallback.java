/*
 * Package-local alias of the performance SDK's callback type, adding no members of its own.
 */
package com.tencent.vmp.sdkproxy;

import com.vendor.perf.PerfSdk;

interface GameSdkCallback extends PerfSdk.Callback {

}
