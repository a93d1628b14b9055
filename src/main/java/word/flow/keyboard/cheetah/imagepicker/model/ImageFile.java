/*
 * Immutable value holder: the three fields are set once and copied to and from a Parcel in a fixed
 * order.
 */
package word.flow.keyboard.cheetah.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the media store: its row id, display name and file path. Parcelable, because the
 * picker returns its selection in an Intent.
 */
public class ImageFile implements Parcelable {

    private final long id;
    private final String name;
    private final String path;

    public ImageFile(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    /**
     * Reads id, name and path in the order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    protected ImageFile(Parcel in) {
        this(in.readLong(), in.readString(), in.readString());
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }

    /**
     * Android uses this to rebuild ImageFile objects and arrays when unparcelling, for example
     * from an Intent extra.
     */
    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            return new ImageFile(in);
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
