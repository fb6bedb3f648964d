/*
 * Builder that creates a User only once an identifier has been set, refusing null at both steps.
 */
package sessionreport;

public final class UserBuilder extends IdentifierBuilder {
    public String identifier;

    @Override
    public IdentifierBuilder setIdentifier(String identifier) {
        if (identifier == null) {
            throw new NullPointerException("Null identifier");
        } else {
            this.identifier = identifier;
            return this;
        }
    }

    @Override
    public AbstractUser build() {
        String identifier = this.identifier;
        // Calling build without setIdentifier throws IllegalStateException rather than creating a
        // User with a null identifier.
        if(identifier == null) throw new IllegalStateException("Missing required properties: identifier");
        return new User(identifier);
    }
}
