/*
 * Shows album folders in a RecyclerView, each row with the folder's name, its file count and its
 * first photo, and highlights one selected folder. The base adapter calls createItemViewHolder and
 * bindViewHolder, and these hand off to the typed folder methods. selectedFolder is shared state:
 * binding both reads and writes it, and setSelectedFolder replaces it and redraws every row.
 */
package com.cynonex.o2o.estate.ui.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynonex.o2o.estate.ui.base.adapter.BaseRecyclerAdapter;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.event.estate.bean.AlbumFolder;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class AlbumFolderAdapter extends BaseRecyclerAdapter {

    public AlbumFolderAdapter(Context context
            , List list, BaseRecyclerAdapter.OnItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * Null until set. While it is null, the next folder bound becomes the selected one, so with no
     * explicit choice the first row drawn gets the highlighted count background.
     */
    private AlbumFolder selectedFolder = null;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Casts are unchecked: every holder comes from createFolderViewHolder, and the list must
        // hold only AlbumFolder items.
        bindFolderView((AlbumFolderAdapter.AlbumFolderViewHolder) holder, (AlbumFolder) item);
    }

    public void bindFolderView(AlbumFolderAdapter.AlbumFolderViewHolder holder, AlbumFolder folder) {
        // 设置标题
        holder.titleView.setText(folder.getName());
        // 设置文件夹文件的数量
        if (folder.count() > 999) {
            holder.countView.setText("999+");
        } else {
            holder.countView.setText("" + folder.count());
        }
        // A folder equal to the selected one gets the highlight, and so does any folder when none
        // is selected yet. This branch also writes selectedFolder, so binding a row can change the
        // selection.
        if (selectedFolder == null || selectedFolder.equals(folder)) {
            selectedFolder = folder;
            holder.countView.setBackgroundResource(R.drawable.bg_local_album_count_h);
        } else {
            holder.countView.setBackgroundResource(R.drawable.bg_local_album_count_nor);
        }
        // 加载文件夹第一张图片
        holder.iconView.setImageResource(R.drawable.bg_transparent);
        // The icon was reset to a transparent drawable just above, because a recycled holder still
        // shows the previous folder's image. A folder with no first photo then stays blank.
        if (folder.getFirstPhoto() != null) {
            ImageDisplayHelper.displayByType(holder.iconView, folder.getFirstPhoto(), 1);
        }
    }

    /**
     * Replaces the selection and rebinds all rows, so the old highlight is cleared and the new one
     * drawn. Passing null lets the next bound folder claim the selection again.
     */
    public void setSelectedFolder(AlbumFolder folder) {
        this.selectedFolder = folder;
        notifyDataSetChanged();
    }


    public AlbumFolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItemView(R.layout.album_folder_listitem, parent);
        return new AlbumFolderViewHolder(itemView);
    }

    /**
     * Holds the three row views, looked up once per inflated item and read directly by
     * bindFolderView. The count text lives in the view with id targetTextView.
     */
    public static class AlbumFolderViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView countView;

        public AlbumFolderViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iconImageView);
            titleView = (TextView) itemView.findViewById(R.id.titleTextView);
            countView = (TextView) itemView.findViewById(R.id.targetTextView);

        }
    }

}
