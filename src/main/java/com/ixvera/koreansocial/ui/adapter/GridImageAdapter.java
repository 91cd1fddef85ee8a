/*
 * Shows picked media in a RecyclerView grid and, while fewer than selectMax items are held, one
 * extra trailing cell that opens the picker through onAddPicClickListener. The list is the single
 * backing store: getItemCount, getItemViewType and onBindViewHolder all read it, and both the
 * delete icon and delete(int) shrink it and notify the view. Each media cell picks its display
 * path from the crop and compress flags, logs the known paths, shows a duration badge for video or
 * audio, and loads the thumbnail with Glide. Click, long-click and delete-count callbacks are
 * registered through setters and attached when a cell is bound.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.listener.OnItemLongClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Backing list; setList replaces this reference rather than copying it, so later changes the
     * caller makes to that list appear here after the next notify.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Cap on media cells; the add cell is only shown while the list holds fewer than this, 9 by
     * default.
     */
    private int selectMax = 9;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Told the remaining count after the delete icon removes an item; it is called without a null
     * check, so it must be set before any delete tap.
     */
    public onItemDeleteClick onItemDeleteClick;

    /**
     * 删除图片
     *
     * @param position
     */
    public void delete(int position) {
        try {
            // Ignores NO_POSITION and indexes past the end, so a stale position does nothing.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                // Rebinds every cell from the removed index onward, since cells bound earlier
                // still hold their old positions.
                notifyItemRangeChanged(position, list.size());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置选择最大数
     *
     * @param selectMax
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 设置集合
     *
     * @param list
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * 获取集合
     */
    public List<LocalMedia> getData() {
        // Never returns null: a null list is reported as a new empty list, which is not stored
        // back.
        return list == null ? new ArrayList<>() : list;
    }


    /**
     * Removes without any notify call, so the caller must notify the adapter itself to keep the
     * grid in step.
     */
    public void remove(int position) {
        if (list != null && position < list.size()) {
            list.remove(position);
        }
    }

    /**
     * 点击添加图片跳转
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击移除
     */
    public interface onItemDeleteClick {
        void onDeleteCount(int count);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mAddPicClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add button while below the cap: with selectMax 9, three items give
        // four cells and nine items give nine.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the trailing add cell; with three items that is
        // position 3.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types share one layout, and onBindViewHolder decides what it shows.
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.dynamic_add_picture);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE hides the delete icon but keeps its space, so the add cell lays out like
            // the media cells.
            holder.mIvDel.setVisibility(View.INVISIBLE);

        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(v -> {
                // Read at tap time, because the position passed to onBindViewHolder goes stale
                // once earlier cells are removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && list.size() > adapterPosition) {
                    list.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    notifyItemRangeChanged(adapterPosition, list.size());
                    onItemDeleteClick.onDeleteCount(list.size());
                }
            });
            // The position is below the list size here, since the add cell took the other branch.
            LocalMedia media = list.get(position);
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int chooseModel = media.getChooseModel();
            String path;
            // Picks the final file: crop alone gives the crop path, any compression with or
            // without a crop gives the compressed path, and otherwise the original is used. With
            // cut and compressed both true, getCompressPath() is chosen.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            Log.i(TAG, "原图地址::" + media.getPath());

            if (media.isCut()) {
                Log.i(TAG, "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                Log.i(TAG, "压缩地址::" + media.getCompressPath());
                // Shifting right by 10 divides the byte length by 1024 and truncates, so 5000
                // bytes logs as 4k.
                Log.i(TAG, "压缩后文件大小::" + (new File(media.getCompressPath()).length() >> 10) + "k");
            }
            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());
            }
            if (media.isOriginal()) {
                Log.i(TAG, "是否开启原图功能::" + true);
                Log.i(TAG, "开启原图功能后地址::" + media.getOriginalPath());
            }

            long duration = media.getDuration();
            // The badge shows for video types; the audio check below also turns it on for audio
            // and swaps the icon.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // Only an unmodified original that is a content path is parsed into a Uri; crop
                // and compress results go to Glide as plain path strings.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.mipmap.ic_default_wide)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg);
            }

            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Listeners are attached only if they were set before this binding; cells bound
                // earlier keep whatever listener they already had.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }

            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder, adapterPosition, v);
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                });
            }


        }
    }


    /**
     * Caches the thumbnail, delete icon and duration label, which are looked up once per inflated
     * cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView tvDuration;

        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    public static final String TAG = "PictureSelector";
    /**
     * View type of the trailing add cell; TYPE_PICTURE marks the media cells.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    /**
     * Takes effect for cells bound after the call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    public void setOnItemDeleteClick(onItemDeleteClick onItemDeleteClick) {
        this.onItemDeleteClick = onItemDeleteClick;
    }

    /**
     * 自定义item 的点击事件
     */
    private OnItemClickListener mItemClickListener;
}
