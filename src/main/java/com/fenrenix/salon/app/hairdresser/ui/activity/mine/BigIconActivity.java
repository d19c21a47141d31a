package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.hairdresser.entity.HairdresserEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.net.SalonLoading;

/**
 * 大图显示理发师头像
 */
public class BigIconActivity extends BaseActivity{
    /**
     * 理发师头像
     */
    private ImageView img_hairdresser_bigicon;
    private ImageView img_back;

    /**
     * Intent extra key; the sender must store a HairdresserEntity under this exact name.
     */
    public static final String HAIRDRESSER = "HAIRDRESSER";
    private HairdresserEntity hairdresserEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_icon);
    }

    @Override
    protected void initHeader() {
    }

    @Override
    protected void initWidget() {
        img_hairdresser_bigicon = (ImageView)findViewById(R.id.img_hairdresser_bigicon);
        img_back = (ImageView)findViewById(R.id.img_back);
    }

    private void initData(){
        Intent i = getIntent();
        if (!CheckUtil.isEmpty(i)){
            hairdresserEntity = (HairdresserEntity)i.getSerializableExtra(HAIRDRESSER);
        }
    }

    @Override
    protected void setWidgetState() {
        // initData is not a lifecycle override, so it must run here before hairdresserEntity is
        // checked below.
        initData();

        if (!CheckUtil.isEmpty(hairdresserEntity)){

            // Falls back to the regular icon when no big icon is set; both requests use the same
            // 128 by 128 size and the same default drawable.
            if (!CheckUtil.isEmpty(hairdresserEntity.getBigIcon())) {
                ImageLoading.getInstance().downLoadImage(img_hairdresser_bigicon, SalonLoading.getImageUrl(
                        hairdresserEntity.getBigIcon(), 128, 128), R.drawable.hair_my_img_default, 128, true);
            } else {
                ImageLoading.getInstance().downLoadImage(img_hairdresser_bigicon, SalonLoading.getImageUrl(
                        hairdresserEntity.getIcon(), 128, 128), R.drawable.hair_my_img_default, 128, true);
            }

        }

        // Tapping the picture itself closes the screen, the same as the back button.
        img_hairdresser_bigicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
