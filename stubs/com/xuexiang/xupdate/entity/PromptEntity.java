// Stand-in for XUpdate's PromptEntity (library not served): how the update prompt looks.
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike XUpdate's PromptEntity, which holds further prompt settings, this stub keeps only the
 * theme colour and the top image resource.
 */
public class PromptEntity implements Parcelable {
    private int themeColor;
    private int topResId;

    public PromptEntity setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public PromptEntity setTopResId(int topResId) {
        this.topResId = topResId;
        return this;
    }

    public int getTopResId() {
        return topResId;
    }

    public PromptEntity() {
    }

    protected PromptEntity(Parcel in) {
        themeColor = in.readInt();
        topResId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeColor);
        dest.writeInt(topResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromptEntity> CREATOR = new Creator<PromptEntity>() {
        @Override
        public PromptEntity createFromParcel(Parcel in) {
            return new PromptEntity(in);
        }

        @Override
        public PromptEntity[] newArray(int size) {
            return new PromptEntity[size];
        }
    };
}
