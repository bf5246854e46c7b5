package app.theme;

/** A product of the catalog's "products" list; type 1 drawing, 2 pixel art, 3 origami apps. */
public class Category extends Product {
    public Category(int type, String packageName) {
        super(type, packageName);
    }
}
