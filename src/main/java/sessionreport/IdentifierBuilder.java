/*
 * Fluent builder contract: setIdentifier chains, and build yields an AbstractUser.
 */
package sessionreport;

public abstract class IdentifierBuilder {
    public abstract IdentifierBuilder setIdentifier(String identifier);

    public abstract AbstractUser build();
}
