/*
 * Parcelable factory that rebuilds Mixture objects from a Parcel and allocates typed arrays.
 */
package net.lorvavan.vapearoma.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MixtureCreator implements Parcelable.Creator {
    MixtureCreator() {
    }

    public final Object[] newArray(int size) {
        return new Mixture[size];
    }

    public final Object createFromParcel(Parcel in) {
        return new Mixture(in);
    }
}
