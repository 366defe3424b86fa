/*
 * Plain data for one list row; getText and setText read and write title, and no accessor touches
 * content.
 */
package pink.left.l_clock.beans;

/**
 * logo
 * 标题
 * 内容
 * */
public class ItemBean {
    public int icon;
    public String title;
    public String content;
    
    public String getText() {
        return title;
    }
    
    public void setText(String text) {
        this.title = text;
    }
    
    public int getIcon() {
        return icon;
    }
    
    public void setIcon(int icon) {
        this.icon = icon;
    }
}
