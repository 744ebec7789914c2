/*
 * Popup that shows album folders in a three-column grid and reports the tapped folder to an
 * OnFolderSelectListener. Its view setup runs from the BasePopupWindow constructor, and setItems
 * passes a new folder list on to the adapter.
 */
package com.cynonex.o2o.estate.ui.picker;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynonex.o2o.estate.ui.base.adapter.BaseRecyclerAdapter;
import com.cynonex.o2o.estate.ui.common.AlbumFolderAdapter;
import com.cynonex.o2o.event.estate.bean.AlbumFolder;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class AlbumPickerPopup extends BasePopupWindow<AlbumFolder> {

    private RecyclerView recyclerView;

    private OnFolderSelectListener listener;
    private BaseRecyclerAdapter.OnItemClickListener<AlbumFolder> itemListener;
    private AlbumFolderAdapter folderAdapter;

    public AlbumPickerPopup(int width, int height, List<AlbumFolder> items, View v) {
        // Passes focusable true and no options, so applyOptions is not called.
        super(v, width, height, true, items);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleVeiw);
        // GridLayoutManager with a span count of 3 lays the folders out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        itemListener = new BaseRecyclerAdapter.OnItemClickListener<AlbumFolder>() {
            @Override
            public void onItemClick(int position, AlbumFolder item) {
                // The listener can only be set after construction; until it is, taps neither
                // report the folder nor move the selection highlight.
                if (listener != null) {
                    listener.onFolderSelected(item);
                    folderAdapter.setSelectedFolder(item);
                }
            }
        };
        folderAdapter = new AlbumFolderAdapter(context, items, itemListener);
        recyclerView.setAdapter(folderAdapter);

    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyOptions(Object... options) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }


    public interface OnFolderSelectListener {
        void onFolderSelected(AlbumFolder folder);
    }

    @Override
    public void setItems(List<AlbumFolder> items) {
        super.setItems(items);

        // Hands the adapter the list that super.setItems just stored in the field.
        folderAdapter.setItems(this.items);
    }

}
