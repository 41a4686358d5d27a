/*
 * Parcelable factory that rebuilds MixtureComponent objects from a Parcel and allocates typed
 * arrays.
 */
package net.lorvavan.vapearoma.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MixtureComponentCreator implements Parcelable.Creator {
    MixtureComponentCreator() {
    }

    public final Object[] newArray(int size) {
        return new MixtureComponent[size];
    }

    public final Object createFromParcel(Parcel parcel) {
        return new MixtureComponent(parcel);
    }
}
