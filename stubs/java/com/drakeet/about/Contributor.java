/* Stand-in for the about-page library's Contributor item (com.drakeet.about). */
package com.drakeet.about;

public class Contributor {
    public final int avatarResId;
    public final String name;
    public final String desc;
    public final String url;

    public Contributor(int avatarResId, String name, String desc, String url) {
        this.avatarResId = avatarResId;
        this.name = name;
        this.desc = desc;
        this.url = url;
    }
}
