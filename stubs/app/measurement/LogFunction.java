// Stand-in for the "log" function of the GMS measurement template runtime (not served): hands the
// first argument and the rest to the owner's LogSink with this function's two flags.
package app.measurement;

import app.model.ExecutionScope;

import java.util.List;

public final class LogFunction extends TemplateFunction {
    private final InternalLogger owner;
    private final boolean silent;
    private final boolean monitored;

    public LogFunction(InternalLogger owner, boolean silent, boolean monitored) {
        super("log");
        this.owner = owner;
        this.silent = silent;
        this.monitored = monitored;
    }

    @Override
    public TemplateValue execute(ExecutionScope scope, List<?> args) {
        String message = args.isEmpty() ? "" : String.valueOf(args.get(0));
        List<?> rest = args.isEmpty() ? args : args.subList(1, args.size());
        owner.logger.log(message, rest, silent, monitored);
        return TemplateValue.NONE;
    }
}
