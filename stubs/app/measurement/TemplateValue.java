// Stand-in for a value of the GMS measurement template runtime (not served). NONE is the result of
// a call that yields nothing.
package app.measurement;

public class TemplateValue {
    public static final TemplateValue NONE = new TemplateValue();
}
