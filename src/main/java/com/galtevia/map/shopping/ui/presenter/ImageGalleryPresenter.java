/*
 * Presenter for the image gallery view that only passes the view to BasePresenter and adds no
 * behaviour.
 */
package com.galtevia.map.shopping.ui.presenter;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ImageGalleryView;

public class ImageGalleryPresenter extends BasePresenter<ImageGalleryView> {

    public ImageGalleryPresenter(ImageGalleryView view) {
        super(view);
    }
}
