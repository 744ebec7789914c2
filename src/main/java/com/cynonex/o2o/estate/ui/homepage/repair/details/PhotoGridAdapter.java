/*
 * Backs a photo grid where the user picks up to maxCount image paths. While the list is below
 * maxCount, getCount adds an add cell at position 0, and getPhotoPath shifts the other positions
 * past it. Tapping the add cell opens the GalleryFinal multi-picker with request code 1; its
 * success callback, like onGalleryResult, merges paths through addPhotos, and tapping a delete
 * icon removes that path in onClick. Each merge or removal calls notifyDataSetChanged, so the grid
 * recounts cells and rebinds. The photos list is null until the first addPhotos call, and until
 * then the grid shows only the add cell.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the grid's item-click listener and as the click listener for each delete icon, so the
 * owner must register it on the grid for the add and preview cells to respond.
 */
public class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Activity activity;
    /**
     * After the first addPhotos this is the very list object passed in, so later merges and
     * removals also change the caller's list.
     */
    private ArrayList<String> photos;
    /**
     * Picker settings allow at most 4 picks per session with the camera on, starting from an empty
     * selected list; the gallery callback merges picks into getSelectedList().
     */
    private FunctionConfig galleryOptions;
    /**
     * Photo count at which the add cell disappears; getCount compares photos.size() against it.
     */
    private int maxCount;


    public PhotoGridAdapter(Activity activity, int count) {
        galleryOptions = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(4)
                .setEnableCamera(true)
                .setSelected(new ArrayList<String>())
                .build();
        this.activity = activity;
        this.maxCount = count;
    }

    /**
     * View type ids returned by getItemViewType; they must stay below getViewTypeCount(), which is
     * 2.
     */
    protected final int typeSubmit = 0;
    protected final int typeAdd = 1;

    /**
     * Returns null for the add cell. When there are fewer photos than cells, the add cell sits at
     * position 0 and each photo is one position later. With maxCount 4 and two photos, getCount is
     * 3, position 0 gives -1 and null, and position 2 gives photos.get(1). Once the list reaches
     * maxCount there is no add cell and positions map directly.
     */
    public String getPhotoPath(int position) {
        if (photos == null) {
            return null;
        }

        if (photos.size() < getCount()) {
            position--;
        }
        return position >= 0 ? photos.get(position) : null;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    /**
     * Stores the path under R.id.tag_first so onClick knows which entry to remove; the null check
     * covers holders whose layout has no delete image view.
     */
    public void bindPhoto(final ViewHolder holder, String path) {
        Logger.d("path:" + path);
        ImageDisplayHelper.displayByType(holder.icon, path, 1);
        if (holder.deleteIcon != null) {
            holder.deleteIcon.setTag(Integer.valueOf(260));
            holder.deleteIcon.setTag(R.id.tag_first, path);
            holder.deleteIcon.setOnClickListener(this);
        }
    }

    /**
     * Paths already present are skipped by a linear contains check, so merging the picker's whole
     * selected list again adds only the new picks.
     */
    public void addPhotos(ArrayList<String> newPhotos) {
        if (photos == null) {
            photos = newPhotos;
        } else {
            for (String path : newPhotos) {
                if (!photos.contains(path)) {
                    photos.add(path);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Acts only on a RESULT_OK result that has extras and request code 1, reading the path list
     * under "urls"; returns true only in that case.
     */
    public boolean onGalleryResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return false;
            }

            switch (requestCode) {
                case 1:
                    addPhotos(bundle.getStringArrayList("urls"));
                    return true;
                default:
                    break;
            }
        }

        return false;
    }

    @Override
    public int getCount() {
        // A null list gives one add cell. Below maxCount the count is photos plus the add cell, so
        // 3 photos with maxCount 4 give 4 cells. At or above maxCount only the photos are counted.
        return photos == null ? 1 : photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoPath(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int getItemViewType(int position) {
        return getPhotoPath(position) == null ? typeAdd : typeSubmit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        int type = getItemViewType(position);
        if (convertView == null || convertView.getTag(2130903072 + type) == null) {
            switch (type) {
                case typeSubmit:
                    view = LayoutInflater.from(activity).inflate(R.layout.photosquare_item_submit, null);
                    break;
                case typeAdd:
                    view = LayoutInflater.from(activity).inflate(R.layout.photosquare_item_add, null);
                    break;
            }
            // the holder is kept under a tag key that depends on the view type
            view.setTag(2130837669 + type, new ViewHolder(view));
            convertView = view;
        }

        ViewHolder holder = (ViewHolder) convertView.getTag(2130837669 + type);

        // bind view
        switch (type) {
            case typeSubmit:
                bindPhoto(holder, getPhotoPath(position));
                convertView.setTag(Integer.valueOf(275));
                break;
            case typeAdd:
                convertView.setTag(Integer.valueOf(258));
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * remove(Object) drops the first matching path, and the rebind brings back the add cell once
     * the list falls below maxCount.
     */
    @Override
    public void onClick(View view) {
        String path = (String) view.getTag(R.id.tag_first);
        photos.remove(path);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch ((Integer) view.getTag()) {
            case 258:
                GalleryFinal.openGalleryMuti(1, galleryOptions, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int i, List<PhotoInfo> list) {
                        for (PhotoInfo image : list) {
                            // Picked images are merged without duplicates into the list from
                            // galleryOptions.getSelectedList(). That whole list is then passed to addPhotos.
                            if (!galleryOptions.getSelectedList().contains(image.getPhotoPath())) {
                                galleryOptions.getSelectedList().add(image.getPhotoPath());
                            }
                        }
                        addPhotos(galleryOptions.getSelectedList());
                    }

                    @Override
                    public void onHanlderFailure(int i, String s) {
                        ToastHelper.showToast(activity, s);
                    }
                });
                break;
            default:
                if (photos != null) {
                    // Subtracting one skips the add cell at position 0, shown only below maxCount.
                    IntentUtils.showImagesWithType(activity, photos, photos.size() < getCount() ? position - 1 : position, 5);
                }
                break;
        }
    }

    /**
     * findViewById returns null for an id missing from the layout, so deleteIcon can be null for
     * the add cell.
     */
    static class ViewHolder {
        ImageView icon;
        ImageView deleteIcon;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iconImageView);
            deleteIcon = (ImageView) view.findViewById(R.id.deleteImageView);
        }
    }
}
