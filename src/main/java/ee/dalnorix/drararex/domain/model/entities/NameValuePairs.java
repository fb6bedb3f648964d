/*
 * Carries a type number with two lists, names and values, which the getters return as ArrayList.
 * writeToParcel writes the type, then names as a string list, then values as a generic list. The
 * no-argument constructor leaves both lists null.
 */
package ee.dalnorix.drararex.domain.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.NameValuePairsCreator;

import java.util.ArrayList;
import java.util.List;

public class NameValuePairs implements Parcelable {
    public static final Creator<NameValuePairs> CREATOR = new NameValuePairsCreator();
    public List names;
    public int type;
    public List values;


    public NameValuePairs() {
    }

    public NameValuePairs(int type, List<String> nameList, List<Integer> valueList) {
        super();
        // These fresh lists are replaced at once by the next assignments, so the object ends up
        // holding the caller's list references.
        this.names = new ArrayList();
        this.values = new ArrayList();
        this.type = type;
        this.names = nameList;
        this.values = valueList;
    }

    public ArrayList<String> getNames() {
        // The cast throws ClassCastException if a List that is not an ArrayList was passed in, and
        // returns null after the no-argument constructor.
        return (ArrayList<String>) this.names;
    }

    public int getType() {
        return this.type;
    }

    public ArrayList<Integer> getValues() {
        return (ArrayList<Integer>) this.values;
    }

    public NameValuePairs setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeStringList(this.names);
        // writeList tags each element with its type, so values are read back as boxed Integers.
        parcel.writeList(this.values);
    }
}
