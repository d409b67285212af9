// Stand-in for the Facebook Audience Network banner sizes, which no registry serves.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
