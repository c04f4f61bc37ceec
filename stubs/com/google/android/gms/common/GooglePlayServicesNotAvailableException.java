// Stand-in for Google Play services (not served in a form that runs here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
