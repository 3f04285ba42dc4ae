/*
 * Fixed app settings: app id 101 and the selected flavor providerdoctorapp, one of FlavorType's
 * four values.
 */
package com.kx.commons;

public class Constants {

    public static final long appId = 101L;

    public static final FlavorType flavorType = FlavorType.providerdoctorapp;

    public enum FlavorType {
        kxdoctorapp,
        providerdoctorapp,
        pilotdoctorapp,
        kxnurseapp
    }
}
