/*
 * Holds a response with a state string and a list of lists of album entries. Each AlbumMode can be
 * passed between Android components as a Parcelable, and it is rebuilt through CREATOR from the
 * same field order it was written in.
 */
package com.norbera.idol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumModelSet {


    public String state;
    /**
     * Nested lists, where the outer list groups entries and each inner list holds AlbumMode items;
     * this matches a JSON array of arrays.
     */
    public ArrayList<ArrayList<AlbumMode>> list;


    public static class AlbumMode implements Parcelable {

        public String star_picture;
        public String description;
        public String create_by;
        public String star_id;
        public String picture_id;
        public String create_time;
        public String comment_num;
        public String praise_num;
        public String is_delete;
        public String pictrues;
        public String descriptions;

        /**
         * Required by Parcelable, and Android uses it to rebuild instances from a Parcel and to
         * allocate typed arrays.
         */
        public static final Parcelable.Creator<AlbumMode> CREATOR = new Creator<AlbumMode>() {
            @Override
            public AlbumMode createFromParcel(Parcel source) {
                return new AlbumMode(source);
            }

            @Override
            public AlbumMode[] newArray(int size) {
                return new AlbumMode[size];
            }
        };

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field in one method without the other shifts every later value into the
         * wrong field.
         */
        protected AlbumMode(Parcel in) {
            this.star_picture = in.readString();
            this.description = in.readString();
            this.create_by = in.readString();
            this.star_id = in.readString();
            this.picture_id = in.readString();
            this.create_time = in.readString();
            this.comment_num = in.readString();
            this.praise_num = in.readString();
            this.is_delete = in.readString();
            this.pictrues = in.readString();
            this.descriptions = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns zero because the contents hold no file descriptors, so no special flags are
            // needed.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.star_picture);
            dest.writeString(this.description);
            dest.writeString(this.create_by);
            dest.writeString(this.star_id);
            dest.writeString(this.picture_id);
            dest.writeString(this.create_time);
            dest.writeString(this.comment_num);
            dest.writeString(this.praise_num);
            dest.writeString(this.is_delete);
            dest.writeString(this.pictrues);
            dest.writeString(this.descriptions);
        }
    }
}
