/*
 * Fills a TextView once, at construction. It first shows the newest last-known fix across all
 * providers as coordinates. If a Geocoder exists, it then looks up the locality on a background
 * thread and posts the result back to replace the coordinates. Any error leaves whatever text was
 * already set.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * The place the device last knew, from LocationManager: its locality when a Geocoder can name
 * it, else its coordinates; nothing when no location is known or allowed. The theme's location
 * type does not change what is shown.
 */
public class TLocationView extends TextView {
    public TLocationView(Context context, int locationType) {
        super(context);
        final Location location = lastKnownLocation(context);
        if (location == null) {
            return;
        }
        // Two decimals with Locale.US, so the decimal mark is a dot in every locale, e.g. 51.5074,
        // -0.1278 shows as 51.51, -0.13.
        setText(String.format(Locale.US, "%.2f, %.2f", location.getLatitude(), location.getLongitude()));
        if (Geocoder.isPresent()) {
            final Geocoder geocoder = new Geocoder(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getFromLocation blocks while it looks up the address, which is why it
                        // runs on its own thread instead of the UI thread.
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                            final String place = addresses.get(0).getLocality();
                            // setText has to run on the UI thread, so the locality is posted back
                            // through the view.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setText(place);
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(false) includes disabled providers too, and the fix with the latest
            // timestamp wins.
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (Exception e) {
            // no location permission
        }
        return best;
    }
}
