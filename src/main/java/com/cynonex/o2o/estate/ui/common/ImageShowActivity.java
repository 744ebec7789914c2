/*
 * Full-screen image viewer. initData reads the start index, the url list and an image type from
 * the intent. initViews feeds the urls to a ViewPager whose pages are zoomable image views built
 * on demand. Scrolling keeps an "n/total" title, and the download button shows only for remote
 * urls. Tapping a page closes the activity. The download button shows a loading dialog and posts a
 * DownLoadEvent, both using id 1542; downImg dismisses that dialog and shows a success or failure
 * toast.
 */
package com.cynonex.o2o.estate.ui.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.ui.widget.ZoomImageView;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.DownLoadEvent;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.common.StreamUtils;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

/**
 *     用来展示图片的Activity
 */
public class ImageShowActivity extends BaseTopbarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private int startIndex;
    private List<String> imageUrls;
    private int imageType;
    private ImageView downloadView;
    @Bind(R.id.imageShowActVPager)
    ViewPager mVPagerImage;
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = imageUrls.get(position);

            ZoomImageView imageView = new ZoomImageView(ImageShowActivity.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // A type of 0, which is also the default when the intent has no type, falls back to
            // display type 2.
            if(imageType != 0){
                ImageDisplayHelper.displayByType(imageView,url, imageType);
            }else {
                ImageDisplayHelper.displayByType(imageView,url,2);
            }
            // The page adds itself to the container. The returned view is the key that
            // isViewFromObject compares and destroyItem removes.
            container.addView(imageView);
            imageView.setOnClickListener(ImageShowActivity.this);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }
    };

    @Override
    public void onPageSelected(int position) {
        // The download button is shown only for remote urls, following the page on screen.
        downloadView.setVisibility(ImageDisplayHelper.isRemoteUrl(imageUrls.get(position)) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on each scroll frame, so the title tracks the page. Position is zero-based, so page
        // 0 of 3 shows 1/3.
        setTitle(position + 1 + "/" + pagerAdapter.getCount());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing extras leave the defaults: index 0, a null list (zero pages) and type 0.
        if (getIntent().hasExtra("index")) {
            startIndex = getIntent().getIntExtra("index", 0);
        }
        if (getIntent().hasExtra("images")) {
            imageUrls = getIntent().getStringArrayListExtra("images");
        }
        if(getIntent().hasExtra("type")){
            imageType = getIntent().getIntExtra("type",0);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.ImageShowAct_title);

        mVPagerImage.setAdapter(pagerAdapter);

        mVPagerImage.addOnPageChangeListener(this);

        // A start index past the end leaves the pager on page 0, which matches the 1/N title.
        if (startIndex < pagerAdapter.getCount()) {
            mVPagerImage.setCurrentItem(startIndex);

            setTitle(startIndex + 1 + "/" + pagerAdapter.getCount());
        } else {
            setTitle("1/" + pagerAdapter.getCount());
        }
        // Called directly so the download button matches the starting page. It is skipped with no
        // images because it would index into an empty or null list.
        if (pagerAdapter.getCount() > 0) {
            onPageSelected(mVPagerImage.getCurrentItem());
        }
    }


    @Subscribe
    public void downImg(DownLoadEvent event) {
        LoadingDialogHelper.dismissLoading(1542);
        if (event.isSuccess()) {
            ToastHelper.showToastIfForeground(this, R.string.imageDown_success);
        } else {
            ToastHelper.showToastIfForeground(this, R.string.imageDown_error);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_topbar_activity_show_img;
    }

    @Override
    public void initExtraViews() {
        super.initExtraViews();

        // The body and the download button with id mIViewDownLoad are set up here, before binding,
        // so the binder can find that id.
        setBodyLayout(R.layout.image_show_activity);
        downloadView = new ImageView(this);
        downloadView.setImageResource(R.mipmap.ic_download);
        downloadView.setId(R.id.mIViewDownLoad);

        int padding =  getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        downloadView.setPadding(padding, padding, padding, padding);
        setRightView(downloadView);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @OnClick(R.id.mIViewDownLoad)
    public void onRightViewClick() {
        LoadingDialogHelper.showLoading(this, 1542);
        // The target path is the image directory plus a suffix taken from the url.
        String url = imageUrls.get(mVPagerImage.getCurrentItem());
        BusinessInterface.getInstance().request(DownLoadEvent.createDownLoadEvent(1542L, url, StoragePaths.getImgDir() + StreamUtils.getPathSuffix(url)));
    }
}
