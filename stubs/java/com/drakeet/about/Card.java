/* Stand-in for the about-page library's Card item (com.drakeet.about): a block of text. */
package com.drakeet.about;

public class Card {
    public final CharSequence content;

    public Card(CharSequence content) {
        this.content = content;
    }
}
