/*
 * Stand-in for the photo-compose library's helper (the library is not served by any registry the
 * build reaches). The app only creates one; it has no members the app calls.
 */
package com.instamag.common;

public class InstamagHelper {
}
