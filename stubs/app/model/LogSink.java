// Stand-in for the GMS measurement template runtime's log output (not served).
package app.model;

import java.util.List;

public interface LogSink {
    void log(String message, List<?> args, boolean silent, boolean monitored);
}
