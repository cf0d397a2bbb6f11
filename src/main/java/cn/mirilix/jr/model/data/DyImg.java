/*
 * Holds one image's id, dyImgId and two URLs. It exposes them through its own accessors and
 * through the IImageUrl getters, which map getImgId, getImgUrl and getImgHdUrl onto dyImgId,
 * dyImgUrl and dyImgHdUrl. It can be passed as a Serializable or as an Android Parcelable, and the
 * parcel carries all four strings in declaration order.
 */
package cn.mirilix.jr.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DyImg implements Parcelable, Serializable, IImageUrl {
    private String id;
    private String dyImgId;
    private String dyImgUrl;
    private String dyImgHdUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id, dyImgId, dyImgUrl, then dyImgHdUrl, must match the reads in
        // createFromParcel, because a Parcel stores values by position only.
        dest.writeString(id);
        dest.writeString(dyImgId);
        dest.writeString(dyImgUrl);
        dest.writeString(dyImgHdUrl);
    }

    public static final Parcelable.Creator<DyImg> CREATOR = new Creator<DyImg>() {

        @Override
        public DyImg[] newArray(int size) {
            return new DyImg[size];
        }

        @Override
        public DyImg createFromParcel(Parcel source) {
            // Uses the no-argument constructor and the dy setters, so a parcelled copy holds the
            // same values that the interface getters return.
            DyImg news = new DyImg();
            news.setId(source.readString());
            news.setDyImgId(source.readString());
            news.setDyImgUrl(source.readString());
            news.setDyImgHdUrl(source.readString());
            return news;
        }
    };

    public String getDyImgId() {
        return dyImgId;
    }

    public void setDyImgId(String dyImgId) {
        this.dyImgId = dyImgId;
    }

    public String getDyImgUrl() {
        return dyImgUrl;
    }

    public void setDyImgUrl(String dyImgUrl) {
        this.dyImgUrl = dyImgUrl;
    }

    public String getDyImgHdUrl() {
        return dyImgHdUrl;
    }

    public void setDyImgHdUrl(String dyImgHdUrl) {
        this.dyImgHdUrl = dyImgHdUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getImgId() {
        return dyImgId;
    }

    @Override
    public void setImgId(String imgId) {

    }

    @Override
    public String getImgUrl() {
        return dyImgUrl;
    }

    @Override
    public void setImgUrl(String imgUrl) {

    }

    @Override
    public String getImgHdUrl() {
        return dyImgHdUrl;
    }

    @Override
    public void setImgHdUrl(String imgHdUrl) {
    }

}
