/*
 * Decodes a zzr from a safe-parcel record of twenty-five fields mixing ints, booleans, strings,
 * three lists and four nested objects. Nested objects are decoded by each type's CREATOR, and
 * lists by createTypedList with the element CREATOR. Each id read is added to a set that goes to
 * the constructor with every value. Ids 10, 11, 13, 17 and any id above 29 have no case and are
 * skipped.
 */
package plus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.plus.zzr;

import java.util.ArrayList;
import java.util.HashSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import text.TextFormat;

public final class ZzrParcelCreator implements Parcelable.Creator<zzr> {
  @Override
  public final zzr createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    HashSet<Integer> fieldIds = new HashSet<Integer>();
    // The four nested objects and three lists start as null and stay null when their id does not
    // appear.
    zzr.zza field3 = null;
    zzr.zzb field7 = null;
    zzr.zzc field15 = null;
    zzr.zzd field19 = null;
    ArrayList<zzr.zze> field22 = null;
    ArrayList<zzr.zzf> field23 = null;
    int field1 = 0;
    int field6 = 0;
    int field12 = 0;
    int field21 = 0;
    int field24 = 0;
    int field25 = 0;
    // Both booleans default to false, so field16 and field29 can only be told apart from a written
    // false by checking fieldIds.
    boolean field16 = false;
    boolean field29 = false;
    String field2 = null;
    String field4 = null;
    String field5 = null;
    String field8 = null;
    String field9 = null;
    String field14 = null;
    String field18 = null;
    String field20 = null;
    String field26 = null;
    String field27 = null;
    ArrayList<zzr.zzg> field28 = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // Cases for ids 18 to 29 come before those for 1 to 16. The order of case labels does not
      // change which branch runs; only the id does.
      switch (SafeParcelReader.getFieldId(header)) {
        case 18: {
          field18 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(18);
          continue;
        }
        case 19: {
          field19 = SafeParcelReader.createParcelable(parcel, header, zzr.zzd.CREATOR);
          fieldIds.add(19);
          continue;
        }
        case 20: {
          field20 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(20);
          continue;
        }
        case 21: {
          field21 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(21);
          continue;
        }
        case 22: {
          // createTypedList reads a list whose elements are each built by zzr.zze.CREATOR. An
          // absent id 22 leaves field22 null rather than an empty list.
          field22 = SafeParcelReader.createTypedList(parcel, header, zzr.zze.CREATOR);
          fieldIds.add(22);
          continue;
        }
        case 23: {
          field23 = SafeParcelReader.createTypedList(parcel, header, zzr.zzf.CREATOR);
          fieldIds.add(23);
          continue;
        }
        case 24: {
          field24 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(24);
          continue;
        }
        case 25: {
          field25 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(25);
          continue;
        }
        case 26: {
          field26 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(26);
          continue;
        }
        case 27: {
          field27 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(27);
          continue;
        }
        case 28: {
          field28 = SafeParcelReader.createTypedList(parcel, header, zzr.zzg.CREATOR);
          fieldIds.add(28);
          continue;
        }
        case 29: {
          field29 = SafeParcelReader.readBoolean(parcel, header);
          fieldIds.add(29);
          continue;
        }
        case 1: {
          field1 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(1);
          continue;
        }
        case 2: {
          field2 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(2);
          continue;
        }
        case 3: {
          // field3 is built by zzr.zza.CREATOR from this field's bytes, and a repeated id 3
          // replaces the earlier object.
          field3 = SafeParcelReader.createParcelable(parcel, header, zzr.zza.CREATOR);
          fieldIds.add(3);
          continue;
        }
        case 4: {
          field4 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(4);
          continue;
        }
        case 5: {
          field5 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(5);
          continue;
        }
        case 6: {
          field6 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(6);
          continue;
        }
        case 7: {
          field7 = SafeParcelReader.createParcelable(parcel, header, zzr.zzb.CREATOR);
          fieldIds.add(7);
          continue;
        }
        case 8: {
          field8 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(8);
          continue;
        }
        case 9: {
          field9 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(9);
          continue;
        }
        case 12: {
          field12 = SafeParcelReader.readInt(parcel, header);
          fieldIds.add(12);
          continue;
        }
        case 14: {
          field14 = SafeParcelReader.createString(parcel, header);
          fieldIds.add(14);
          continue;
        }
        case 15: {
          field15 = SafeParcelReader.createParcelable(parcel, header, zzr.zzc.CREATOR);
          fieldIds.add(15);
          continue;
        }
        case 16: {
          field16 = SafeParcelReader.readBoolean(parcel, header);
          fieldIds.add(16);
          continue;
        }
      }
      // Only ids without a case get here. For example, a field with id 10 or 13 is skipped using
      // its header size and left out of fieldIds.
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException(TextFormat.concat(37, end, "Overread allowed size end="), parcel);
    }
    // Arguments run in ascending id order from 1 to 29, leaving out the ids that have no case. The
    // 25 values plus fieldIds make 26 arguments, and a misplaced argument of the same type would
    // compile silently.
    return new zzr(fieldIds, field1, field2, field3, field4, field5, field6, field7, field8, field9, field12, field14, field15, field16, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28, field29);
  }

  @Override
  public final zzr[] newArray(int size) {
    return new zzr[size];
  }
}
