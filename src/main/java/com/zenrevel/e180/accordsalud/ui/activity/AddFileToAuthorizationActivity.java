/*
 * Lets the user capture a picture, previews it, and returns its file path to the caller. When
 * started with ARG_SELECTED_IMAGE it immediately opens TakePictureActivity. The path that comes
 * back in the "picture" extra is stored and displayed. Accept sends that path back under
 * ARG_SELECTED_IMAGE with RESULT_OK, while a cancelled capture or the Cancel button ends the
 * activity without that result.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.utils.Constant;
import com.utilities.util.TakePictureActivity;

import java.io.File;

/**
 * This activity shows the current selected image and allows accept or cancel the selected one
 */
public class AddFileToAuthorizationActivity extends BaseActivity {

    private static final int REQUEST_CODE_TAKE_PICTURE = 100;
    @Bind(R.id.add_file_image)
    SimpleDraweeView mImage;
    /**
     * Path of the captured file, which stays null until a picture arrives; Accept returns whatever
     * it holds.
     */
    private String mPicturePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(Constant.ARG_SELECTED_IMAGE)) {
            // The extra is removed from the activity's Intent so that a later onCreate on the same
            // Intent, such as after a rotation, does not open the camera again.
            getIntent().removeExtra(Constant.ARG_SELECTED_IMAGE);

            Intent i = new Intent(this, TakePictureActivity.class);
            startActivityForResult(i, REQUEST_CODE_TAKE_PICTURE);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_add_file_to_authorization;
    }

    @Override
    protected void initUi() {
        setShowMenu(false);
        setToolbarIcon(R.drawable.ic_logo_authorizations);
    }

    @OnClick(R.id.add_file_btn_cancel)
    public void onClickOnCancel() {
        onBackPressed();
    }

    @OnClick(R.id.add_file_btn_save)
    public void onClickOnAccept() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(Constant.ARG_SELECTED_IMAGE, mPicturePath);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, or an unknown request code, closes the activity, and with no
        // setResult call the caller gets RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    mPicturePath = data.getStringExtra("picture");
                    loadImageFromFile(mPicturePath);
                    break;

                default:
                    finish();
            }
        } else {
            finish();
        }
    }

    private void loadImageFromFile(String picturePath) {
        if (picturePath != null) {
            loadImage(Uri.fromFile(new File(picturePath)));
        }
    }

    private void loadImage(Uri image) {
        // Auto-rotation applies the picture's stored orientation so camera shots display upright,
        // and passing the old controller lets Fresco reuse it.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(image)
                .setAutoRotateEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(mImage.getController())
                .build();

        mImage.setController(controller);
    }
}
