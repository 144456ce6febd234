/*
 * Holds a push notification's channel and content strings and moves them across Android Parcels.
 * writeToParcel, the Parcel constructor and readFromParcel all use the same order, channel then
 * content, so a new field must be added at the same position in all three. The two match methods
 * compare the stored channel against strings produced by StringDecoder; because equals is called
 * on the decoded value, a null channel gives false instead of throwing.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecoder;

public class NotificationExtraBean implements Parcelable {
    String channel;
    String content;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.content);
    }

    public void readFromParcel(Parcel source) {
        this.channel = source.readString();
        this.content = source.readString();
    }

    public NotificationExtraBean() {
    }

    protected NotificationExtraBean(Parcel in) {
        this.channel = in.readString();
        this.content = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this type from a Parcel, for example
     * when NotificationHmsExtraBean reads its nested extra.
     */
    public static final Creator<NotificationExtraBean> CREATOR = new Creator<NotificationExtraBean>() {
        @Override
        public NotificationExtraBean createFromParcel(Parcel source) {
            return new NotificationExtraBean(source);
        }

        @Override
        public NotificationExtraBean[] newArray(int size) {
            return new NotificationExtraBean[size];
        }
    };

    public boolean isPrimaryChannelMatch() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel);
    }

    public boolean isSecondaryChannelMatch() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel);
    }
}
