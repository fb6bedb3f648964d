package app.accessibility;

import java.util.HashMap;

import u9.r2_2;
import u9.x2_2;

/**
 * Node with a role, an id and attributes keyed by r2_2 values.
 */
public interface AccessibleNode {
    x2_2 getAccessibleAttribute(r2_2 key);

    HashMap<r2_2, x2_2> getAccessibleAttributes();

    o9.a_2 getId();

    r2_2 getRole();

    boolean isInline();

    void setAccessibleAttribute(r2_2 key, x2_2 attribute);

    void setId(o9.a_2 nodeId);

    void setRole(r2_2 role);
}
