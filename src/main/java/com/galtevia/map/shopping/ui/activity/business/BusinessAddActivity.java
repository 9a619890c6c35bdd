/*
 * Runs the merchant sign-up form. On start it asks the presenter to read the launching intent and
 * to load first-level categories and nearby trading areas; those come back through setResult and
 * setNear1, and each spinner's selection asks the presenter for the next level. Three image grids
 * share one pattern: each has its own path list, adapter and a number used as both request code
 * and removal flag (mSelectPath 0, mSelectPathId 1, mSelectPathPhoto 2), and onActivityResult and
 * remove edit the list and then notify its adapter. Submit gathers trimmed text, the three path
 * lists, the agreement checkbox and the range spinner's entry and hands them to the presenter,
 * which answers through ToastMessage, setCodeText and setType.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.WebActivity;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ImageGVAdaapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.business.BusinessAddPresenter;
import com.galtevia.map.shopping.ui.view.FeedBackGridView;
import com.galtevia.map.shopping.ui.view.business.BusinessAddView;

import java.util.ArrayList;
import java.util.List;

public class BusinessAddActivity extends BaseActivity<BusinessAddPresenter> implements ImageGVAdaapter.RemoveImage, BusinessAddView, View.OnClickListener {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.business_license)
    FeedBackGridView businessLicense;//照片选择框
    private ImageGVAdaapter gridImgAdapter;//照片适配器
    /**
     * Paths shown in the businessLicense grid; filled by request code 0, trimmed by remove flag 0,
     * and passed first to presenter.submit.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    @BindView(R.id.business_photo)
    FeedBackGridView businessPhoto;//照片选择框
    private ImageGVAdaapter gridImgAdapterPhoto;//照片适配器
    /**
     * Paths shown in the businessPhoto grid; request code and removal flag 2, passed third to
     * presenter.submit.
     */
    private ArrayList<String> mSelectPathPhoto = new ArrayList<>();
    @BindView(R.id.id_card)
    FeedBackGridView idCard;
    /**
     * Paths shown in the idCard grid; request code and removal flag 1, passed second to
     * presenter.submit.
     */
    private ArrayList<String> mSelectPathId = new ArrayList<>();
    private ImageGVAdaapter gridImgAdapterId;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.sp_shop_type_1)
    Spinner spShopType1;
    @BindView(R.id.sp_shop_type_2)
    Spinner spShopType2;
    @BindView(R.id.et_shop_address)
    EditText etShopAddress;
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
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    /**
     * Written from the form on each submit click and only then; the values reach the presenter as
     * arguments of that same call.
     */
    private String shopName;
    private String realName;
    private String idCardNum;
    private String phone;

    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_business_type_price)
    TextView tvBusinessTypePrice;
    @BindView(R.id.sp_trading_type_1)
    Spinner sp_trading_type_1;
    @BindView(R.id.sp_trading_type_2)
    Spinner sp_trading_type_2;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.sp_range)
    Spinner sp_range;

    @Override


    protected int getLayoutId() {
        return R.layout.activity_business_add;
    }

    @Override
    protected BusinessAddPresenter getPresenter() {
        return new BusinessAddPresenter(this, provider, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only delegates to the superclass; form text and the three path lists are not put into
        // the bundle here.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "商家入驻");
        // The presenter reads the launching intent before the two loads; their results come back
        // through setResult and setNear1.
        presenter.getIntent(getIntent());
        presenter.getFirstCategory();
        presenter.getNearTrading();

        // The last argument, 0, equals both the remove() flag and the onActivityResult request
        // code that edit mSelectPath, so the three numbers must change together.
        gridImgAdapter = new ImageGVAdaapter(this, mSelectPath, 1, this, 0);
        businessLicense.setAdapter(gridImgAdapter);

        // The photo grid uses 2 in the same three places.
        gridImgAdapterPhoto = new ImageGVAdaapter(this, mSelectPathPhoto, 1, this, 2);
        businessPhoto.setAdapter(gridImgAdapterPhoto);

        // The ID grid uses 1 in those three places and passes 3 rather than 1 as its third
        // argument.
        gridImgAdapterId = new ImageGVAdaapter(this, mSelectPathId, 3, this, 1);
        idCard.setAdapter(gridImgAdapterId);

        tv_submit.setOnClickListener(this);
        tv_business.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_business:
                presenter.address();
                break;
            case R.id.tv_send_code:
                // Only the trimmed phone text goes out; the button's label and enabled state come
                // back through setCodeText.
                presenter.sendCode(etUserPhone.getText().toString().trim());
                break;
            case R.id.tv_submit:
                // Nothing is checked here: empty fields, empty path lists and an unchecked
                // agreement box all go to presenter.submit as they are.
                shopName = etShopName.getText().toString().trim();
                realName = etUserName.getText().toString().trim();
                idCardNum = etUserIdCard.getText().toString().trim();
                phone = etUserPhone.getText().toString().trim();
                String yzm = etVerificationCode.getText().toString().trim();
                // The range is sent as the display text of the selected entry, not as a position.
                String range = sp_range.getSelectedItem().toString();
                // Path lists go in the order licence, ID, photo, which differs from the order the
                // fields are declared in.
                presenter.submit(mSelectPath, mSelectPathId, mSelectPathPhoto, shopName, realName, idCardNum, phone, yzm, etShopAddress.getText().toString().trim(), cbCheck.isChecked(), range);
                break;
            case R.id.tv_xieyi:
                // Opens the agreement page in WebActivity with a fixed title and address.
                WebActivity.goWeb(this, "商家入驻协议", "http://203.0.113.10/mapshop/api/about/displayContent?id=6");
                break;
            default:
                break;
        }
    }

    @Override
    public void setType(String type, String text, String money) {
        tvBusinessType.setText(text);
        // The amount gets a leading currency sign and a space, so a money value of "99" shows as
        // "¥ 99".
        tvBusinessTypePrice.setText("\u00a5 " + money);
    }

    @Override
    public void setResult(final List<String> firstId, List<String> firstName) {


        // firstName supplies the labels and firstId the ids at the same positions, so both lists
        // need the same order and length for get(i) to find the right id.
        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(this, R.layout.category_spinner, firstName);
        myAdapter.setDropDownViewResource(R.layout.spinner_item);
        spShopType1.setAdapter(myAdapter);
        // A Spinner also reports its first selection once an adapter is set, so each call here
        // normally loads the second level for the first category, which refills spShopType2
        // through setResult2.
        spShopType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.getSeconfCategory(firstId.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void setResult2(final List<String> secondId, List<String> secondName) {
        // secondId must line up with secondName in the same way; the chosen id is kept in the
        // presenter, not in the activity.
        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(this, R.layout.category_spinner, secondName);
        myAdapter.setDropDownViewResource(R.layout.spinner_item);
        spShopType2.setAdapter(myAdapter);
        spShopType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.setSeconfCategoryId(secondId.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setCodeText(String text, boolean enable) {
        tvSendCode.setEnabled(enable);
        tvSendCode.setText(text);
    }

    @Override
    public void setNear1(ArrayList<String> near) {
        // Nearby areas arrive as names only; the presenter gets the position and finds the
        // matching second level itself.
        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(this, R.layout.category_spinner, near);
        myAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp_trading_type_1.setAdapter(myAdapter);
        sp_trading_type_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.getNearList2(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void setNear2(ArrayList<String> near) {
        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(this, R.layout.category_spinner, near);
        myAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp_trading_type_2.setAdapter(myAdapter);
        sp_trading_type_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the position, not a name or id, so the presenter's list must keep the
                // order this spinner shows.
                presenter.setNearid2(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//      营业执照
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Each returned path is inserted at index 0, so a batch ends up reversed in front
                // of older entries: picking [a, b] onto [c] gives [b, a, c].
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
//          经营照片
            if (resultCode == RESULT_OK) {
                for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
                    mSelectPathPhoto.add(0, data.getStringArrayListExtra("select_result").get(i));
                }
                gridImgAdapterPhoto.notifyDataSetChanged();
            }
        }

        // Checked apart from the image branches: the address screen must return 168 as both
        // request and result code; its intent goes to the presenter and address_detail fills the
        // address field.
        if (requestCode == 168 && resultCode == 168) {
            presenter.setIntent(data);
            etShopAddress.setText(data.getStringExtra("address_detail"));
        }
    }

    @Override
    public void remove(int position, int flag) {
        // flag picks the list and position the entry in it; any other flag value changes nothing.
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
}
