// Stand-in for the Mobile Ads SDK's mediation adapter provider (no adapters).
package app.model;

public final class AdapterProvider {
}
