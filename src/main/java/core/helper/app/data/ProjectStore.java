package core.helper.app.data;

import android.content.Context;

import core.helper.app.model.Project;

// SKELETON: filled by the save issue.
public class ProjectStore {
    public static ProjectStore instance;

    public ProjectStore(Context context) {
    }

    public Project load(long id) {
        return null;
    }
}
