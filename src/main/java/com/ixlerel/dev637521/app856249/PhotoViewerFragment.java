/*
 * Each page is built from a Bundle that newInstance fills, so the page can be rebuilt from its
 * arguments after the fragment is restored. onCreateView decodes the asset in two passes, first
 * bounds only, then with a sample size that PhotoSettings derives from those bounds and the
 * display, and BitmapDecoder applies any cap. The caption state lives in the arguments too:
 * setCaptionVisible writes it there before touching the view, so a page whose view is gone picks
 * up the latest state when its view is next created.
 */
package com.ixlerel.dev637521.app856249;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the viewer: the photo decoded from its asset at the display's size, with its title
 * and caption. A long press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Argument keys; they only need to be distinct within this fragment's Bundle.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";
    private static final String SETTINGS = "settings";

    /**
     * Held only while the view exists; onDestroyView clears it and setCaptionVisible checks it for
     * null.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionVisible, PhotoSettings settings) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        // PhotoSettings is Serializable, which is what lets it travel in the arguments Bundle.
        args.putSerializable(SETTINGS, settings);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ImageView photo = page.findViewById(R.id.photo);
        // A null bitmap from a failed decode leaves the ImageView empty.
        photo.setImageBitmap(decodePhoto(args.getString(ASSET_PATH), (PhotoSettings) args.getSerializable(SETTINGS)));
        // This fragment overrides neither context menu callback, so building the menu and handling
        // its items fall to the host activity.
        registerForContextMenu(photo);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        // The stored flag decides the initial state, so a page created after a toggle matches the
        // pages already shown.
        captionPanel.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // instance lives on.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption. lock marks the user's own toggle: a caption shown by it
     * fades in, while the calls that keep pages in step only switch it.
     */
    public void setCaptionVisible(boolean show, boolean lock) {
        // Written first so the flag holds even when no view exists yet. Example: (true, false)
        // shows the panel at once without fading; (false, true) hides it with no animation.
        getArguments().putBoolean(CAPTION_VISIBLE, show);
        if (captionPanel == null) {
            return;
        }
        captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && lock) {
            // Posting defers the fade to the panel's message queue, after the visibility change.
            captionPanel.post(new ViewAnimationStarter(captionPanel,
                    AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in)));
        }
    }

    /** Returns null when the asset can't be read or holds no image. */
    private Bitmap decodePhoto(String assetPath, PhotoSettings settings) {
        try {
            // The first pass reads only the dimensions, allocating no pixels.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream stream = getActivity().getAssets().open(assetPath);
            try {
                BitmapFactory.decodeStream(stream, null, bounds);
            } finally {
                stream.close();
            }
            // The first stream was consumed by the bounds pass, so the asset is opened again.
            stream = getActivity().getAssets().open(assetPath);
            try {
                // Example: a 1280x960 asset on a 320x470 display gives sample size 2 and a 640x480
                // bitmap, which the caps then leave alone or shrink.
                return BitmapDecoder.decode(stream, BitmapDecoder.getConfig(),
                        settings.getSampleSize(bounds.outWidth, bounds.outHeight));
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            // An asset that can't be opened or read gives null, which onCreateView passes on as an
            // empty image.
            return null;
        }
    }
}
