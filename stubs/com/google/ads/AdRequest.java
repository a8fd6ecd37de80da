// Stand-in for the old AdMob request's error codes that mediation adapters report.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }
}
