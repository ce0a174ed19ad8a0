/*
 * Package-local alias for the game SDK client's phone-info listener, adding no members.
 */
package com.tencent.vmp.sdkproxy;

import com.hw.perf.game.sdk.GameSdkClient;

interface PhoneInfoCallback extends GameSdkClient.PhoneInfoListener {
}
