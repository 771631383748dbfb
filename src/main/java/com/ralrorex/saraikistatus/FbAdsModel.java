package com.ralrorex.saraikistatus;

/**
 * The Facebook ad ids and the number of posts between ads, as the database gives them.
 */
public class FbAdsModel {

    public String bannerId, intertitialId, nativeId;
    /**
     * This is the number of posts between two ad rows. A database Frequency of 2 gives
     * MainActivity.AD_DISPLAY_FREQUENCY 3.
     */
    public int frequency;

    public FbAdsModel(String bannerId, String intertitialId, String nativeId, int frequency) {
        this.bannerId = bannerId;
        this.intertitialId = intertitialId;
        this.nativeId = nativeId;
        this.frequency = frequency;
    }
}
