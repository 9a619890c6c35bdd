/*
 * Runs the main screen: a pager of fragments with a four-tab bottom bar, plus a double-press back
 * key that leaves this screen for LoginActivity. initViews only asks the presenter for fragments.
 * The pager and tabs are built later, in setMainDetail, which sets the adapter first and only then
 * calls initMenus, because the tab bar is bound to the pager's pages. A back press shows a toast
 * and records the time, and a second press within 2000 ms starts LoginActivity.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.pager.MainPagerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.MainPresenter;
import com.galtevia.map.shopping.ui.view.MainView;
import com.galtevia.map.shopping.ui.widget.ViewPagerSlide;
import com.galtevia.map.shopping.util.StatusBarUtil;

import java.util.ArrayList;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView {
    @BindView(R.id.view_pager)
    ViewPagerSlide view_pager;
    @BindView(R.id.page_tab_layout)
    PageNavigationView page_tab_layout;
    /**
     * Created in setMainDetail each time a fragment list arrives, and stays null until then.
     */
    private MainPagerAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Does not build the pager or tabs itself; those wait for the fragment list passed to
        // setMainDetail.
        presenter.initFragment();
    }

    private void initMenus() {
        view_pager.setSlide(false);
        // Tabs are added in the order home, types, shopping, mine, each with a normal and a
        // pressed icon, so the pager's fragment list should hold its pages in that same order.
        NavigationController navigationController = page_tab_layout.custom()
            .addItem(newItem(R.drawable.ic_souye, R.drawable.ic_souye_press, R.string.main_menu_home))
            .addItem(newItem(R.drawable.ic_fenlei, R.drawable.ic_fenlei_press, R.string.main_menu_types))
            .addItem(newItem(R.drawable.ic_goueuche, R.drawable.ic_gouwuche_press, R.string.main_menu_shopping))
            .addItem(newItem(R.drawable.ic_wode, R.drawable.ic_wode_press, R.string.main_menu_mine))
            .build();
        // Binding tabs to the pager needs the adapter already set, which setMainDetail does before
        // calling initMenus.
        navigationController.setupWithViewPager(view_pager);
    }

    /**
     * Builds one tab: resolves the label from the string resource, then sets black text when
     * unselected and the menu check color when selected.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, @StringRes int textId){
        NormalItemView normalItemView = new NormalItemView(this);
        String text = getResources().getString(textId);
        normalItemView.initialize(drawable,checkedDrawable,text);
        normalItemView.setTextDefaultColor(Color.BLACK);
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this,R.color.main_menu_check_color));
        return normalItemView;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.white),80);
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setMainDetail(ArrayList<Fragment> fragments) {
        adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page retained whichever tab is current, so
        // switching tabs does not rebuild fragments.
        view_pager.setOffscreenPageLimit(3);
        initMenus();
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the very first press
     * always counts as "too long ago".
     */
    private long firstTime = 0;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 gives
            // 1500, not over 2000, and goes to LoginActivity. A press at 12500 instead gives 2500
            // and only shows the toast again.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一下退出", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                // Returning here skips super.onKeyUp, so the default back handling does not run on
                // the first press.
                return false;
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                // With CLEAR_TOP plus SINGLE_TOP, an existing LoginActivity in the task has the
                // activities above it cleared and receives the intent itself instead of a new
                // instance; the boolean extra is passed under the key "finsh".
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("finsh",true);
                startActivity(intent);
            }
        }
        // Reached for every other key, and also after the second back press, so the default
        // handling still runs once LoginActivity has been started.
        return super.onKeyUp(keyCode, event);
    }
}
