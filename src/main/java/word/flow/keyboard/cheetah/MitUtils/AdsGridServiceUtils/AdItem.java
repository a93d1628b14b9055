/*
 * Plain holder for one advertised app: its display name, package name and icon URL. Each field
 * starts as an empty string until a setter fills it. AdsLoader builds these from JSON, and
 * AdItemAdapter reads them.
 */
package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

public class AdItem {

    String name = "";
    String packageName = "";
    String iconUrl = "";

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
