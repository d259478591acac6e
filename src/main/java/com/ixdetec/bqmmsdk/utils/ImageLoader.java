/*
 * Builder-style loader: with() wraps one image view, the chained setters record a placeholder, a
 * progress view and two actions, and load() starts the work. An Integer source is set straight
 * into the view as a resource and counts as success at once. Any other source is cast to String
 * and given to Glide, with the progress view shown until the listener reports. Both paths end in
 * finished(), which hides the progress view and runs the matching action. The placeholder and
 * progress view must be set before load(), because load reads them when it runs.
 */
package com.ixdetec.bqmmsdk.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;

/**
 * Loads an emoticon picture (an address, or a drawable id) into an image view through Glide,
 * showing the placeholder and progress view meanwhile and running the success or failure action.
 */
public class ImageLoader {
    /**
     * Target of every load; fixed when the loader is built.
     */
    private final ImageView imageView;
    /**
     * Handed to Glide as is; it stays null if no placeholder(...) call was made, or if the name is
     * undefined and the default was null.
     */
    private Drawable placeholder;
    private View progressView;
    private Runnable onSuccess;
    private Runnable onFailure;

    /**
     * Private, so instances come only from with().
     */
    private ImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static ImageLoader with(ImageView imageView) {
        return new ImageLoader(imageView);
    }

    public ImageLoader placeholder(String name) {
        // Looked up by name through ResourceHelper; with the null default, an undefined name
        // leaves no placeholder.
        placeholder = ResourceHelper.getDrawable(name, (Drawable) null);
        return this;
    }

    public ImageLoader placeholder(String name, int color) {
        // With this overload an undefined name falls back to a plain drawable of the given colour,
        // so the view shows that colour while the picture loads.
        placeholder = ResourceHelper.getDrawable(name, new ColorDrawable(color));
        return this;
    }

    public ImageLoader progressView(View progressView) {
        this.progressView = progressView;
        return this;
    }

    public ImageLoader onSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public ImageLoader onFailure(Runnable onFailure) {
        this.onFailure = onFailure;
        return this;
    }

    /**
     * The source must be an Integer resource id or a String; any other type fails at the String
     * cast.
     */
    public void load(Object source) {
        if (source instanceof Integer) {
            // A resource id is set at once, so success is reported right away and the progress
            // view is never shown.
            imageView.setImageResource((Integer) source);
            finished(true);
            return;
        }
        // Shown only on the Glide path; finished() hides it again on either outcome.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        Glide.with(imageView.getContext()).load((String) source).placeholder(placeholder)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        finished(false);
                        // Returning false leaves Glide to handle the failure on the target as
                        // usual, after the failure action has run.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        finished(true);
                        // Returning false lets Glide still put the drawable into the view; true
                        // would stop that.
                        return false;
                    }
                }).into(imageView);
    }

    private void finished(boolean success) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Picks the action for the outcome; an action that was never set is skipped.
        Runnable action = success ? onSuccess : onFailure;
        if (action != null) {
            action.run();
        }
    }
}
