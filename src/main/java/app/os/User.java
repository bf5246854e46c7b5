/*
 * Holds the user identifier of a crash report session; it equals any user of the abstract type
 * with the same identifier.
 */
package app.os;

public final class User extends CrashReport.Session.AbstractUser {
	
    public final String identifier;

public User(String identifier) {
	
        this.identifier = identifier;
    }

    @Override
    public String getIdentifier() {
	
        return this.identifier;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CrashReport.Session.AbstractUser)) {
            return false;
        } else {
            CrashReport.Session.AbstractUser that = (CrashReport.Session.AbstractUser)other;
            return this.identifier.equals(that.getIdentifier());
        }
    }

    @Override
    public int hashCode() {
	
        // Identifier "a" hashes to 97 ^ 1000003, which is 999970; a null identifier makes this and
        // equals throw.
        return this.identifier.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return new StringBuilder("User{identifier=").append(this.identifier).append("}").toString();
    }

    
}
