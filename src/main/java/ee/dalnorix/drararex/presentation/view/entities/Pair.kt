/*
 * Carries two non-null values through a Parcel, writing each as its class name followed by the
 * value, and rebuilds them with the parcel constructor.
 */
package ee.dalnorix.drararex.presentation.view.entities

import android.os.Parcel
import android.os.Parcelable

import creators.PairCreator

class Pair<A : Any, B : Any>(
    val first: A,
    val second: B
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = PairCreator()
    }

    // Each value is preceded by its class name, whose class loader reads the value back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(first::class.java.name)
            writeValue(first)
            writeString(second::class.java.name)
            writeValue(second)
        }
    }

    override fun describeContents() = 0

    /**
     * Arguments run left to right, so each class name is read before its value, which matches the
     * order writeToParcel uses.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(Class.forName(parcel.readString()!!).classLoader) as A,
        parcel.readValue(Class.forName(parcel.readString()!!).classLoader) as B
    )
}
