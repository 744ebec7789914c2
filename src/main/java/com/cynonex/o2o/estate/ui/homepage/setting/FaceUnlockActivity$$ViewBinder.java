/*
 * Connects FaceUnlockActivity's annotated fields and click handlers to its layout. bind looks up
 * each id through the ButterKnife Finder, fills the four view fields and attaches debouncing click
 * listeners that call back, openAlbum and takePhoto; unbind clears only the fields.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class FaceUnlockActivity$$ViewBinder<T extends FaceUnlockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout.
        target.faceUnlockTopBar = finder.findRequiredView(source, R.id.faceUnlockTopBar, "field 'faceUnlockTopBar'");
        target.hasImgContainer = finder.findRequiredView(source, R.id.face_unlock_has_img_container, "field 'hasImgContainer'");
        target.noImgContainer = finder.findRequiredView(source, R.id.face_unlock_no_img_container, "field 'noImgContainer'");
        // castView narrows the found view to the field's ImageView type.
        target.faceImg = finder.castView((View) finder.findRequiredView(source, R.id.face_unlock_face_img, "field 'faceImg'"), R.id.face_unlock_face_img, "field 'faceImg'");
        View view;
        view = finder.findRequiredView(source, R.id.faceUnlockBackImageView, "method 'back'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.face_unlock_open_album, "method 'openAlbum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openAlbum();
            }
        });
        view = finder.findRequiredView(source, R.id.face_unlock_open_camera, "method 'takePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePhoto();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind stay on the views; only the references the activity holds are
        // released.
        target.faceUnlockTopBar = null;
        target.hasImgContainer = null;
        target.noImgContainer = null;
        target.faceImg = null;
    }

}
