// Stand-in for the ad request of the old Google ads SDK (see AdView).
package com.google.ads;

public class AdRequest {
}
