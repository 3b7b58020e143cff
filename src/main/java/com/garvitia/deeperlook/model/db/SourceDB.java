/*
 * Wraps one url so it is stored as {url: ...} inside a media source's sourceList; it has no
 * no-argument constructor.
 */
package com.garvitia.deeperlook.model.db;

/**
 * One source address of a media source.
 */
public class SourceDB {
    private String url;

    public SourceDB(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SourceDB [url=" + url + "]";
    }

}
