/*
 * Mutable holder for one song, with its title, file path and size as a long, each behind a plain
 * getter and setter that does no checking.
 */
package com.zentavio.iqvpnlight.Pojo;

public class SongPojo {
    private String title;
    private String songPath;
    private long songsize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSongPath() {
        return songPath;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public long getSongsize() {
        return songsize;
    }

    public void setSongsize(long songsize) {
        this.songsize = songsize;
    }
}
