// Stand-in for the scope a GMS measurement template function runs in (not served); the functions
// here read nothing from it.
package app.model;

public final class ExecutionScope {
}
