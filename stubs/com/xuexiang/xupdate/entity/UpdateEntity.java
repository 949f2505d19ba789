// Stand-in for XUpdate's UpdateEntity (library not served): what the parser found about the
// newest version.
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike XUpdate's UpdateEntity, which keeps the download URL and size in a nested DownloadEntity
 * and has further settings, this stub keeps these eight fields flat on itself.
 */
public class UpdateEntity implements Parcelable {
    private boolean hasUpdate;
    private boolean isIgnorable;
    private boolean isForce;
    private int versionCode;
    private String versionName = "";
    private String updateContent = "";
    private String downloadUrl = "";
    private long size;

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setIsIgnorable(boolean isIgnorable) {
        this.isIgnorable = isIgnorable;
        return this;
    }

    public boolean isIgnorable() {
        return isIgnorable;
    }

    public UpdateEntity setForce(boolean force) {
        this.isForce = force;
        return this;
    }

    public boolean isForce() {
        return isForce;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Size in KB. */
    public UpdateEntity setSize(long size) {
        this.size = size;
        return this;
    }

    public long getSize() {
        return size;
    }

    public UpdateEntity() {
    }

    protected UpdateEntity(Parcel in) {
        hasUpdate = in.readByte() != 0;
        isIgnorable = in.readByte() != 0;
        isForce = in.readByte() != 0;
        versionCode = in.readInt();
        versionName = in.readString();
        updateContent = in.readString();
        downloadUrl = in.readString();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeByte((byte) (isIgnorable ? 1 : 0));
        dest.writeByte((byte) (isForce ? 1 : 0));
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(updateContent);
        dest.writeString(downloadUrl);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateEntity> CREATOR = new Creator<UpdateEntity>() {
        @Override
        public UpdateEntity createFromParcel(Parcel in) {
            return new UpdateEntity(in);
        }

        @Override
        public UpdateEntity[] newArray(int size) {
            return new UpdateEntity[size];
        }
    };
}
