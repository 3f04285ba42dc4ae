package test.com.contec_bc_sdk.bean;

/**
 * Integer codes for Bluetooth communication failures, such as connect, service discovery and
 * notify errors. The value 2 is not assigned here.
 */
public class CommunicateErrorCode {
    public static final int NOT_SUPPORTED_DEVICE = 0;
    public static final int NO_SUPPORTED_BLUETOOTH_TYPE = 1;
    public static final int CONNECT_FAILED = 3;
    public static final int NO_SERVICE_FOUND = 4;
    public static final int NOTIFY_FAILED = 5;
    public static final int UNKNOWN_ERROR = 6;
    public static final int STOP_COMMUNICATE = 7;
}
