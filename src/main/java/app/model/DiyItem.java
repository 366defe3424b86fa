package app.model;

/**
 * One row of the module list or of the add-widget grid: the svg asset shown as its icon, its title,
 * its on/off status text and the module name it stands for.
 */
public class DiyItem {
    public String iconAsset;
    public String title;
    public String status;
    public String name;
}
