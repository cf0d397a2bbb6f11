/*
 * Holds three URL strings for one image and can be passed as a Serializable or as an Android
 * Parcelable. writeToParcel and createFromParcel must agree on field order: medImgURL, then
 * bigImgURL, then smallImgURL.
 */
package cn.mirilix.jr.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ComImg implements Serializable, Parcelable {

    private String medImgURL;
    private String bigImgURL;
    private String smallImgURL;

    public String getMedImgURL() {
        return medImgURL;
    }

    public void setMedImgURL(String medImgURL) {
        this.medImgURL = medImgURL;
    }

    public String getBigImgURL() {
        return bigImgURL;
    }

    public void setBigImgURL(String bigImgURL) {
        this.bigImgURL = bigImgURL;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medImgURL);
        dest.writeString(bigImgURL);
        dest.writeString(smallImgURL);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances, so renaming
     * it breaks unparcelling.
     */
    public static final Parcelable.Creator<ComImg> CREATOR = new Creator<ComImg>() {

        @Override
        public ComImg[] newArray(int size) {
            return new ComImg[size];
        }

        @Override
        public ComImg createFromParcel(Parcel source) {
            // Reads the strings back in the same order writeToParcel wrote them; swapping any two
            // calls would put URLs into the wrong fields.
            ComImg news = new ComImg();
            news.setMedImgURL(source.readString());
            news.setBigImgURL(source.readString());
            news.setSmallImgURL(source.readString());
            return news;
        }
    };

    public String getSmallImgURL() {
        return smallImgURL;
    }

    public void setSmallImgURL(String smallImgURL) {
        this.smallImgURL = smallImgURL;
    }

}
