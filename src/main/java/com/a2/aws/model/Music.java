/*
 * Immutable value for one song as read from the music table; only title and artist have getters.
 */
package com.a2.aws.model;

public class Music {

    private final String title;
    private final String artist;
    private final String year;
    private final String webUrl;
    private final String imageUrl;

    public Music(String title, String artist, String year, String webUrl, String imageUrl) {
        this.title = title;
        this.artist = artist;
        this.year = year;
        this.webUrl = webUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    @Override
    public String toString() {
        // Joins all five fields with " | " for console output, and a missing field prints as
        // "null".
        return title + " | " + artist + " | " + year + " | " + webUrl + " | " + imageUrl;
    }
}
