/*
 * Message with id, status, subject and content that can be put in an Intent or Bundle because it
 * is Parcelable. MsgViewHolder treats status 0 as unread.
 */
package com.obrario.newsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnReadMsgInfo implements Parcelable {

    private String id;
    private int status;
    private String subject;
    private String content;

    /**
     * Reads in exactly the order writeToParcel writes: id, status, subject, content. Changing one
     * side without the other scrambles the fields.
     */
    private UnReadMsgInfo(Parcel in) {
        id = in.readString();
        status = in.readInt();
        subject = in.readString();
        content = in.readString();
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(subject);
        dest.writeString(content);
    }

    /**
     * Required by Parcelable; this is the only code here that calls the private constructor.
     */
    public static final Creator<UnReadMsgInfo> CREATOR = new Creator<UnReadMsgInfo>() {
        @Override
        public UnReadMsgInfo createFromParcel(Parcel in) {
            return new UnReadMsgInfo(in);
        }

        @Override
        public UnReadMsgInfo[] newArray(int size) {
            return new UnReadMsgInfo[size];
        }
    };
}
