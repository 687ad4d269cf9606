/*
 * Holds a tag and a token together as one mutable pair of public fields.
 */
package com.obtenix.chexian.qqxg.cloud;

public class TagTokenPair {
    /**
     * Tag
     */
    public String tag;

    /**
     * token
     */
    public String token;

    public TagTokenPair(String tag, String token) {
        this.tag = tag;
        this.token = token;
    }
}
