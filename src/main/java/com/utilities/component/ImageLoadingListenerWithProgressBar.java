/*
 * Listens to Universal Image Loader events for one target view, toggling an optional progress bar
 * and optionally rounding and fading in the loaded image. onLoadingStarted shows the bar, and
 * onLoadingFailed or onLoadingComplete hide it; a null bar makes every one of those steps a no-op.
 * On completion the bitmap may be swapped for a rounded-corner copy, then faded in as
 * AnimationTime selects. A static synchronized list of already-animated URIs is shared by all
 * instances, so ONLY_FIRST_TIME fades a URI in only if no listener has animated it before.
 */
package com.utilities.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.utilities.util.GenericUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadingListenerWithProgressBar implements ImageLoadingListener {

    private boolean rounded;
    private static final int ANIMATION_TIME = 2000;
    /**
     * Chooses in onLoadingComplete whether a loaded image fades in: never, only the first time its
     * URI is seen, or on every load.
     */
    private AnimationTime animationType;
    /**
     * Null after the two-argument constructor until setProgressBar supplies a view.
     */
    private View progressBar;

    // URIs already animated, shared by all listeners
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    public ImageLoadingListenerWithProgressBar(AnimationTime animationType, boolean rounded) {
        this.animationType = animationType;
        this.rounded = rounded;
    }

    public ImageLoadingListenerWithProgressBar(ProgressBar progressBar, AnimationTime animationType, boolean rounded) {
        this.animationType = animationType;
        this.rounded = rounded;
        this.progressBar = progressBar;
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Only an INVISIBLE bar is shown; a GONE bar stays gone, and the hide paths likewise only
        // switch VISIBLE to INVISIBLE.
        if (progressBar != null && progressBar.getVisibility() == View.INVISIBLE)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Replaces the bitmap the loader set with a new rounded copy, which requires the view to
        // be an ImageView; if its tag holds another View, that view's background is cleared to
        // transparent.
        if (rounded) {
            ImageView imageView = ((ImageView) view);
            imageView.setImageBitmap(ImageLoadingListenerWithProgressBar.getRoundedCornerBitmap(view.getContext(), loadedImage));
            if (view.getTag() != null && view.getTag() instanceof View) {
                ((View) view.getTag()).setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.INVISIBLE);
        // A null bitmap skips animation. Under ONLY_FIRST_TIME a URI enters the shared list on its
        // first fade, so later loads of it, by any listener, appear without animating.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            switch (animationType) {
                case NO_ANIMATION:
                    break;
                case ONLY_FIRST_TIME:
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        animate(imageUri, imageView);
                    }
                    break;
                case ALWAYS:
                    animate(imageUri, imageView);
                    break;
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Fades the view in over ANIMATION_TIME, which FadeInBitmapDisplayer takes as milliseconds,
     * then records the URI for the ONLY_FIRST_TIME check.
     */
    private void animate(String imageUri, ImageView imageView) {
        FadeInBitmapDisplayer.animate(imageView, ANIMATION_TIME);
        displayedImages.add(imageUri);
    }

    /**
     * Builds a same-size ARGB_8888 copy: an anti-aliased opaque rounded rectangle with radius
     * convertToPx(context, 10) is drawn first, then the source is drawn with SRC_IN, which keeps
     * source pixels only where that shape has alpha, so the corners end up transparent. The gray
     * paint color never shows, since SRC_IN takes color from the source. The input bitmap is left
     * untouched.
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = GenericUtils.convertToPx(context, 10);

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so pixels outside the rounded shape stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public enum AnimationTime {
        NO_ANIMATION, ONLY_FIRST_TIME, ALWAYS;
    }
}
