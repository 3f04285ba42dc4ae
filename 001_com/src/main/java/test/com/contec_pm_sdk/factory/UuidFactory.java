/*
 * The public static type field selects which UUID triple getUuids returns, and
 * CommunicateManagerFactory builds each connection from that triple; each call returns a new
 * array.
 */
package test.com.contec_pm_sdk.factory;

import java.util.UUID;

/**
 * GATT service, notify and write UUIDs of the Bluetooth link type that ContecSdk.init sets.
 */
public class UuidFactory {
    /**
     * The empty default, any unlisted value and null all make getUuids return null, since equals
     * is called on the literal, so no manager can be created until type is "ff" or "49".
     */
    public static String type = "";

    /**
     * {service, notify, write} for type "ff" (ff12/ff02/ff01) or "49" (the 4953-5343 serial
     * service); null for any other type.
     */
    public static UUID[] getUuids() {
        if ("ff".equals(type)) {
            return new UUID[]{UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")};
        } else if ("49".equals(type)) {
            return new UUID[]{UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455"),
                    UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616"),
                    UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3")};
        }
        return null;
    }
}
