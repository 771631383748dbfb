package com.ralrorex.saraikistatus;

import com.ralrorex.saraikistatus.trending.NewsModel;

import java.util.ArrayList;

/**
 * What Splash loads and the lists show. The ad ids start empty, so the app runs with the ones it
 * has when the database gives none.
 */
public class Gloabls {
    /**
     * An empty id read from the database leaves this object in place.
     */
    public static FbAdsModel fbAdsModel = new FbAdsModel("", "", "", 3);

    /**
     * Splash fills these newest first. They are static, so they outlive an activity.
     */
    public static ArrayList<NewsModel> newsFeedList = new ArrayList<>();
    public static ArrayList<QuoteModel> loveFraglist = new ArrayList<>();
    public static ArrayList<DataModel> saraikiList = new ArrayList<>();
    public static ArrayList<DataModel> mixList = new ArrayList<>();
    public static ArrayList<DataModel> vodList = new ArrayList<>();
    public static ArrayList<DataModel> punjabiList = new ArrayList<>();
    /**
     * With two entries in each of Saraiki, Mix, ringTone and Punjabi, this list holds 8.
     */
    public static ArrayList<DataModel> generalList = new ArrayList<>();
}
