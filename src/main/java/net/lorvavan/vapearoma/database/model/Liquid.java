package net.lorvavan.vapearoma.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.lorvavan.vapearoma.MixType;

/**
 * A stored liquid (table liquid): base percentages, nicotine in mg/ml, volume in ml and the
 * MixType ordinal, -1 for a custom mix.
 */
public final class Liquid implements Parcelable {
    public static final Creator<Liquid> CREATOR = new LiquidCreator();

    public long id;
    public String name;
    public int propylene;
    public int glycerin;
    public int water;
    public float nicotine;
    public int volume;
    public int type;

    public Liquid() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Change both together, or
     * every later value shifts.
     */
    Liquid(Parcel in) {
        id = in.readLong();
        name = in.readString();
        propylene = in.readInt();
        glycerin = in.readInt();
        water = in.readInt();
        nicotine = in.readFloat();
        volume = in.readInt();
        type = in.readInt();
    }

    /**
     * A new mix: no name, a 50/50 base, no water or nicotine, 30 ml.
     */
    public final void setDefaults() {
        name = "";
        // type stores the MixType ordinal, so reordering MixType constants changes what stored
        // liquids mean.
        type = MixType.FIFTY_FIFTY.ordinal();
        propylene = MixType.FIFTY_FIFTY.propyleneRatio;
        glycerin = MixType.FIFTY_FIFTY.glycerinRatio;
        water = 0;
        nicotine = 0;
        volume = 30;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(propylene);
        dest.writeInt(glycerin);
        dest.writeInt(water);
        dest.writeFloat(nicotine);
        dest.writeInt(volume);
        dest.writeInt(type);
    }
}
