/*
 * The constructor keeps the given array reference, so later changes show through.
 */
package com.tencent.hawk.bridge;

/**
 * The string array an engine passes to TApmAgent.putKVArrS.
 */
public class JArrS {

    public String[] values;

    public JArrS(String[] values) {
        this.values = values;
    }
}
