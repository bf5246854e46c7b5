// Stand-in for the "unmonitored" function of the GMS measurement template runtime (not served):
// calling it yields itself, whose "log" property InternalLogger sets.
package app.measurement;

import app.model.ExecutionScope;

import java.util.List;

public final class UnmonitoredFunction extends TemplateFunction {
    public UnmonitoredFunction() {
        super("unmonitored");
    }

    @Override
    public TemplateValue execute(ExecutionScope scope, List<?> args) {
        return this;
    }
}
