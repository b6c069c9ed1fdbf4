/*
 * Stand-in for the photo-compose library's resource kinds (the library is not served by any
 * registry the build reaches): where a mask or frame image is read from.
 */
package com.instamag.common;

public enum ResourceType {
	ASSET
}
