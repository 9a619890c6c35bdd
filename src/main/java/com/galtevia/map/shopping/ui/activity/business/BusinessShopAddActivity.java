/*
 * Runs a shop application form where three image grids collect license, ID card and shop photos
 * and text fields collect shop and applicant details. Clicks hand the work to the presenter.
 * Picked images come back through onActivityResult and are put at the front of the matching list,
 * and remove deletes them; both then refresh that list's adapter. An address result with code 168
 * is passed to the presenter and fills the address field. Submit reads every field at click time
 * and passes them, the three lists and the agreement checkbox state to presenter.submit.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.WebActivity;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ImageGVAdaapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.BusinessShopAddPresenter;
import com.galtevia.map.shopping.ui.view.BusinessShopAddView;
import com.galtevia.map.shopping.ui.view.FeedBackGridView;

import java.util.ArrayList;

public class BusinessShopAddActivity extends BaseActivity<BusinessShopAddPresenter> implements BusinessShopAddView, ImageGVAdaapter.RemoveImage, View.OnClickListener {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.business_license)
    FeedBackGridView businessLicense;
    @BindView(R.id.business_photo)
    FeedBackGridView businessPhoto;
    @BindView(R.id.id_card)
    FeedBackGridView idCard;
    private ImageGVAdaapter gridImgAdapter;
    private ImageGVAdaapter gridImgAdapterId;
    private ImageGVAdaapter gridImgAdapterPhoto;

    /**
     * Each list is given to its grid adapter in initViews, and every change made here is followed
     * by notifyDataSetChanged on that adapter.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private ArrayList<String> mSelectPathId = new ArrayList<>();
    private ArrayList<String> mSelectPathPhoto = new ArrayList<>();


    @BindView(R.id.tv_business_type_price)
    TextView tvBusinessTypePrice;

    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_shop_address)
    EditText etShopAddress;
    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_id_card)
    EditText etUserIdCard;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;


    /**
     * These four are written only when submit is clicked, so between clicks they hold the values
     * from the last submit.
     */
    private String shopName;
    private String realName;
    private String idCardNum;
    private String phone;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_shop_add;
    }

    @Override
    protected BusinessShopAddPresenter getPresenter() {
        return new BusinessShopAddPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "商圈入驻");
        // The last argument is the flag remove uses for this list and the request code
        // onActivityResult uses for it: 0 for the license, 2 for the photo and 1 for the ID card.
        gridImgAdapter = new ImageGVAdaapter(this, mSelectPath, 1, this, 0);
        businessLicense.setAdapter(gridImgAdapter);

        gridImgAdapterPhoto = new ImageGVAdaapter(this, mSelectPathPhoto, 1, this, 2);
        businessPhoto.setAdapter(gridImgAdapterPhoto);

        gridImgAdapterId = new ImageGVAdaapter(this, mSelectPathId, 3, this, 1);
        idCard.setAdapter(gridImgAdapterId);

        tv_submit.setOnClickListener(this);
        tv_business.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        presenter.getIntent(getIntent());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_business:
                presenter.address();
                break;
            case R.id.tv_send_code:
                // The phone is trimmed before it is sent, and setCodeText below sets the button's
                // enabled state and label together.
                presenter.sendCode(etUserPhone.getText().toString().trim());
                break;
            case R.id.tv_xieyi:
                WebActivity.goWeb(this, "商圈入驻协议", "http://203.0.113.10/mapshop/api/about/displayContent?id=6");
                break;
            case R.id.tv_submit:
                shopName = etShopName.getText().toString().trim();
                realName = etUserName.getText().toString().trim();
                idCardNum = etUserIdCard.getText().toString().trim();
                phone = etUserPhone.getText().toString().trim();
                String yzm = etVerificationCode.getText().toString().trim();
                // Values go to the presenter as typed and only trimmed; nothing here checks for
                // empty fields or the checkbox state.
                presenter.submit(mSelectPath, mSelectPathId, mSelectPathPhoto, shopName, realName, idCardNum, phone, yzm, etShopAddress.getText().toString().trim(), cbCheck.isChecked());
                break;
        }
    }

    /**
     * Removes the entry at position from the list chosen by flag and refreshes only that grid; a
     * flag other than 0, 1 or 2 changes nothing.
     */
    @Override
    public void remove(int position, int flag) {
        // The flag selects the list: 0 for license, 1 for ID card and 2 for shop photo.
        if (flag == 0) {
            mSelectPath.remove(position);
            gridImgAdapter.notifyDataSetChanged();
        } else if (flag == 1) {
            mSelectPathId.remove(position);
            gridImgAdapterId.notifyDataSetChanged();
        } else if (flag == 2) {
            mSelectPathPhoto.remove(position);
            gridImgAdapterPhoto.notifyDataSetChanged();
        }
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setMoney(String money) {
        // The price is prefixed with a yuan sign and a space, so "99" is shown as "¥ 99".
        tvBusinessTypePrice.setText("¥ " + money);
    }

    @Override
    public void setCodeText(String reSendTitle, boolean enable) {
        tvSendCode.setEnabled(enable);
        tvSendCode.setText(reSendTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 0 to 2 with RESULT_OK, each path in "select_result" is inserted at
        // index 0, so picks end up reversed and ahead of older entries: existing [c] plus picks
        // [a, b] becomes [b, a, c].
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
                    mSelectPath.add(0, data.getStringArrayListExtra("select_result").get(i));
                }
                gridImgAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
                    mSelectPathId.add(0, data.getStringArrayListExtra("select_result").get(i));
                }
                gridImgAdapterId.notifyDataSetChanged();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
                    mSelectPathPhoto.add(0, data.getStringArrayListExtra("select_result").get(i));
                }
                gridImgAdapterPhoto.notifyDataSetChanged();
            }
        }
        // This check stands apart from the chain above. When both the request code and the result
        // code are 168, the whole intent goes to the presenter and its "address_detail" extra is
        // copied into the address field.
        if (requestCode == 168 && resultCode == 168) {
            presenter.setIntent(data);
            etShopAddress.setText(data.getStringExtra("address_detail") );
        }
    }
}
