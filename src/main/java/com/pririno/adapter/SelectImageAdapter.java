/*
 * Renders image slots from SelectImage entries in item_select_image, each with a photo view and a
 * close button. An entry's type decides what the slot shows: type 2 shows the add_photo
 * placeholder with the close button hidden, type 1 shows the entry's bitmap with the close button
 * visible, and any other type hides the close button. Child views are cached in a
 * SelectImageViewHolder held in the view's tag so recycled cells skip the lookup.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pririno.R;
import com.pririno.bean.SelectImage;

import java.util.ArrayList;

public class SelectImageAdapter extends BaseAdapter {

    private ArrayList<SelectImage> data;
    /**
     * Used to inflate rows and to load the add_photo drawable.
     */
    private Context context;

    public SelectImageAdapter(ArrayList<SelectImage> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SelectImageViewHolder viewHolder;
        if (view == null) {
            viewHolder = new SelectImageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_select_image, viewGroup, false);

            viewHolder.photo = (ImageView) view.findViewById(R.id.imageView);
            viewHolder.closePhoto = (ImageView) view.findViewById(R.id.close_photo);

            view.setTag(viewHolder);
        } else {
            viewHolder = (SelectImageViewHolder) view.getTag();
        }

        // The photo is replaced only when a bitmap exists. An entry with no bitmap that is not
        // type 2 keeps whatever image the recycled view last showed.
        if (data.get(i).getBitmap() != null)
            viewHolder.photo.setImageBitmap(data.get(i).getBitmap());
        // The check runs after the bitmap is set, so a type 2 entry always ends up showing the
        // placeholder even if it carries a bitmap.
        if (data.get(i).getType() == 2) {
//            加号
            viewHolder.photo.setImageDrawable(context.getResources().getDrawable(R.drawable.add_photo));
            viewHolder.closePhoto.setVisibility(View.GONE);
        } else if (data.get(i).getType() == 1) {
//            图片
            viewHolder.closePhoto.setVisibility(View.VISIBLE);
        } else {
//            原本空
            viewHolder.closePhoto.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the photo and close-button views of one cell.
     */
    public final static class SelectImageViewHolder {
        ImageView photo, closePhoto;
    }

}
