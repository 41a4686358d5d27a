package net.lorvavan.vapearoma.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One flavoring line of a mixture; percentage is its share of total volume.
 */
public final class MixtureComponent implements Parcelable {
    public static final Creator CREATOR = new MixtureComponentCreator();
    public long createdTime;
    public String description = "";
    public long id;
    public long modifiedTime;
    public String name = "";
    public float percentage;

    public MixtureComponent() {
    }

    /**
     * Read order must match writeToParcel exactly; reordering fields corrupts every value after
     * the change.
     */
    protected MixtureComponent(Parcel in) {
        this.id = in.readLong();
        this.createdTime = in.readLong();
        this.modifiedTime = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.percentage = in.readFloat();
    }

    /**
     * No file descriptors are written, so 0.
     */
    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.createdTime);
        dest.writeLong(this.modifiedTime);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeFloat(this.percentage);
    }
}
