package com.ixvera.koreansocial.ui.home.other;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.utils.GlideUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One page of the photo viewer: the photo at the "photo" argument, full size, and a save button
 * that copies it into the device's pictures. Tapping the photo closes the viewer.
 */
public class EnlargePhotoFragment extends LazyBaseFragments {

    private static final String ARG_PHOTO = "photo";
    /** Folder under Pictures that saved photos go to. */
    private static final String SAVE_FOLDER = "KoreanSocial";

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private String mPhoto;
    /** Set while a save is running, so a second tap does not save the photo twice. */
    private boolean mSaving;

    public static EnlargePhotoFragment newInstance(String photo) {
        EnlargePhotoFragment fragment = new EnlargePhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO, photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_enlarge_photo, null);
    }

    @Override
    public void initView() {
        mPhoto = getArguments() == null ? null : getArguments().getString(ARG_PHOTO);
        // Loaded at once rather than in initData, so the pages beside the shown one are ready
        // when swiped to.
        GlideUtils.loadImage(mContext, mPhoto, ivImage, R.mipmap.ic_default_wide);
        ivImage.setOnClickListener(v -> mContext.finish());
        tvSave.setOnClickListener(v -> savePhoto());
    }

    @Override
    public void initData() {
    }

    /**
     * 保存图片: fetches the full picture through Glide (from its cache when already shown) and writes
     * it as a JPEG into Pictures/KoreanSocial.
     */
    private void savePhoto() {
        if (mSaving || TextUtils.isEmpty(mPhoto)) {
            return;
        }
        mSaving = true;
        Glide.with(this).asBitmap().load(model(mPhoto)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mSaving = false;
                toast(writeToGallery(resource) ? "图片已保存到相册" : "保存失败");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mSaving = false;
                toast("保存失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                mSaving = false;
            }
        });
    }

    /** Writes the bitmap into the shared pictures; true when it was written. */
    private boolean writeToGallery(Bitmap bitmap) {
        if (mContext == null) {
            return false;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Scoped storage: the media store takes the file, no storage permission needed.
            ContentResolver resolver = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + SAVE_FOLDER);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                return false;
            }
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SAVE_FOLDER);
        String path = GlideUtils.saveBitmap(bitmap, new File(dir, name).getAbsolutePath());
        if (path == null) {
            return false;
        }
        // lets the gallery see the new file
        MediaScannerConnection.scanFile(mContext, new String[]{path}, new String[]{"image/jpeg"}, null);
        return true;
    }

    /** What Glide loads for a photo: a local file as it is, a server path made absolute. */
    private static Object model(String photo) {
        if (photo.contains("://")) {
            return photo;
        }
        File file = new File(photo);
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
        return NetUrlUtils.createPhotoUrl(photo);
    }
}
