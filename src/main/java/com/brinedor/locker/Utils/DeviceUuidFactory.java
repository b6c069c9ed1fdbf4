/*
 * The constructor reads the stored id from Prefs. On first use it derives a name-based UUID from
 * ANDROID_ID, or a random UUID when ANDROID_ID is null, and stores it so later instances return
 * the same value. Locking on the class keeps two constructors from creating and storing different
 * ids at once.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.provider.Settings;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id of this device: made from ANDROID_ID (or at random when there is none) the first
 * time, then kept in the preference store.
 */
public class DeviceUuidFactory {

    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        synchronized (DeviceUuidFactory.class) {
            String stored = Prefs.getString(PrefKeys.DEVICE_UUID, null);
            if (stored != null) {
                uuid = UUID.fromString(stored);
            } else {
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // The same ANDROID_ID always yields the same UUID, so this id comes back even if
                // the stored value is lost; a random one does not.
                uuid = androidId != null
                        ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                        : UUID.randomUUID();
                Prefs.putString(PrefKeys.DEVICE_UUID, uuid.toString());
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
