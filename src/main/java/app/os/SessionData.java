/*
 * Namespace for the abstract view of a session's operating-system release, code name and root
 * state.
 */
package app.os;

public final class SessionData {
    private SessionData() {
    }

    public abstract static class AbstractOsData {
        public abstract String getOsRelease();

        public abstract String getOsCodeName();

        public abstract boolean isRooted();
    }
}
