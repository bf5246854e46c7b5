/*
 * Builds the crash reporting settings once from a single event limit and returns that same
 * Settings object from every getSettings call.
 */
package config;

public class SettingsController implements SettingsProvider {
    private final Settings settings;

    public SettingsController(int maxEvents) {
        this.settings = new Settings(new SessionSettings(maxEvents));
    }

    public Settings getSettings() {
        return this.settings;
    }

    public static final class Settings {
        public final SessionSettings sessionSettings;

        public Settings(SessionSettings sessionSettings) {
            this.sessionSettings = sessionSettings;
        }
    }

    public static final class SessionSettings {
        /** Non-priority events kept per session. */
        public final int maxEvents;

        /**
         * The limit is stored as given, with no range check.
         */
        public SessionSettings(int maxEvents) {
            this.maxEvents = maxEvents;
        }
    }
}
