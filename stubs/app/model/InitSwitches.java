// Stand-in for the Mobile Ads SDK's initialization switches: both off, so setup runs on the calling
// thread.
package app.model;

public final class InitSwitches {
    public static final Flag backgroundInit = new Flag("background_init", Boolean.FALSE);
    public static final Flag alternateInit = new Flag("alternate_init", Boolean.FALSE);
}
