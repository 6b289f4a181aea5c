// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): a song as the Kuwo app
// describes it in its broadcasts and service answers.
package cn.zenrevik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Music implements Parcelable {
    public long rid;
    public String name;
    public String artist;
    public String album;
    public long artistId;
    public String mvQuality;
    public boolean hasMv;
    public int chargeType;
    public String imageURL;
    public String filePath;

    public Music() {
    }

    /** A song the app plays from a file rather than from the cloud. */
    public boolean isLocalFile() {
        return filePath != null && !filePath.isEmpty();
    }

    protected Music(Parcel in) {
        rid = in.readLong();
        name = in.readString();
        artist = in.readString();
        album = in.readString();
        artistId = in.readLong();
        mvQuality = in.readString();
        hasMv = in.readInt() != 0;
        chargeType = in.readInt();
        imageURL = in.readString();
        filePath = in.readString();
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rid);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeLong(artistId);
        dest.writeString(mvQuality);
        dest.writeInt(hasMv ? 1 : 0);
        dest.writeInt(chargeType);
        dest.writeString(imageURL);
        dest.writeString(filePath);
    }
}
