/*
 * Parcelable route summary holding total length, total time, start and end POIs and a name.
 * writeToParcel and the Parcel constructor must keep the same field order. The two POIs are nested
 * as Parcelables and rebuilt with AIMapPoi's class loader.
 */
package com.quavador.unit.navi.binder.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 路径信息 <br/>
 */
public class AIRouteInfo implements Parcelable {

    public int mAllLength;
    public int mAllTime;
    public AIMapPoi mStartPoi;
    public AIMapPoi mEndPoi;
    public String mName;

    /**
     * Leaves all fields at Java defaults: 0 and null.
     */
    public AIRouteInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAllLength);
        dest.writeInt(this.mAllTime);
        dest.writeParcelable(this.mStartPoi, flags);
        dest.writeParcelable(this.mEndPoi, flags);
        dest.writeString(this.mName);
    }

    protected AIRouteInfo(Parcel in) {
        this.mAllLength = in.readInt();
        this.mAllTime = in.readInt();
        // The class loader lets the parcel locate AIMapPoi.CREATOR when rebuilding each nested
        // POI.
        this.mStartPoi = in.readParcelable(AIMapPoi.class.getClassLoader());
        this.mEndPoi = in.readParcelable(AIMapPoi.class.getClassLoader());
        this.mName = in.readString();
    }

    public static final Parcelable.Creator<AIRouteInfo> CREATOR = new Parcelable.Creator<AIRouteInfo>() {
        @Override
        public AIRouteInfo createFromParcel(Parcel source) {
            return new AIRouteInfo(source);
        }

        @Override
        public AIRouteInfo[] newArray(int size) {
            return new AIRouteInfo[size];
        }
    };
}
