/*
 * Runnable that creates a new EditTask on the stored EditActivity each time it runs and calls
 * execute() on it.
 */
package app.listener;

import com.braranor.meera.activities.EditActivity;

public class EditTaskStarter implements Runnable {
    public final EditActivity activity;

    public EditTaskStarter(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.new EditTask().execute();
    }
}
