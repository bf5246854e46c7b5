package app.os;

/**
 * Equality and hashing use only the identifier, and any AbstractUser can compare equal.
 */
public final class User extends Report.Session.AbstractUser {
	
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
        } else if (!(other instanceof Report.Session.AbstractUser)) {
            return false;
        } else {
            Report.Session.AbstractUser that = (Report.Session.AbstractUser)other;
            return this.identifier.equals(that.getIdentifier());
        }
    }

    @Override
    public int hashCode() {
	
        // identifier must not be null, because equals and hashCode both dereference it.
        return this.identifier.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return androidx.activity.e_2.a(androidx.activity.f_2.g("User{identifier="), this.identifier, "}");
    }

    
}
