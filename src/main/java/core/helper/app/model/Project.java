/*
 * Plain data holder for one project that is handed between screens as a Parcelable and persisted
 * through ProjectStore. writeToParcel and CREATOR must list the same fields in the same order.
 * idealSize is not among them, so a parcelled copy arrives with idealSize 0 and the stored value
 * has to be loaded again by id.
 */
package core.helper.app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import core.helper.app.data.ProjectStore;

/**
 * A video being made: its name (the file name), duration in ms, the frames' size in pixels and the
 * longer side of the export that the save screen last chose.
 */
public class Project implements Parcelable {
    /**
     * Stays 0 until ProjectStore.save assigns the next id; load and save build every key from it.
     */
    public long id;
    public String name;
    public int duration;
    public int width;
    public int height;
    public int idealSize;

    public Project() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setIdealSize(int size) {
        idealSize = size;
    }

    /** Nothing to bind: the project is stored through the store handed to save(). */
    public void attach(Context context, ProjectStore store) {
    }

    public void save(ProjectStore store) {
        store.save(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads these back in exactly this order; reordering either side would put values
        // into the wrong fields.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            Project project = new Project();
            project.id = in.readLong();
            project.name = in.readString();
            project.duration = in.readInt();
            project.width = in.readInt();
            project.height = in.readInt();
            return project;
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };
}
