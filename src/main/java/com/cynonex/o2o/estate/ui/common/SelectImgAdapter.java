/*
 * Shows album images in a list whose first entry is always a camera tile, stored as a null item
 * ahead of the images. setNewData copies the incoming list and inserts the null. convert casts
 * each holder and item and passes them to bindItem, which marks items whose thumbnail path is in
 * selectedPaths and loads each thumbnail. createBaseViewHolder supplies the inner ViewHolder so
 * that the cast in convert holds.
 */
package com.cynonex.o2o.estate.ui.common;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.event.estate.bean.AlbumBean;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

public class SelectImgAdapter extends BaseQuickAdapter {

    /**
     * Held by reference and not copied here. Membership is checked on every bind, so changes made
     * through the caller's list show up after the next rebind.
     */
    private ArrayList<String> selectedPaths;

    public SelectImgAdapter(List<AlbumBean> data, ArrayList<String> selectedPaths) {
        super(R.layout.album_selected_listitem, data);
        this.selectedPaths = selectedPaths;
        // The camera tile shows from the start, also before any folder is loaded.
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every holder is the inner ViewHolder type, made by createBaseViewHolder.
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        bindItem(viewHolder, (AlbumBean) o);
    }


    protected void bindItem(ViewHolder holder, AlbumBean bean) {

        // The camera entry yields a null url. The null branch below then clears both selected
        // states whatever the contains check found.
        String url = bean == null ? null : bean.getThumbUrl();

        View selectedBgView = holder.getView(R.id.selectedImageViewBg);
        View selectedView = holder.getView(R.id.selectedImageView);
        ImageView albumListitemIconView = (ImageView) holder.getView(R.id.iconImageView);
        ImageView albumListitemCameraView = (ImageView) holder.getView(R.id.cameraImageView);

        // 选择状态
        selectedView.setSelected(true);
        // Selection is matched by string equality on the thumbnail path, so an item shows as
        // chosen only when its exact thumbnail path is in the list.
        if (this.selectedPaths.contains(url)) {  // 判断是否被选中了
            selectedBgView.setSelected(true);
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.INVISIBLE);
            selectedBgView.setSelected(false);
        }

        // Only the camera tile is null, because setNewData puts exactly one null at index 0.
        if (bean == null) {
            selectedView.setSelected(false);
            selectedBgView.setSelected(false);
            // 显示照相图标
            albumListitemCameraView.setVisibility(View.VISIBLE);
            // 隐藏预览图
            albumListitemIconView.setVisibility(View.INVISIBLE);
        } else {
            // Both image and background are set to transparent before loading, so a recycled
            // holder doesn't keep showing the previous image while the new one loads.
            albumListitemIconView.setImageResource(R.drawable.bg_transparent);
            albumListitemIconView.setBackgroundResource(R.drawable.bg_transparent);
            // 显示预览图
            ImageDisplayHelper.displayByType(albumListitemIconView, url, 1);
            // 隐藏照相图标
            albumListitemCameraView.setVisibility(View.INVISIBLE);
            albumListitemIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Returning the inner type here is what makes the cast in convert valid.
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView iconView;
        ImageView selectedView;
        ImageView selectedBgView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iconImageView);
            selectedView = (ImageView) itemView.findViewById(R.id.selectedImageView);
            selectedBgView = (ImageView) itemView.findViewById(R.id.selectedImageViewBg);
        }
    }

    /**
     * 重写setNewData 用于添加照相机
     */
    @Override
    public void setNewData(List data) {
        // A copy gets the camera tile, so the caller's folder list stays as it is and showing the
        // same folder again gives one camera tile.
        List items = data == null ? new ArrayList() : new ArrayList(data);
        // Index 0 is the camera tile, so adapter position p shows data item p-1 of the caller's
        // list. With images [a, b], position 1 shows a and position 2 shows b.
        items.add(0, null);
        super.setNewData(items);
    }
}
