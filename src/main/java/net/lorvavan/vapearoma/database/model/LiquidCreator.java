/*
 * Rebuilds Liquid objects from a Parcel through Liquid's parcel constructor, and makes Liquid
 * arrays of a given size.
 */
package net.lorvavan.vapearoma.database.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LiquidCreator implements Parcelable.Creator<Liquid> {
    @Override
    public final Liquid createFromParcel(Parcel parcel) {
        return new Liquid(parcel);
    }

    @Override
    public final Liquid[] newArray(int size) {
        return new Liquid[size];
    }
}
