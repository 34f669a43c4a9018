/*
 * Pairs an original image path with its filtered version, both stored as given.
 */
package com.pelratec.marathieditor.Model;

public class EditPicture {
    public String originalpath;
    public String filteredpath;
    public EditPicture(String originalpath ,String filteredpath){
        this.originalpath=originalpath;
        this.filteredpath=filteredpath;
    }
}
