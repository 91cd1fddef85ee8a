package com.ixvera.koreansocial.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvera.koreansocial.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 图片/视频选择 (PictureSelector): the result comes back to the activity's
 * onActivityResult and is read with PictureSelector.obtainMultipleResult.
 */
public class PhotoSelectSingleUtile {
    /*
     * The gallery's own opening animations. forResult is called with them explicitly: the
     * one-argument forResult(int) has an overload taking androidx.activity's
     * ActivityResultLauncher, which the androidx.activity on this class path does not have.
     */
    private static final int ENTER_ANIM = com.luck.picture.lib.R.anim.picture_anim_enter;
    private static final int EXIT_ANIM = com.luck.picture.lib.R.anim.picture_anim_fade_in;

    /**
     * Opens the gallery for up to maxSelectNum images (one: single choice that returns at once),
     * with the images already chosen ticked; the result arrives with request code
     * PictureConfig.CHOOSE_REQUEST (188).
     */
    public static void selectPhoto(Activity activity, List<LocalMedia> selectList, int maxSelectNum) {
        int max = Math.max(1, maxSelectNum);
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isSingleDirectReturn(max == 1)
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isCamera(true)
                .isPreviewImage(true)
                .isGif(false)
                .selectionData(chosen(selectList, false))
                .forResult(PictureConfig.CHOOSE_REQUEST, ENTER_ANIM, EXIT_ANIM);
    }

    /**
     * Opens the gallery for one video; the result arrives with the caller's request code.
     */
    public static void selectVideo(Activity activity, List<LocalMedia> selectList, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .maxSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isCamera(true)
                .isPreviewVideo(true)
                .selectionData(chosen(selectList, true))
                .forResult(requestCode, ENTER_ANIM, EXIT_ANIM);
    }

    /** The real media of the caller's list (no empty "add" cells), of the kind asked for. */
    private static List<LocalMedia> chosen(List<LocalMedia> selectList, boolean video) {
        List<LocalMedia> chosen = new ArrayList<>();
        if (selectList == null) {
            return chosen;
        }
        for (LocalMedia media : selectList) {
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                continue;
            }
            if (PictureMimeType.isHasVideo(media.getMimeType()) == video) {
                chosen.add(media);
            }
        }
        return chosen;
    }

    /** Shows the gallery's thumbnails and previews through Glide. */
    private static final class GlideEngine implements ImageEngine {
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            if (longImageView != null) {
                longImageView.setVisibility(View.GONE);
            }
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).into(imageView);
            if (callback != null) {
                callback.onHideLoading();
            }
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_default_shape))
                    .into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().centerCrop().override(200, 200).placeholder(R.mipmap.ic_default_shape))
                    .into(imageView);
        }
    }
}
