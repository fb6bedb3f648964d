/*
 * Value object for a user identifier; equality, hash and text form depend only on the identifier.
 */
package sessionreport;

public final class User extends AbstractUser {
    public final String identifier;

    public User(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof AbstractUser) {
            return (identifier.equals(((AbstractUser) object).getIdentifier()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= identifier.hashCode();
        return h;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder("User{");
        str.append("identifier=");
        str.append(identifier);
        str.append("}");
        return str.toString();
    }
}
