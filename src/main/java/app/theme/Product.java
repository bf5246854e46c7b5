package app.theme;

/** Another app of the developer, shown in the store lists. */
public abstract class Product {
    private final int type;
    private final String packageName;

    public Product(int type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return "file:///android_asset/products/" + packageName + ".png";
    }
}
