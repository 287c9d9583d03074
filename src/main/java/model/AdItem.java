package model;

import com.google.gson.annotations.SerializedName;

/**
 * One promoted app of the "more apps" list, as database_app.php sends it.
 */
public final class AdItem {
    @SerializedName("app_name")
    public String name;
    @SerializedName("app_icon")
    public String icon;
    @SerializedName("package_name")
    public String packageName;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
