/* Stand-in for the about-page library's Category item (com.drakeet.about): a section title. */
package com.drakeet.about;

public class Category {
    public final String title;

    public Category(String title) {
        this.title = title;
    }
}
