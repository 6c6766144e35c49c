// Stand-in for the banner sizes of the old Google ads SDK (see AdView).
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
