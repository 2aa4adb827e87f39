// Stand-in for the Tencent ad SDK's AdError.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * No getErrorCode accessor here, unlike the SDK's AdError.
     */
    public String getErrorMsg() { return errorMsg; }

    @Override
    public String toString() { return "AdError{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}"; }
}
