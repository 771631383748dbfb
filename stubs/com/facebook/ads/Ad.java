/*
 * Stand-in for the Facebook Audience Network SDK, which can't run on a JVM: it loads its code
 * from a dex file. The ad service is not rebuilt: this stand-in serves no ads.
 */
package com.facebook.ads;

/**
 * This declares nothing, unlike the SDK's Ad, which declares destroy and getPlacementId.
 */
public interface Ad {
}
