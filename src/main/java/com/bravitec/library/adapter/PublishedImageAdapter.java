/*
 * Fills a grid of picked images, each cell showing a file loaded with Glide and a delete button,
 * plus an add tile after the images while fewer than maxCount are held. The list belongs to the
 * caller and is used as given: each entry is a map whose "path" value names an image file.
 * Deleting a cell removes its entry from that same list and deletes the file on disk. Cells are
 * recycled through a GridViewHolder kept in each view's tag.
 */
package com.bravitec.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bravitec.library.glidemodule.GlideAccess;
import com.bravitec.resources.AppResources;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PublishedImageAdapter extends BaseAdapter {

    private List<Map<String, Object>> images;
    private LayoutInflater inflater;

    //最大选择图片个数
    private int maxCount = 9;

    private Context context;


    public PublishedImageAdapter(List<Map<String, Object>> images, Context context) {
        this.images = images;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * 如果图片为空或者已添加的图片数加一小于最大数量，则在最后添加一个“添加”图标
     */
    @Override
    public int getCount() {
        // A null list gives 1 cell, the add tile alone. 3 images give 4 cells. Once size reaches
        // maxCount, the add tile is dropped: with 9 at most, 8 images give 9 cells and 9 give 9.
        int cellCount = images == null ? 1 : images.size() + 1;
        return cellCount > maxCount ? images.size() : cellCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // A fresh view is inflated and its holder stored as the tag; a recycled convertView
        // returns that holder, so the findViewById lookups run once per view.
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.LayoutRes.item_published_grida, parent, false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // Positions past the last image, or any position when the list is null, show the add tile.
        if (images != null && position < images.size()) {
            final File file = new File(images.get(position).get("path").toString());
            GlideAccess.with(context).load(file).into(holder.imageView);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.exists()) {
                        file.delete();
                    }
                    // Removing an entry shifts later entries down one, and notifyDataSetChanged
                    // redraws the grid so the add tile shows again once the count falls below the
                    // cap.
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            GlideAccess.with(context).load(AppResources.DrawableRes.image_add).centerCrop().into(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.deleteButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class GridViewHolder {
        final ImageView imageView;
        final Button deleteButton;
        final View itemView;

        public GridViewHolder(View itemView) {
            imageView = itemView.findViewById(AppResources.IdRes.iv_image);
            deleteButton = itemView.findViewById(AppResources.IdRes.bt_del);
            this.itemView = itemView;
        }
    }
}
