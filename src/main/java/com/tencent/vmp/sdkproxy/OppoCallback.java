/*
 * Public callback type over the system SDK callback, re-declaring its single string-message
 * method.
 */
package com.tencent.vmp.sdkproxy;

import com.zaldanor.SystemCallback;

public interface OppoCallback extends SystemCallback {

    @Override
    void systemCallBack(String message);

}
