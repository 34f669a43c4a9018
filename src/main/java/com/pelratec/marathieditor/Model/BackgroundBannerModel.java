/*
 * Wraps one Integer image reference for a single banner list entry.
 */
package com.pelratec.marathieditor.Model;

public class BackgroundBannerModel {
    public BackgroundBannerModel(Integer imagepath){
        this.imagepath=imagepath;
    }
    public Integer imagepath;
}
