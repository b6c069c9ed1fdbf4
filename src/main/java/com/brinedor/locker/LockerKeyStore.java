/*
 * Hands out named keys stored in Prefs under the name itself, generating and saving one on the
 * first request.
 */
package com.brinedor.locker;

import com.brinedor.locker.config.Prefs;

import java.security.SecureRandom;

/**
 * Keys the app encrypts with: each is made at random the first time it is asked for and kept in
 * the preference store, so it stays the same for the life of the install.
 */
public class LockerKeyStore {

	/**
	 * synchronized so two threads asking for a new name at once cannot each store a different key.
	 */
	public static synchronized String getKey(String name) {
		String key = Prefs.getString(name, null);
		if (key == null) {
			byte[] bytes = new byte[16];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			// Masking keeps negative bytes to two hex digits; 16 bytes give a 32-character key.
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			key = sb.toString();
			Prefs.putString(name, key);
		}
		return key;
	}
}
