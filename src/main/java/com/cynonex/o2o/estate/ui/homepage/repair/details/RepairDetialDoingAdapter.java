/*
 * Backs an adapter view of photo cells: an add cell, shown first while fewer than maxCount photos
 * are held, followed by one cell per photo URL. getCount decides whether the add cell exists, and
 * getPhotoUrl shifts positions by one to skip it, returning null for the add cell so
 * getItemViewType can pick its layout. Tapping the add cell opens image selection with request
 * code 1, and onActivityResult passes the returned URLs to addPhotos. Tapping a photo opens a
 * viewer, and each photo's delete button removes its URL.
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

import com.cynonex.o2o.estate.utils.ActivityUtil;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;

public class RepairDetialDoingAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Activity activity;
    private int maxCount;
    /**
     * Stays null until the first addPhotos call, and while null the adapter shows only the add
     * cell.
     */
    private ArrayList<String> photoUrls;
    protected final int typeSubmit = 0;
    protected final int typeAdd = 1;

    public RepairDetialDoingAdapter(Activity activity, int maxCount) {
        this.activity = activity;
        this.maxCount = maxCount;
    }

    public String getPhotoUrl(int index) {
        String url = null;
        if (photoUrls != null) {
            // The add cell exists exactly when the count exceeds the photo number; e.g. maxCount 9
            // with 3 photos gives a count of 4, so position 2 maps to index 1 and position 0
            // becomes -1, which yields null.
            boolean hasAddPhoto = photoUrls.size() < getCount();
            if (hasAddPhoto) {
                index--;
            }
            if (index >= 0) {
                url = photoUrls.get(index);
            }
        }
        return url;
    }

    public ArrayList<String> getPhotoUrls() {
        return photoUrls;
    }

    public void bindViewHolder(RepairDetialDoingAdapterViewHolder holder, String url) {
        ImageDisplayHelper.displayByType(holder.icon, url, 1);
        if (holder.deleteButton != null) {
            holder.deleteButton.setTag(256 + 4);
            holder.deleteButton.setTag(R.id.tag_first, url);
            holder.deleteButton.setOnClickListener(this);
        }
    }

    /**
     * The first call keeps the given list itself as the backing list; later calls append only URLs
     * not already present, then refresh the views.
     */
    public void addPhotos(ArrayList<String> urls) {
        if (photoUrls == null) {
            photoUrls = urls;
        } else {
            for (String url : urls) {
                if (!photoUrls.contains(url)) {
                    photoUrls.add(url);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true only when a successful result for request code 1 carried extras, so a caller
     * can tell the result was consumed here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    // Request code 1 matches the one passed to startSelectImg in onItemClick.
                    case 1:
                        ArrayList<String> files=bundle.getStringArrayList("urls");
                        addPhotos(files);
                        result = true;
                        break;
                }
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        // No list yet gives 1 (the add cell alone); below the limit one extra cell is counted for
        // the add cell; at or above maxCount only photos count, e.g. 9 photos with maxCount 9
        // gives 9.
        return photoUrls == null ? 1 : photoUrls.size() < maxCount?photoUrls.size()+1:photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        String item=(String)getPhotoUrl(position);
        // A null URL marks the add cell, which getPhotoUrl returns for position 0 only while that
        // cell is present.
        int type=item == null?typeAdd:typeSubmit;
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final int type = getItemViewType(position);
        if (convertView == null || convertView.getTag(2130903072 + type) == null) {
            switch (type) {
                case typeAdd:
                    view = LayoutInflater.from(activity).inflate(R.layout.photosquare_item_add, null);
                    break;
                case typeSubmit:
                    view = LayoutInflater.from(activity).inflate(R.layout.photosquare_item_submit, null);
                    break;
            }
            // The holder is stored under a key offset by the view type, so add and photo layouts
            // keep separate holders.
            view.setTag(2130837649 + type, new RepairDetialDoingAdapterViewHolder(view));
        } else {
            view = convertView;
        }
        RepairDetialDoingAdapterViewHolder holder=(RepairDetialDoingAdapterViewHolder)view.getTag(2130837649 + type);
        switch (type) {
            case typeSubmit:
                String item=getPhotoUrl(position);
                bindViewHolder(holder, item);
                // This plain tag is what onItemClick switches on, with 256 + 2 below marking the
                // add cell.
                view.setTag(256 + 19);
                break;
            case typeAdd:
                view.setTag(256 + 2);
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        // bindViewHolder stored the URL under R.id.tag_first; List.remove drops the first equal
        // entry.
        String item=(String)view.getTag(R.id.tag_first);
        photoUrls.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        int tag=(Integer)view.getTag();
        switch (tag){
            case 256+2:
                int canSelectCount=(photoUrls==null?0:photoUrls.size());
                // The picker is limited to maxCount minus the photos already held, e.g. 9 - 3 = 6
                // more.
                ActivityUtil.startSelectImg(activity, 1, maxCount - canSelectCount);
                break;
            default:
                if(photoUrls!= null){
                    // 存在添加按钮时，它占据第一个位置
                    ActivityUtil.showImages(activity, photoUrls, photoUrls.size() < getCount() ? position - 1 : position);
                }
                break;
        }
    }
}
