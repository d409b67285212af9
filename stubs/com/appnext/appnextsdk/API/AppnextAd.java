// Stand-in for an ad of the Appnext native ads SDK, which no registry serves.
package com.appnext.appnextsdk.API;

public class AppnextAd {
    private final String title;
    private final String imageURL;
    final String link;

    public AppnextAd(String title, String imageURL, String link) {
        this.title = title;
        this.imageURL = imageURL;
        this.link = link;
    }

    public String getAdTitle() {
        return title;
    }

    public String getImageURL() {
        return imageURL;
    }
}
