/*
 * Builds a template function named "internal.logger" whose properties hold a "log" LogFunction and
 * two sub-functions, "silent" and "unmonitored". Each sub-function gets its own "log" entry, and
 * each of the three log entries is created with a different flag pair: (false, true), (true, true)
 * and (false, false). Executing this function itself does nothing and returns TemplateValue.NONE.
 */
package app.measurement;

import app.model.ExecutionScope;
import app.model.LogSink;

import java.util.List;

public final class InternalLogger extends TemplateFunction {
    public final LogSink logger;

    public InternalLogger(LogSink logger) {
        super("internal.logger");
        this.logger = logger;
        properties.put("log", new LogFunction(this, false, true));
        properties.put("silent", new SilentFunction());
        ((TemplateFunction) properties.get("silent")).properties.put("log", new LogFunction(this, true, true));
        properties.put("unmonitored", new UnmonitoredFunction());
        ((TemplateFunction) properties.get("unmonitored")).properties.put("log", new LogFunction(this, false, false));
    }

    @Override // app.measurement.TemplateFunction
    public final TemplateValue execute(ExecutionScope scope, List list) {
        return TemplateValue.NONE;
    }
}
