/*
 * Immutable value holding a crash report's operating system details: a platform code, two version
 * strings and a jailbreak flag. Equality and hashing use value semantics and compare through the
 * abstract type's getters.
 */
package app.os;

public final class OperatingSystem extends CrashReport.Session.AbstractOperatingSystem {
   public final int platform;
   public final String version;
   public final String buildVersion;
   public final boolean jailbroken;

   /**
    * Unlike OsData, nothing is null-checked here; version and buildVersion must be non-null, or
    * equals and hashCode throw.
    */
   public OperatingSystem(int platform, String version, String buildVersion, boolean jailbroken) {
      this.platform = platform;
      this.version = version;
      this.buildVersion = buildVersion;
      this.jailbroken = jailbroken;
   }

   @Override
   public String getBuildVersion() {
      return this.buildVersion;
   }

   @Override
   public int getPlatform() {
      return this.platform;
   }

   @Override
   public String getVersion() {
      return this.version;
   }

   @Override
   public boolean isJailbroken() {
      return this.jailbroken;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof CrashReport.Session.AbstractOperatingSystem)) {
         return false;
      } else {
         CrashReport.Session.AbstractOperatingSystem that = (CrashReport.Session.AbstractOperatingSystem)other;
         return this.platform == that.getPlatform() && this.version.equals(that.getVersion()) && this.buildVersion.equals(that.getBuildVersion()) && this.jailbroken == that.isJailbroken();
      }
   }

   @Override
   public int hashCode() {
      int platformValue = this.platform;
      int versionHash = this.version.hashCode();
      int buildVersionHash = this.buildVersion.hashCode();
      boolean jailbrokenValue = this.jailbroken;
      // Each field is folded in by XOR and multiplication by 1000003, with int overflow wrapping.
      // The flag adds 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
      return (((platformValue ^ 1000003) * 1000003 ^ versionHash) * 1000003 ^ buildVersionHash) * 1000003 ^ (jailbrokenValue ? 1231 : 1237);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("OperatingSystem{platform=");
      builder.append(this.platform);
      builder.append(", version=");
      builder.append(this.version);
      builder.append(", buildVersion=");
      builder.append(this.buildVersion);
      builder.append(", jailbroken=");
      builder.append(this.jailbroken);
      builder.append("}");
      return builder.toString();
   }
}
