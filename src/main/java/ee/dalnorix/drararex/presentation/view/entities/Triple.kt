/*
 * Carries three non-null values through a Parcel, writing each as its class name followed by the
 * value, and rebuilds them with the parcel constructor in the same order.
 */
package ee.dalnorix.drararex.presentation.view.entities

import android.os.Parcel
import android.os.Parcelable

import creators.TripleCreator

class Triple<A : Any, B : Any, C : Any>(
    val first: A,
    val second: B,
    val third: C
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = TripleCreator()
    }

    // Each value is preceded by its class name, whose class loader reads the value back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(first::class.java.name)
            writeValue(first)
            writeString(second::class.java.name)
            writeValue(second)
            writeString(third::class.java.name)
            writeValue(third)
        }
    }

    override fun describeContents() = 0

    /**
     * The six reads follow writeToParcel's order exactly. A null class name fails at the !!
     * operator. The casts are unchecked under erasure, so a wrong type only fails where the value
     * is later used.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(Class.forName(parcel.readString()!!).classLoader) as A,
        parcel.readValue(Class.forName(parcel.readString()!!).classLoader) as B,
        parcel.readValue(Class.forName(parcel.readString()!!).classLoader) as C
    )
}
