/*
 * One ingredient line of a mixture: flavor and manufacturer ids and names, a link id and its
 * percentage. It is written to and read from a Parcel field by field in the same order. Name and
 * manufacturer start as empty text, so emptiness checks work on fresh components.
 */
package net.lorvavan.vapearoma.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MixtureComponent implements Parcelable {
    public static final Creator CREATOR = new MixtureComponentCreator();
    public long manufacturerId;
    public String manufacturer = "";
    public long id;
    public long linkId;
    public String name = "";
    public float percentage;

    public MixtureComponent() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them, or the values shift
     * into the wrong fields.
     */
    protected MixtureComponent(Parcel in) {
        this.id = in.readLong();
        this.manufacturerId = in.readLong();
        this.linkId = in.readLong();
        this.name = in.readString();
        this.manufacturer = in.readString();
        this.percentage = in.readFloat();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.manufacturerId);
        dest.writeLong(this.linkId);
        dest.writeString(this.name);
        dest.writeString(this.manufacturer);
        dest.writeFloat(this.percentage);
    }
}
