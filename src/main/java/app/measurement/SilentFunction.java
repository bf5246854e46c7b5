/*
 * Template function named "silent" that returns itself, so the caller gets back the same object
 * that holds the "log" entry InternalLogger adds.
 */
package app.measurement;

import app.model.ExecutionScope;

import java.util.List;

public final class SilentFunction extends TemplateFunction {
    public SilentFunction() {
        super("silent");
    }

    @Override // app.measurement.TemplateFunction
    public final TemplateValue execute(ExecutionScope scope, List list) {
        return this;
    }
}
