/*
 * Groups the nested types of a crash report. Sessions have abstract operating-system and user
 * views, and a concrete Event that carries one recorded crash event with its thread. The private
 * constructors leave the outer classes as namespaces only.
 */
package app.os;

/** The crash report model. */
public final class CrashReport {
    private CrashReport() {
    }

    public static final class Session {
        private Session() {
        }

        public abstract static class AbstractOperatingSystem {
            public abstract int getPlatform();

            public abstract String getVersion();

            public abstract String getBuildVersion();

            public abstract boolean isJailbroken();
        }

        public abstract static class AbstractUser {
            public abstract String getIdentifier();
        }

        /** One recorded event: the time in seconds, its type and the thread with its frames. */
        public static final class Event {
            public final long timestamp;
            public final String type;
            public final String exceptionType;
            public final String exceptionReason;
            public final ThreadData thread;

            /**
             * Every field is final and set only here, so an Event's own fields never change after
             * it is built.
             */
            public Event(long timestamp, String type, String exceptionType, String exceptionReason, ThreadData thread) {
                this.timestamp = timestamp;
                this.type = type;
                this.exceptionType = exceptionType;
                this.exceptionReason = exceptionReason;
                this.thread = thread;
            }
        }
    }
}
