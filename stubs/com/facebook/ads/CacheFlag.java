/*
 * Stand-in for the Facebook Audience Network SDK's CacheFlag (see Ad).
 */
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
