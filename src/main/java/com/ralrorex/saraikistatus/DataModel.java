package com.ralrorex.saraikistatus;

/**
 * Plain data holder for one entry of a section list; all fields may be null.
 */
public class DataModel {

    /**
     * A tap sends these as the player's url, name, date and image extras.
     */
    public String firebaseLink, imgUrl, songName, date;

}
