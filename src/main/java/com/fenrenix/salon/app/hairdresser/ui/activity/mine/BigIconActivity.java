/*
 * Shows a hairdresser's photo full screen and lets the user save it to the device. The caller
 * passes a HairdresserEntity as a Serializable extra under HAIRDRESSER. setWidgetState reads it
 * via initData, loads the big icon (or the regular icon when the big one is empty) and makes a tap
 * on the image or the back button close the screen. A long press downloads the same URL through
 * Ion into Salon.FILE_SAVE, named after the stored user_id. The file is then copied to
 * FileUtils.APP_PATH, and the media scanner is asked to index it.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.HairdresserEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.net.IonLoading;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.StorageUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.util.FileUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;
import java.io.IOException;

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
     * Intent extra key under which callers must put the HairdresserEntity to display.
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
        // If the extra is absent, hairdresserEntity stays null; then no image is requested and a
        // long press saves nothing.
        Intent i = getIntent();
        if (!CheckUtil.isEmpty(i)){
            hairdresserEntity = (HairdresserEntity)i.getSerializableExtra(HAIRDRESSER);
        }
    }

    @Override
    protected void setWidgetState() {
        // The entity must be read before the checks below, otherwise it is still null and nothing
        // loads.
        initData();

        if (!CheckUtil.isEmpty(hairdresserEntity)){

            // Uses the big icon when present and falls back to the regular icon. Both are
            // requested as 128 by 128 URLs, with hair_my_img_default shown meanwhile.
            if (!CheckUtil.isEmpty(hairdresserEntity.getBigIcon())) {
                ImageLoading.getInstance().downLoadImage(img_hairdresser_bigicon, SalonLoading.getImageUrl(
                        hairdresserEntity.getBigIcon(), 128, 128), R.drawable.hair_my_img_default, 128, true);
            } else {
                ImageLoading.getInstance().downLoadImage(img_hairdresser_bigicon, SalonLoading.getImageUrl(
                        hairdresserEntity.getIcon(), 128, 128), R.drawable.hair_my_img_default, 128, true);
            }

        }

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

        // 长按把显示的头像保存到手机
        img_hairdresser_bigicon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!CheckUtil.isEmpty(hairdresserEntity)) {
                    // Picks the source the same way as the display above, so the saved file is the
                    // image the user is looking at.
                    doSaveIntoPhone(SalonLoading.getImageUrl(CheckUtil.isEmpty(hairdresserEntity.getBigIcon())
                            ? hairdresserEntity.getIcon() : hairdresserEntity.getBigIcon(), 128, 128));
                }
                // Returning true marks the long press as consumed, so the click listener does not
                // also fire and close the screen.
                return true;
            }
        });

    }

    private void doSaveIntoPhone(String imgFromLoading) {
        // Without an available SD card it shows a toast and returns before creating directories or
        // downloading.
        boolean isError = !StorageUtil.isSdcardAvailable();
        if (isError) {
            ToastUtil.toast("SD卡异常，保存失败！");
            return;
        }
        File fileP = new File(Salon.FILE_SAVE);
        // Creates the save directory and any missing parents so that Ion has somewhere to write
        // the file.
        if (!fileP.exists()) {
            fileP.mkdirs();
        }
        // The download target is FILE_SAVE plus the user_id preference (or "temp" when unset) plus
        // ".jpg". The same path is reused on every save for that user.
        IonLoading.load(getApplicationContext(), "GET", imgFromLoading).progress(new ProgressCallback() {

            @Override
            public void onProgress(long downloaded, long total) {
            }
        }).write(
                new File(Salon.FILE_SAVE
                        + PreferencesUtil.getPreferences("user_id", "temp") + ".jpg"))
                .setCallback(new FutureCallback<File>() {

                    @Override
                    public void onCompleted(Exception e, File file) {
                        FileUtils.createAppDir();
                        // A failed download gives a null file, so nothing is copied. The exception
                        // argument is not otherwise looked at.
                        if (!CheckUtil.isEmpty(file)) {
                            try {
                                String destFileName = FileUtils.APP_PATH;
                                File f = new File(destFileName);
                                // Copies only when APP_PATH does not exist yet. Once a file is
                                // there, later saves leave it as it is and trigger no scan.
                                if (!(f.exists())) {
                                    FileUtils.copyFile(file, f);
                                    fileScan(destFileName);
                                }
                            } catch (IOException copyError) {
                                // A copy failure is only printed; the user gets no message.
                                copyError.printStackTrace();
                            }
                        }

                    }
                });
    }

    /** 扫描更新相册 */
    public void fileScan(String fName) {
        // Broadcasts a media-scanner request for this file so it shows up in the device gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(fName));
        intent.setData(uri);
        sendBroadcast(intent);
    }
}
