package app.listener;

import android.app.AlertDialog;
import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.braranor.meera.activities.MainActivity;

import app.util.OpenSettingsListener;

import java.util.List;

public class ImagePickPermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;


    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            // The picked image comes back to the activity's onActivityResult under request code 2,
            // so that handler must check this same number.
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied())
            new AlertDialog.Builder(activity.activity)
                    .setTitle("Permissions required!")
                    .setMessage("Needs all permissions to work properly. Grant them in settings.")
                    .setPositiveButton("GOTO SETTINGS", new OpenSettingsListener(activity.activity))
                    .setNegativeButton("CANCEL", new DismissClickListener(activity))
                    .show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Goes straight on to the system prompt without showing a rationale. A denial that is not
        // permanent ends with no dialog at all.
        permissionToken.continuePermissionRequest();
    }

    public ImagePickPermissionListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
