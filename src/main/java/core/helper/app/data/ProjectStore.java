/*
 * Persists each Project as flat preference entries whose keys end in "_" plus the id, and hands
 * out sequential ids from a stored "lastId" counter. save gives an unsaved project its id and
 * writes every field in a single commit; load rebuilds a Project from the same keys and returns
 * null when the width entry is absent, which makes width the presence marker.
 */
package core.helper.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import core.helper.app.model.Project;

/**
 * Keeps projects in the "projects" preferences, one set of keys per id. The preferences are opened
 * on first use, as the store can be made before its Context is ready.
 */
public class ProjectStore {
    /**
     * A static shared store; this class never assigns it, so it stays null until something else
     * sets it.
     */
    public static ProjectStore instance;
    private final Context context;

    public ProjectStore(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getApplicationContext().getSharedPreferences("projects", Context.MODE_PRIVATE);
    }

    /** Inserts the project (giving it the next id) or updates the stored one. */
    public void save(Project project) {
        SharedPreferences.Editor editor = prefs().edit();
        if (project.id == 0) {
            // Id 0 marks an unsaved project: it gets lastId + 1, and the new counter goes into the
            // same commit, so the first save on empty preferences yields id 1 and the next new
            // project id 2.
            project.id = prefs().getLong("lastId", 0) + 1;
            editor.putLong("lastId", project.id);
        }
        String key = "_" + project.id;
        editor.putString("name" + key, project.name).putInt("duration" + key, project.duration)
                .putInt("width" + key, project.width).putInt("height" + key, project.height)
                .putInt("idealSize" + key, project.idealSize).commit();
    }

    /** The stored project, or null when none has this id. */
    public Project load(long id) {
        SharedPreferences prefs = prefs();
        String key = "_" + id;
        if (!prefs.contains("width" + key)) {
            return null;
        }
        Project project = new Project();
        project.id = id;
        project.name = prefs.getString("name" + key, null);
        project.duration = prefs.getInt("duration" + key, 0);
        project.width = prefs.getInt("width" + key, 0);
        project.height = prefs.getInt("height" + key, 0);
        project.idealSize = prefs.getInt("idealSize" + key, 0);
        return project;
    }
}
