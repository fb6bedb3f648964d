/*
 * ObjectEncoder from Firebase encoders that writes an OsInfo as four named fields: platform,
 * version, buildVersion and jailbroken. The descriptors are created once in the static initializer
 * and shared by the singleton INSTANCE. encode adds the values to the context in that fixed order,
 * and an IOException from the context propagates to the caller.
 */
package sessionreport;

import java.io.IOException;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OsInfoEncoder implements ObjectEncoder<OsInfo> {
    public static final OsInfoEncoder INSTANCE = new OsInfoEncoder();
    public static final FieldDescriptor platformKey;
    public static final FieldDescriptor versionKey;
    public static final FieldDescriptor buildVersionKey;
    public static final FieldDescriptor jailbrokenKey;

    static {
        platformKey = FieldDescriptor.of("platform");
        versionKey = FieldDescriptor.of("version");
        buildVersionKey = FieldDescriptor.of("buildVersion");
        jailbrokenKey = FieldDescriptor.of("jailbroken");
    }

    @Override
    public void encode(OsInfo object, ObjectEncoderContext objectContext) throws IOException {
        objectContext.add(platformKey, object.getPlatform());
        objectContext.add(versionKey, object.getVersion());
        objectContext.add(buildVersionKey, object.getBuildVersion());
        objectContext.add(jailbrokenKey, object.isJailbroken());
    }
}
