package com.ralrorex.saraikistatus;

/**
 * Plain data holder for one entry of the image list; all fields may be null.
 */
public class QuoteModel {

    /**
     * Splash puts the Images node's text here, newest entry first.
     */
    public String imgUrl, text;

}
