package core.helper.app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import core.helper.app.data.ProjectStore;

// SKELETON: filled by the save issue.
public class Project implements Parcelable {
    public long id;
    public String name;
    public int duration;
    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setIdealSize(int size) {
    }

    public void attach(Context context, ProjectStore store) {
    }

    public void save(ProjectStore store) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
