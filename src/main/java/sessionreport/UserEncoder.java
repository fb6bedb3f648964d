/*
 * ObjectEncoder from Firebase encoders that writes an AbstractUser as a single identifier field,
 * using the shared INSTANCE and a descriptor built once in the static initializer.
 */
package sessionreport;

import java.io.IOException;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UserEncoder implements ObjectEncoder<AbstractUser>  {
    public static final UserEncoder INSTANCE = new UserEncoder();
    public static final FieldDescriptor identifierKey;

    static {
        identifierKey = FieldDescriptor.of("identifier");
    }

    @Override
    public void encode(AbstractUser object, ObjectEncoderContext objectContext) throws IOException {
        // Every AbstractUser subtype is encoded the same way, through getIdentifier.
        objectContext.add(identifierKey, object.getIdentifier());
    }
}
