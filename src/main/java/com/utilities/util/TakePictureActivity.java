/*
 * Asks the system camera app for a picture once and takes the bitmap it returns under the "data"
 * extra. Writes that bitmap as a JPEG at quality 90 into a new file in internal storage. Then
 * finishes, handing its caller either the file path or a cancelled result.
 */
package com.utilities.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture with the camera app and returns the path of the JPEG saved in the app's files
 * under the extra "picture".
 */
public class TakePictureActivity extends Activity {

    private static final int REQUEST_CODE_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a recreated activity, for example after rotation, does
        // not open a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, a missing intent, missing extras or a missing bitmap all end in a
        // cancelled result.
        Bitmap picture = (resultCode == RESULT_OK && data != null && data.getExtras() != null)
                ? (Bitmap) data.getExtras().get("data") : null;
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The name carries the current time in milliseconds, so pictures taken at different
        // moments do not overwrite each other.
        File file = new File(getFilesDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("picture", file.getAbsolutePath()));
        } catch (IOException e) {
            // A write failure is reported to the caller the same way as a cancelled camera.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
