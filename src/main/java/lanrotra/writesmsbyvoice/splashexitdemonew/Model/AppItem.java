package lanrotra.writesmsbyvoice.splashexitdemonew.Model;

/**
 * One promoted app: icon URL, title and store link.
 */
public class AppItem {
    public String icon;
    public String title;
    public String link;

    public AppItem(String icon, String title, String link) {
        this.icon = icon;
        this.title = title;
        this.link = link;
    }
}
