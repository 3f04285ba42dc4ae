/*
 * Integer codes for search errors: no adapter, adapter disabled, SDK not initialised.
 */
package test.com.contec_bc_sdk.bean;

public class SearchErrorCode {
    public static final int BLUETOOTH_ADAPTER_NULL = 0;
    public static final int BLUETOOTH_ADAPTER_NOT_ENABLE = 1;
    public static final int SDK_NOT_INIT = 2;
}
