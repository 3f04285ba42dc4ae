// Stand-in for com.google.android.gms.maps.model.LatLng (Maven Central serves only the
// androidx-based play-services-maps 17, which the app can't use): a latitude/longitude pair whose
// text is "lat/lng: (latitude,longitude)", the form the app parses.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Latitude and longitude are stored as given here, unlike Play services, which clamps latitude
     * and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
