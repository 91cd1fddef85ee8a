/*
 * Shows a grid of picked media, each as a square thumbnail with a delete button, or as an add
 * button when the item is the placeholder. Clicks on add or delete go to the single
 * OnClickListener registered through setOnClickListener, which must be set before the user can tap
 * either button. The adapter only reports clicks; changing the list is left to that listener.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

public class SelectPictureAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {


    OnClickListener onClickListener;


    public SelectPictureAdapter() {
        super(R.layout.item_select_picture);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocalMedia item) {


        RoundedImageView mIv = baseViewHolder.getView(R.id.iv_img);

        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) mIv.getLayoutParams();
        // The side is the screen width less 56 dp, split in three; with a 1080 px screen and 168
        // px from dip2px, each side is 304 px.
        frameParams.width = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 56)) / 3;
        frameParams.height = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 56)) / 3;
        mIv.setLayoutParams(frameParams);

        ImageView ivDelete = baseViewHolder.getView(R.id.iv_del);
        ImageView ivAdd = baseViewHolder.getView(R.id.iv_add);
        // The add button reuses the same params object, so it takes the same square size as the
        // thumbnail.
        ivAdd.setLayoutParams(frameParams);
        // a bucket id of -1 marks the "add" placeholder item
        if (item.getBucketId() != -1L) {

            mIv.setVisibility(View.VISIBLE);
            ImageUtils.getPic(MyApplication.selectPhotoShow(item), mIv, getContext(), R.mipmap.ic_default_wide);
            ivDelete.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);

        } else {
            ivDelete.setVisibility(View.GONE);
            mIv.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        }

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so it matches the row's
                // place after earlier inserts or removals.
                onClickListener.clickAdd(baseViewHolder.getAdapterPosition(), item);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.clickDelete(baseViewHolder.getAdapterPosition(), item);
            }
        });

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void clickAdd(int position, LocalMedia localMedia);

        void clickDelete(int position, LocalMedia localMedia);
    }

}
