package config;

/** Source of the crash reporting settings; SettingsController is the one in use. */
public interface SettingsProvider {
}
