/*
 * Shows one product's details. onCreate takes the product id from the launching Intent and, when
 * the id is non-empty, asks SalonLoading for the details. The callback parses the response into a
 * ProductEntity, keeps it in a field and passes it to initProductDetailsData. That method fills
 * the header title and favourite state, the image, prices, rating, intro, face types, popularity
 * and like count, using the view fields bound in initWidget, so binding must happen before a
 * response arrives. Tapping the evaluation row opens CusEvaluateActivity for the same id.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.ProductEntity;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.List;

/**
 * 作品详情
 */
public class WorksDetailsActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the product id; onCreate reads it into id.
     */
    public static final String PASS_DATA_PRODUCT_ID = "pass_data_product_id";
    private ImageView act_wd_img_modling;
    private TextView act_wd_txt_price;
    private TextView act_wd_txt_preprice;
    private RatingBar act_wd_rb;
    private TextView act_wd_txt_info;
    private TextView act_wd_txt_fit;
    private TextView act_wd_txt_done_num;
    private LinearLayout act_wd_llayout_like;
    private View act_wd_v_like;
    private TextView act_wd_txt_like;
    private LinearLayout act_wd_llayout_evaluation;
    private TextView act_wd_txt_evaluation;



    /**
     * Product id from the Intent; when it is null or empty, no detail request is made and tapping
     * the evaluation row does nothing.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_works_details2);
        // getStringExtra yields null when the extra is absent, which getData treats as empty.
        id = getIntent().getStringExtra(PASS_DATA_PRODUCT_ID);
        getData();
    }

    @Override
    protected void initHeader() {
        // The header's left button just closes this screen.
        showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doCollection() {
        ToastUtil.debug("收藏");
    }

    private void doShare() {
        ToastUtil.debug("分享");
    }
    @Override
    protected void initWidget() {
        act_wd_img_modling = (ImageView) findViewById(R.id.act_wd_img_modling);
        act_wd_txt_price = (TextView) findViewById(R.id.act_wd_txt_price);
        act_wd_txt_preprice = (TextView) findViewById(R.id.act_wd_txt_preprice);
        act_wd_rb = (RatingBar) findViewById(R.id.act_wd_rb);
        act_wd_txt_info = (TextView) findViewById(R.id.act_wd_txt_info);
        act_wd_txt_fit = (TextView) findViewById(R.id.act_wd_txt_fit);
        act_wd_txt_done_num = (TextView) findViewById(R.id.act_wd_txt_done_num);
        act_wd_llayout_like = (LinearLayout) findViewById(R.id.act_wd_llayout_like);
        act_wd_v_like = findViewById(R.id.act_wd_v_like);
        act_wd_txt_like = (TextView) findViewById(R.id.act_wd_txt_like);

        act_wd_llayout_evaluation = (LinearLayout) findViewById(R.id.act_wd_llayout_evaluation);
        act_wd_txt_evaluation = (TextView) findViewById(R.id.act_wd_txt_evaluation);


    }



    @Override
    protected void setWidgetState() {
        act_wd_llayout_evaluation.setOnClickListener(this);

    }

    /**
     * Guards the request so that a missing id never reaches the server call.
     */
    private void getData() {
        if (!CheckUtil.isEmpty(id)) {
            getProductDetailsData(true);
        }
    }

    /**
     * Counts rows of two products, rounding up: 4 products give 4/2 = 2 rows, 5 give 5/2+1 = 3.
     */
    private void initRecommendProductData(List<ProductEntity> productList) {
        if (!CheckUtil.isEmpty(productList)) {
            int size;
            if (productList.size() % 2 == 0) {
                size = productList.size() / 2;

            } else {
                size = productList.size() / 2 + 1;
            }
            Lg.d("tg", "=====size======>" + size);
            for (int i = 0; i < size; i++) {
            }
        }
    }

    /**
     * Last parsed product; each successful callback overwrites it.
     */
    private ProductEntity productEntity;
    /**
     * 获取产品详情
     *
     * @param isShowBar
     */
    private void getProductDetailsData(boolean isShowBar) {
        // isShowBar is passed straight through to the loader; results arrive in the callback
        // below.
        SalonLoading.getInstance().productDetails_cp(this, isShowBar, id, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(final Exception e, final int code, final String result, final boolean isCache) {
                // A failed request is only logged, so the views keep their layout defaults.
                if (!CheckUtil.isEmpty(e)) {
                    Lg.e(e.toString());
                } else {
                    // An empty body is skipped, leaving productEntity unchanged.
                    if (!CheckUtil.isEmpty(result)) {
                        Lg.d("tg", "===WorksDetailsActivity.result====>" + result);
                        productEntity = ProductEntity.getProductEntity(result);
                        Lg.d("tg", "===WorksDetailsActivity.productEntity====>" + productEntity);
                        initProductDetailsData(productEntity);
                    }
                }
            }
        });

    }


    /**
     * Each field is set only when present, so a missing value leaves whatever the layout or an
     * earlier fill put there.
     */
    private void initProductDetailsData(ProductEntity productEntity) {
        if (!CheckUtil.isEmpty(productEntity)) {
            showTitle(productEntity.name);
            // The header's right icon is looked up by id each time; its selected state mirrors the
            // product's favor flag.
            View common_title_right_v_img1 = findViewById(R.id.common_title_right_v_img1);
            common_title_right_v_img1.setSelected(productEntity.favor);
            if (!CheckUtil.isEmpty(productEntity.img))
                ImageLoading.getInstance().downLoadImage(act_wd_img_modling, SalonLoading.getImageUrl(productEntity.img, 640, 544), R.drawable.default_page_img, 640);
            act_wd_txt_price.setText(SalonLoading.getInstance().numPraceToString(productEntity.price));
            // Both prices go through the same numPraceToString formatting; the shop price gets a
            // label prefix.
            act_wd_txt_preprice.setText("店面价:" + SalonLoading.getInstance().numPraceToString(productEntity.shopPrice));
            if (!CheckUtil.isEmpty(productEntity.star))
                act_wd_rb.setRating(productEntity.star);
            if (!CheckUtil.isEmpty(productEntity.intro))
                act_wd_txt_info.setText(productEntity.intro);
            // Joins face type names with spaces: names A and B build "A B " and the trim below
            // gives "A B". With at least one entry the string always ends in a space, so the trim
            // never cuts a real character.
            if (!CheckUtil.isEmpty(productEntity.faceTypes)) {
                String txt_face = "";
                for (int i = 0; i < productEntity.faceTypes.size(); i++) {
                    txt_face = txt_face + productEntity.faceTypes.get(i).name + " ";
                }
                // Drops the trailing separator.
                txt_face = txt_face.substring(0, txt_face.length() - 1);
                act_wd_txt_fit.setText("适合脸型：" + txt_face);
            }
            if (!CheckUtil.isEmpty(productEntity.popularity))
                act_wd_txt_done_num.setText(productEntity.popularity + "人做过");
            if (!CheckUtil.isEmpty(productEntity.likeNum))
                act_wd_txt_like.setText(productEntity.likeNum + "");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the evaluation row is registered with this listener, in setWidgetState.
        switch (v.getId()) {
            case R.id.act_wd_llayout_evaluation:
                if (!CheckUtil.isEmpty(id))
                    skipEvaluation();
                break;
        }
    }



    private void doLike() {
        ToastUtil.debug("收藏");
    }

    /**
     * Forwards the product id under the key "pass_data_id", not PASS_DATA_PRODUCT_ID.
     */
    private void skipEvaluation() {
        Intent intent = new Intent();
        intent.putExtra("pass_data_id", id);
        startActivity(intent.setClass(this, CusEvaluateActivity.class));
    }



}
