/*
 * Plain data holder for one feed entry, with public fields for links, names, detail text and
 * images.
 */
package com.ralrorex.saraikistatus.trending;

public class NewsModel {

    public String firebaseLink, imgUrl, songName, detail, titleImage;

    public NewsModel() {

    }

}
