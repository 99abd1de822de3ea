package core.helper.app.util;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.braranor.meera.activities.SaveActivity;

import core.helper.app.model.Project;

// SKELETON: filled by the save issue.
public class ExportTask extends AsyncTask<Object, Integer, String> {
    public SaveActivity activity;
    public int duration;
    public int width;
    public boolean gif;
    public boolean exporting;
    public ProgressDialog progressDialog;
    public ExportListener exportListener;

    public interface ExportListener {
        void onError(String message);
    }

    public ExportTask(SaveActivity activity, Project project, int height, int width) {
        this.activity = activity;
    }

    public void showProgress() {
    }

    @Override
    public String doInBackground(Object... params) {
        return null;
    }
}
