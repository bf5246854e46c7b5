/*
 * Immutable value for the session's OS release, code name and rooted flag, with equality and
 * hashing over all three.
 */
package app.os;

import java.util.Objects;

public final class OsData extends SessionData.AbstractOsData {

    public final String osRelease;
    public final String osCodeName;
    public final boolean rooted;

	/**
	 * Both strings are rejected when null, with a message naming the field, so equals and hashCode
	 * never see a null string.
	 */
	public OsData(final String osRelease, final String osCodeName, final boolean rooted) {
	
	    Objects.requireNonNull(osRelease,"Null osRelease");
			this.osRelease = osRelease;
		Objects.requireNonNull(osCodeName,"Null osCodeName");
			this.osCodeName = osCodeName;
		this.rooted = rooted;
    }

    @Override
    public boolean isRooted() {
	
        return this.rooted;
    }

    @Override
    public String getOsCodeName() {
	
        return this.osCodeName;
    }

    @Override
    public String getOsRelease() {
	
        return this.osRelease;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(!(obj instanceof SessionData.AbstractOsData)) {
            return false;
        } else {
            SessionData.AbstractOsData that = (SessionData.AbstractOsData)obj;
            // Compares through the getters, so any other subclass of the abstract type with the
            // same three values is equal.
            return this.osRelease.equals(that.getOsRelease()) && this.osCodeName.equals(that.getOsCodeName()) && this.rooted == that.isRooted();
        }
    }

    @Override
    public int hashCode() {
        // Uses the same XOR-and-multiply folding as OperatingSystem; a rooted instance contributes
        // 1231 as the last term and an unrooted one 1237.
        return ((this.osRelease.hashCode() ^ 1000003) * 1000003 ^ this.osCodeName.hashCode()) * 1000003 ^ (this.rooted?1231:1237);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OsData{osRelease=");
        builder.append(this.osRelease);
        builder.append(", osCodeName=");
        builder.append(this.osCodeName);
        builder.append(", isRooted=");
        builder.append(this.rooted);
        builder.append("}");
        return builder.toString();
    }

    
}
