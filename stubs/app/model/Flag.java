// Stand-in for a Mobile Ads SDK flag: a name and the value it has when nothing overrides it.
package app.model;

public final class Flag {
    public final String name;
    public final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object value() {
        return defaultValue;
    }
}
