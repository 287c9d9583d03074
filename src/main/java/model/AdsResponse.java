package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of database_app.php: the apps of the top grid and those of the grid below it.
 */
public final class AdsResponse {
    @SerializedName("top_ads")
    public List<AdItem> topAds;
    @SerializedName("ads")
    public List<AdItem> ads;

    public List<AdItem> getTopAds() {
        return topAds;
    }

    public List<AdItem> getAds() {
        return ads;
    }
}
