/*
 * Lets the user tick the face shapes that suit them and hands the choices back. The caller passes
 * a Serializable List<FaceEntity> under DATA, and initWidget shows it. Each row tap flips that
 * entity's chooseStatus and redraws the list. The header's confirm button returns the same list
 * under DATA with result code 10000, then finishes.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.hairdresser.entity.FaceEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.FaceAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：适合脸型
 */
public class FitFaceActivity extends BaseActivity implements View.OnClickListener{

    public static final String REQUEST_WHICH = "request_which";
    /**
     * The same key is read for the incoming list and written for the result.
     */
    public static final String DATA = "data";

    /**
     * Request code for callers to use with startActivityForResult.
     */
    public static final int REQUEST_FACE = 19991; // 适合脸型

    private ListView lv_fit_face;
    private FaceAdapter faceAdapter;
    private List<FaceEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fit_face);
    }

    @Override
    protected void initHeader() {
        showLeftButton(R.string.act_cus_reset_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (!CheckUtil.isEmpty(list)) {
                    intent.putExtra(DATA, (Serializable) list);
                }
                // Always returns code 10000. When the list is null or empty, the result intent
                // carries no DATA extra.
                setResult(10000, intent);
                finish();
            }
        });

        showTitle(R.string.act_face_title);
    }

    @Override
    protected void initWidget() {
        lv_fit_face = (ListView) findViewById(R.id.lv_fit_face);

        faceAdapter = new FaceAdapter(getApplicationContext());
        lv_fit_face.setAdapter(faceAdapter);

        // This replaces the empty list made at construction. The entities are edited in place and
        // sent back as the same objects.
        list = (List<FaceEntity>) getIntent().getSerializableExtra(DATA);
        if (!CheckUtil.isEmpty(list)) {
            faceAdapter.resetData(list);
        }
    }

    @Override
    protected void setWidgetState() {
        lv_fit_face.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly; this works because the adapter was filled
                // from this same list.
                FaceEntity faceEntity = list.get(position);
                faceEntity.chooseStatus = !faceEntity.chooseStatus;
                faceAdapter.resetData(list);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
