// Stand-in for a named function of the GMS measurement template runtime (not served): a value that
// can be called and that carries named properties.
package app.measurement;

import app.model.ExecutionScope;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TemplateFunction extends TemplateValue {
    public final String name;
    public final Map<String, TemplateValue> properties = new HashMap<>();

    protected TemplateFunction(String name) {
        this.name = name;
    }

    public abstract TemplateValue execute(ExecutionScope scope, List<?> args);
}
