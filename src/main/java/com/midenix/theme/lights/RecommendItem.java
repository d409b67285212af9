/*
 * Holds one recommendation entry: title, image URL, link, an order value and a rating. For ratings
 * of 3 or less, RecommendAdapter also reads the rating as an ad-array index.
 */
package com.midenix.theme.lights;

public class RecommendItem {
    private String title;
    private String imageUrl;
    private int order;
    private int rating;
    private String link;

    /**
     * Every field is assigned through its setter. The arguments come in a different order from the
     * fields, with rating first.
     */
    public RecommendItem(int rating, String title, String imageUrl, int order, String link) {
        setRating(rating);
        setLink(link);
        setOrder(order);
        setTitle(title);
        setImageUrl(imageUrl);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
