/*
 * Pages through a list of images full screen. goGalleryView puts the URL list and a start position
 * into the intent, and initViews reads them back. initPager builds one ImageFragment per URL and
 * keeps an "n/size" counter in step with the pager. getPresenter returns null, so this screen has
 * no presenter.
 */
package com.galtevia.map.shopping.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.pager.ImagePageAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.fragment.ImageFragment;
import com.galtevia.map.shopping.ui.presenter.ImageGalleryPresenter;
import com.galtevia.map.shopping.ui.view.ImageGalleryView;

import java.util.ArrayList;

public class ImageGalleryActivity extends BaseActivity<ImageGalleryPresenter> implements ImageGalleryView{

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.tv_page)
    TextView tv_page;

    private ArrayList<String> urls;
    private int position = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected ImageGalleryPresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        getIntentData();
    }
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // goGalleryView stores the list through the Serializable form of putExtra, so it comes
            // back here with the matching getter and cast.
            urls = (ArrayList<String>) intent.getSerializableExtra("url");
            position = intent.getIntExtra("position",0);
        }
        initPager();
    }

    private void initPager() {
        // With no URLs the pager gets no adapter and the counter keeps its layout text.
        if (urls == null || urls.size() == 0){
            return ;
        }
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        final int size =  urls.size();
        // The counter starts at "1/size"; when the start position is not 0, setCurrentItem below
        // fires onPageSelected and corrects it.
        tv_page.setText("1/" + size);
        for (int i = 0; i < size ; i++) {
            fragments.add(ImageFragment.newInstance(urls.get(i)));
        }
        // Up to four pages on each side of the current one stay alive.
        view_pager.setOffscreenPageLimit(4);
        view_pager.setAdapter(new ImagePageAdapter(getSupportFragmentManager(), fragments));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position+1 is added before the string is joined, so page index 2 of 5 shows
                // "3/5".
                tv_page.setText(position+1+ "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is added first so that this jump updates the counter; ViewPager clamps an
        // out-of-range position into 0..size-1.
        view_pager.setCurrentItem(position);
    }

    /**
     * Entry point for the gallery: the extras it sets are the "url" and "position" keys that
     * getIntentData reads.
     */
    public static void goGalleryView(Activity activity,ArrayList<String> urls,int position){
        Intent intent = new Intent(activity,ImageGalleryActivity.class);
        intent.putExtra("url",urls);
        intent.putExtra("position",position);
        activity.startActivity(intent);

    }
}
