/*
 * Drives a screen for composing and publishing a hairstyle work: six photo slots, a name, a
 * description, face-type, sex and hair-length choices, and a list of chosen service items picked
 * on another screen. A photo comes from the camera or a picker and passes through
 * ImageCutActivity. It is then decoded into the slot the user tapped and uploaded, and the id the
 * server returns is stored in that slot's img field. The slots live in the static imgItemMsg list.
 * Touch and long-press handlers let a filled slot be dragged onto another slot to swap contents
 * while a floating ImageView follows the finger. The static productMaterial holds the option lists
 * and their chooseStatus flags, which the publish button reads to build the request. The Bundle
 * callbacks save and rebuild the form, the slots and the option lists.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.DialogHeaderEntity;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.back_customer.util.DialogUtil;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.hairdresser.entity.ProductEntity;
import com.fenrenix.salon.app.hairdresser.entity.PublishWorksTypeEntity;
import com.fenrenix.salon.app.hairdresser.entity.SubItems;
import com.fenrenix.salon.app.hairdresser.entity.WorkImg;
import com.fenrenix.salon.app.hairdresser.entity.WorksEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.PublicWorksChooseItemAdapter;
import com.fenrenix.salon.app.hairdresser.ui.adapter.PublicWorksItemAdapter;
import com.fenrenix.salon.app.lib.net.FileCallback;
import com.fenrenix.salon.app.lib.net.FileUpLoad;
import com.fenrenix.salon.app.lib.net.loadbuilder.LibraryLoadingCallback;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;
import com.fenrenix.salon.app.util.DensityUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布作品
 *
 */
public class PublishWorksActivity extends BaseActivity implements View.OnClickListener ,View.OnTouchListener,View.OnLongClickListener
{
    /**
     * 作品的移动的一个临界值
     */
    private final static int POINT_AROUND = 2;
    /**
     * 超过2 为移动 超过10临界值
     */
    private final static int POINT_MOVE_AROUND = 10;
    /**
     * 通知前面界面刷新
     */
    public static final int RESULT_CODE = 10001;
    /**
     * Intent extra key; initWidget reads a ProductEntity under it, and del() sends that entity's
     * id for deletion.
     */
    public static final String KEY_PASS_ID = "key_pass_id";
    /**
     * Boolean Intent extra; when it is true, initWidget shows the delete row, otherwise the row is
     * GONE.
     */
    public static final String KEY_DEL_SHOW = "key_del_show";
    public static final String KEY_FACE_LIST = "key_face_list";
    public String name = "";
    /**
     * Holds the id from the most recent successful upload; it is copied into the target slot's img
     * only when non-empty.
     */
    public String icon = "";
    // 从相册中选择部分显示
    public static final int ALBUM_PIC = 5101; // 相册
    /**
     * Request code for the picker on KitKat and later; ALBUM_PIC is used below KitKat, where the
     * intent is wrapped in a chooser. onActivityResult handles both codes the same way.
     */
    public static final int ALBUM_MAX = 5102; // 相册
    /**
     * Request code for camera capture; the result is read back from imageFileName, or from the
     * "CameraImage" preference when that field is empty.
     */
    public static final int HEAD_CAMERA = 5103; // 拍照
    public static final int ALBUM_BACK = 5104; // 相册 裁剪
    /**
     * For camera shots, the full path of the output file; for album picks, a timestamp-based file
     * name handed to the crop screen.
     */
    private String imageFileName;
    List<String> list_item = new ArrayList<String>();
    /**
     * The three option adapters are created with type indexes 0, 1 and 2, which match the iType
     * values that setChooseItem switches on.
     */
    private PublicWorksItemAdapter facePublicAdapter = null;
    private PublicWorksItemAdapter sexPublicAdapter = null;
    private PublicWorksItemAdapter lengthPublicAdapter = null;
    private TextView publish_works_choose_text = null;
    private TextView publish_works_choose_text_more = null;
    private XListView publish_works_choose_item_list = null;
    /**
     * Filled by setWorksItem from the project screen's result; publishing refuses an empty list
     * and sends this list otherwise.
     */
    private List<SubItems> chooseItemList = new ArrayList<SubItems>();
    private PublicWorksChooseItemAdapter publicWorksChooseItemAdapter = null;
    private EditText publish_works_name = null;
    private EditText publish_works_desc = null;
    private XListView publish_works_face_type_list = null;
    private XListView publish_works_sex_type_list = null;
    private XListView publish_works_length_of_list = null;
    /**
     * The work passed in through KEY_PASS_ID; in the shown code only its id is used, for deletion.
     */
    private ProductEntity hWorksEntity;
    /**
     * Project selection returned by PageChooseActivity; it is also written to and read back from
     * the saved-state Bundle.
     */
    private WorksEntity worksEntity;
    private Bundle savedInstanceState;

    /**
     * The page scroll view; during a drag its touch listener and over-scroll mode are switched,
     * and they are restored on release.
     */
    private ScrollView publish_works_scrollview = null;
    /**
     * Index of the slot being filled. It is set when an empty slot is tapped and restored from
     * saved state, and later used when the crop result and the upload id arrive. It stays -1 until
     * a slot has been tapped.
     */
    private int addImgItem = -1;
    //是否正在移动图片
    private boolean bMoveImg = false;
    //当前移动的item--图片ID
    private int iSelectItem = -1;
    /**
     * Raw screen coordinates of the last down event; onLongClick also uses them as the drag start
     * point.
     */
    private Point downPoint = new Point();
    /**
     * Latest raw move coordinates; checkPoint compares them with downPoint.
     */
    private Point movePoint = new Point();
    /**
     * Starts in dp and becomes px in initImgLayout. It is half the drag frame's width, since the
     * frame is laid out from x - iImgWidth to x + iImgWidth. If 89 dp converts to 178 px, the
     * frame is 356 px wide and centred on the finger.
     */
    private int iImgWidth = 89;
    /**
     * Half the drag frame's height in px once converted, used the same way as iImgWidth on the y
     * axis.
     */
    private int iImgHeight = 107;
    //移动item--图片ID
    private int iMoveItemId = 0;
    //移动
    private int iMoveItem = 0;
    /**
     * Offset of the touch point inside the touched view, in px; it is set on down and at drag
     * start, and in this class it is only read by the log lines.
     */
    private Point iStrartPt = new Point(0, 0);
    /**
     * First row of photo slots (slots 0 to 2 by layout id naming); its visibility is not changed
     * here.
     */
    private LinearLayout publish_works_img_line1 = null;
    /**
     * Second row; slot 2's reDrawImg shows it when slot 3 is revealed and hides it when slots 2
     * and 3 are both empty.
     */
    private LinearLayout publish_works_img_line2 = null;
    private LinearLayout.LayoutParams screenlayout = null;
    /**
     * Floating image drawn under the finger while a photo is dragged; it is hidden again on
     * release.
     */
    private ImageView publish_works_img_drage = null;
    /**
     * Container of the floating image; it is moved by calling layout() directly with a frame
     * centred on the touch point.
     */
    private AbsoluteLayout publish_works_rl_drage = null;
    //处理 图片
    private static List<ImgLayoutItemMsg> imgItemMsg = new ArrayList<ImgLayoutItemMsg>();
    private int iscreenWidth = 0;
    private int iscreenHeight = 0;
    /**
     * Normal face-type icons by position; getProductMaterial gives entries 0 to 4 the icon at
     * their own index and every later entry the icon at index 0.
     */
    private int[] hairFaceTypeno = new int[]{
            R.drawable.public_works_face_round_normal,
            R.drawable.public_works_face_cube_normal,
            R.drawable.public_works_face_tri_normal,
            R.drawable.public_works_face_orial_normal,
            R.drawable.public_works_face_seed_normal
    };

    /**
     * Selected-state icons, indexed in step with hairFaceTypeno.
     */
    private int[] hairFaceTypese = new int[]{
            R.drawable.public_works_face_round_sel,
            R.drawable.public_works_face_cube_sel,
            R.drawable.public_works_face_tri_sel,
            R.drawable.public_works_face_oral_sel,
            R.drawable.public_works_face_seed_sel};

    /**
     * 返回Point点是否移动大于POINT_AROUND
     */
    private boolean checkPoint() {
        // Both axes must move at least 2 px. A horizontal drag of 50 px with only 1 px of vertical
        // change therefore returns false and does not start a drag.
        return Math.abs(downPoint.x - movePoint.x) >= POINT_AROUND && Math.abs(downPoint.y - movePoint.y) >= POINT_AROUND;
    }

    /***
     * 拖动时图片框态时，检测拖动到哪个框内
     *
     * @param movePoint 拖动点位置
     * @return 始终返回true
     */
    private boolean drageImg(Point movePoint) {
        // Reused for each slot's on-screen position.
        int[] location = {0, 0};
        for (int i = 0; i < imgItemMsg.size(); i++) {
            // Invisible slots are skipped, so the hidden slots beyond the first empty one are
            // never highlighted.
            if (imgItemMsg.get(i).publish_works_lay_item_fa.getVisibility() == View.VISIBLE) {
                imgItemMsg.get(i).publish_works_lay_item_fa.getLocationOnScreen(location);
                // The point must lie inside the slot shrunk by 10 px on every side. For a slot at
                // x = 100 with width 200, x must fall between 110 and 290 inclusive; the y axis
                // works the same way.
                if ((location[0] <= movePoint.x - POINT_MOVE_AROUND && location[0] + imgItemMsg.get(i).publish_works_lay_item_fa.getWidth() >= movePoint.x + POINT_MOVE_AROUND)
                        && (location[1] <= movePoint.y - POINT_MOVE_AROUND && location[1] + imgItemMsg.get(i).publish_works_lay_item_fa.getHeight() >= movePoint.y + POINT_MOVE_AROUND)) {

                    // Dashed background marks the slot the drop would land on; any other visible
                    // slot is reset to the plain background.
                    imgItemMsg.get(i).publish_works_relat_item_bg.setBackgroundResource(R.drawable.common_button_dash_bg);
                } else {
                    imgItemMsg.get(i).publish_works_relat_item_bg.setBackgroundResource(R.drawable.common_button_dash_bg_null);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // The image layer of each slot carries its slot index as tag; a view with no tag cannot
        // start a drag.
        boolean bTag = true;//不可以移动
        bTag = CheckUtil.isEmpty(v.getTag());
        // If a drag is already running, the long click is consumed. Otherwise a tagged, visible
        // view starts a drag from the last down point, and anything else returns false so the long
        // click is not consumed.
        return !bMoveImg ? (bTag || v.getVisibility() != View.VISIBLE || bMoveImg) ? false : imgStartToMove(v, downPoint) : true;
    }

    /**
     * 移动到某地
     */
    private boolean imgMoveTo(View v, Point pt) {
        // Updates the highlight first, then moves the frame so it stays centred on the finger; the
        // View argument is not read.
        drageImg(pt);
        // Same frame arithmetic as in imgStartToMove: the frame spans 2 * iImgWidth by 2 *
        // iImgHeight around pt.
        publish_works_rl_drage.layout(pt.x - iImgWidth, pt.y - iImgHeight, pt.x + iImgWidth, pt.y + iImgHeight);
        int[] locations = {0, 0};
        publish_works_img_drage.getLocationOnScreen(locations);
        Lg.i("imgMoveTo publish_works_img_drage" + locations[0] + "Y" + locations[1]);
        publish_works_rl_drage.getLocationOnScreen(locations);
        Lg.i("imgMoveTo" + (pt.x - iImgWidth - iStrartPt.x) + "Y" + (pt.y - iImgHeight - iStrartPt.y) + "publish_works_rl_drage" + locations[0] + "Y" + locations[1]);
        // Returning true makes onTouch consume the move event.
        return true;
    }

    /***
     * 开始移动图片
     *
     * @param v 触发View
     * @param pt 起始位置
     * @return true success false failed
     */
    private boolean imgStartToMove(View v, Point pt) {
        // The tag must be the Integer slot index; both callers check that the tag is present
        // before calling.
        Integer tag = (Integer) v.getTag();
        bMoveImg = true;
        iMoveItemId = v.getId();
        // iMoveItem is the slot index that the drop code swaps from.
        iMoveItem = tag;
        // While the drag lasts, the scroll view's touch events go to onTouch, and moves return
        // true there, which keeps the scroll view from handling them. Both settings are undone on
        // release.
        publish_works_scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        publish_works_scrollview.setOnTouchListener(this);
        int[] locations = {0, 0};
        v.getLocationOnScreen(locations);
        // When pt counts as empty to CheckUtil, a point 10 px inside the view's top-left corner is
        // used as the start.
        if (CheckUtil.isEmpty(pt)) {
            pt = new Point(locations[0] + POINT_MOVE_AROUND, locations[1] + POINT_MOVE_AROUND);
        }
        // Offset of the grab point inside the view, in px.
        iStrartPt.x = pt.x - locations[0];
        iStrartPt.y = pt.y - locations[1];
        // Highlights the slot under the start point before the frame is shown.
        drageImg(pt);
        // Places the frame centred on the start point before the floating image becomes visible,
        // so the image appears where the finger is.
        publish_works_rl_drage.layout(pt.x - iImgWidth, pt.y - iImgHeight, pt.x + iImgWidth, pt.y + iImgHeight);
        publish_works_img_drage.setVisibility(View.VISIBLE);
        // Shows a view of the dragged slot's bitmap; the slot keeps its own bitmap until the drop
        // swaps data.
        publish_works_img_drage.setImageBitmap(imgItemMsg.get(tag).bitmap);
        publish_works_rl_drage.getLocationOnScreen(locations);
        Lg.i("imgStartToMove" + (pt.x - (iStrartPt.x + iImgWidth)) + "Y" + (pt.y - (iStrartPt.y + iImgHeight)) + "publish_works_rl_drage" + locations[0] + "Y" + locations[1]);
        publish_works_img_drage.getLocationOnScreen(locations);
        Lg.i("imgStartToMove publish_works_img_drage" + locations[0] + "Y" + locations[1]);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Attached to every slot's image layer (tagged) and, during a drag, to the scroll view.
        // bTag separates the two sources.
        int action = event.getAction();
        boolean bTag = true;//可以移动
        bTag = !CheckUtil.isEmpty(v.getTag());
        switch (action) {
            //D
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the raw down point and clears the drag flag, so each gesture starts out
                // not dragging.
                downPoint.set((int) event.getRawX(), (int) event.getRawY());
                bMoveImg = false;
                // Only tagged slot views pre-position the drag frame; a down event on the scroll
                // view only records the point.
                if (bTag) {//有效View 初始化移位
                    int[] locations = {0, 0};
                    v.getLocationOnScreen(locations);
                    iStrartPt.x = downPoint.x - locations[0];
                    iStrartPt.y = downPoint.y - locations[1];
                    // Puts the frame under the finger now, so the floating image is already in
                    // place if a drag begins on this gesture.
                    publish_works_rl_drage.layout(downPoint.x - iImgWidth, downPoint.y - iImgHeight, downPoint.x + iImgWidth, downPoint.y + iImgHeight);
                    publish_works_img_drage.getLocationOnScreen(locations);
                    Lg.i("ACTION_POINTER_DOWN publish_works_img_drage" + locations[0] + "Y" + locations[1]);
                    publish_works_rl_drage.getLocationOnScreen(locations);
                    Lg.i("ACTION_POINTER_DOWN" + (downPoint.x - iImgWidth - iStrartPt.x) + "Y" + (downPoint.y - iImgHeight - iStrartPt.y) + "publish_works_rl_drage" + locations[0] + "Y" + locations[1]);
                }
                break;
            //U P(多点)
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // A drop is handled only when a drag is running; a plain release just falls
                // through to the reset below.
                if (bMoveImg) {
                    Point upPoint = new Point();
                    upPoint.set((int) event.getRawX(), (int) event.getRawY());
                    int[] location = {0, 0};
                    // Finds the visible slot that contains the release point.
                    for (int i = 0; i < imgItemMsg.size(); i++) {
                        if (imgItemMsg.get(i).publish_works_lay_item_fa.getVisibility() == View.VISIBLE) {
                            imgItemMsg.get(i).publish_works_lay_item_fa.getLocationOnScreen(location);
                            // The drop test uses the slot's exact bounds, without drageImg's 10 px
                            // margin, so a release near a slot edge can land there even though the
                            // slot was not highlighted.
                            if ((location[0] <= upPoint.x && location[0] + imgItemMsg.get(i).publish_works_lay_item_fa.getWidth() >= upPoint.x)
                                    && (location[1] <= upPoint.y && location[1] + imgItemMsg.get(i).publish_works_lay_item_fa.getHeight() >= upPoint.y)) {
                                // Dropping onto the same slot does nothing. Otherwise the
                                // photos trade places with their bitmap, img, imagePath and
                                // angleType.
                                if (iMoveItem != imgItemMsg.get(i).item) {
                                    Bitmap temp = imgItemMsg.get(iMoveItem).bitmap;
                                    imgItemMsg.get(iMoveItem).bitmap = imgItemMsg.get(i).bitmap;
                                    imgItemMsg.get(i).bitmap = temp;
                                    String tempImg = imgItemMsg.get(iMoveItem).img;
                                    imgItemMsg.get(iMoveItem).img = imgItemMsg.get(i).img;
                                    imgItemMsg.get(i).img = tempImg;
                                    String tempPath = imgItemMsg.get(iMoveItem).imagePath;
                                    imgItemMsg.get(iMoveItem).imagePath = imgItemMsg.get(i).imagePath;
                                    imgItemMsg.get(i).imagePath = tempPath;
                                    int tempType = imgItemMsg.get(iMoveItem).angleType;
                                    imgItemMsg.get(iMoveItem).angleType = imgItemMsg.get(i).angleType;
                                    imgItemMsg.get(i).angleType = tempType;
                                    // If the target slot was empty, the source slot is now empty.
                                    // The photos behind it are then shifted down so the filled
                                    // slots stay contiguous from slot 0.
                                    if (CheckUtil.isEmpty(imgItemMsg.get(iMoveItem).bitmap)) {
                                        //进行位移
                                        removeNullImg(iMoveItem);
                                    }
                                    // Stops scanning once a swap has been made; dropping on the
                                    // dragged slot itself does not stop the loop.
                                    break;
                                }
                            }
                        }
                    }
                }
                //恢复原样
                reDrawAllImg();
                // Runs on every release, dragged or not: the scroll view loses this listener, gets
                // its default over-scroll mode back, the floating image is hidden and the flag is
                // cleared.
                publish_works_scrollview.setOnTouchListener(null);
                publish_works_scrollview.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                publish_works_img_drage.setVisibility(View.INVISIBLE);
                bMoveImg = false;
                break;
            //M
            case MotionEvent.ACTION_MOVE:
                // Each move updates movePoint. During a drag the frame follows it; otherwise a
                // tagged view starts a drag once checkPoint passes, so a drag can begin without a
                // long press.
                movePoint.set((int) event.getRawX(), (int) event.getRawY());
                if (bMoveImg) {
                    // Returns true, consuming the move.
                    return imgMoveTo(v, movePoint);
                } else {
                    boolean checkP = checkPoint();
                    if (!bMoveImg && checkP && bTag) {
                        return imgStartToMove(v, movePoint);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cleanup on cancel runs only for untagged views such as the scroll view; a cancel
                // delivered to a slot view leaves the drag state as it is.
                if (!bTag) {
                    //恢复原样
                    reDrawAllImg();
                    publish_works_scrollview.setOnTouchListener(null);
                    publish_works_scrollview.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                    publish_works_img_drage.setVisibility(View.INVISIBLE);
                    bMoveImg = false;
                }
                break;
            default:
                // Other actions are consumed only while a drag is running.
                return bMoveImg;
        }
        // Untagged views (the scroll view) have their events consumed. Slot views return false, so
        // their own touch handling, including long-click detection, still runs.
        return !bTag;
    }

    /**
     * 删除为空的图片位置
     * @param tag 当前的位置
     */
    private static void removeNullImg(int tag) {
        // The removed bitmap is freed, the photos after tag move down one slot, and the last slot
        // is then cleared. With 6 slots and tag 2, slots 3..5 move to 2..4 and slot 5 is emptied.
        // With tag 5 the loop does not run, and only slot 5 is cleared.
        if (!CheckUtil.isEmpty(imgItemMsg.get(tag).bitmap)) {
            // Frees the bitmap's pixel memory before the shift below overwrites the reference. A
            // swap onto an empty slot reaches here with a null bitmap and skips this.
            imgItemMsg.get(tag).bitmap.recycle();
        }
        // i is declared outside the loop because its final value, the list size, is used after it.
        int i = tag + 1;
        for (i = tag + 1; i < imgItemMsg.size(); i++) {
            imgItemMsg.get(i - 1).bitmap = imgItemMsg.get(i).bitmap;
            imgItemMsg.get(i - 1).img = imgItemMsg.get(i).img;
            imgItemMsg.get(i - 1).imagePath = imgItemMsg.get(i).imagePath;
            imgItemMsg.get(i - 1).angleType = imgItemMsg.get(i).angleType;
        }
        // After the loop, i - 1 is the last index, so the last slot is emptied; its angleType
        // keeps whatever value it had.
        imgItemMsg.get(i - 1).bitmap = null;
        imgItemMsg.get(i - 1).imagePath = "";
        imgItemMsg.get(i - 1).img = "";
    }

    /**
     * 重新绘制所有的ImgLayout
     */
    private void reDrawAllImg() {
        // Slots are redrawn in index order because each slot's reDrawImg sets the visibility of
        // the next slot. Later slots therefore settle after the earlier ones have revealed or
        // hidden them.
        for (int i = 0; i < imgItemMsg.size(); i++) {
            imgItemMsg.get(i).reDrawImg();
            // Also clears any drop highlight left from a drag.
            imgItemMsg.get(i).publish_works_relat_item_bg.setBackgroundResource(R.drawable.common_button_dash_bg_null);
        }
    }

    /**
     * 初始化图片布局
     */
    private void initImgLayout() {
        // Looks up the two rows, the floating image and its container; the six slots are built
        // below.
        publish_works_img_line1 = (LinearLayout) findViewById(R.id.publish_works_img_line1);
        publish_works_img_line2 = (LinearLayout) findViewById(R.id.publish_works_img_line2);
        publish_works_img_drage = (ImageView) findViewById(R.id.publish_works_img_drage);
        publish_works_rl_drage = (AbsoluteLayout) findViewById(R.id.publish_works_rl_drage);//拖动
        // Overwrites the dp values with px, so this conversion assumes initImgLayout runs once per
        // activity instance.
        iImgWidth = DensityUtil.dip2px(this, iImgWidth);
        iImgHeight = DensityUtil.dip2px(this, iImgHeight);
        /*
         * 6张图片
		 * */
        imgItemMsg.clear();
        // The list is static, so it is cleared first to drop slots bound to a previous instance's
        // views. Each slot's item index equals its list position, which the drop and shift code
        // rely on.
        imgItemMsg.add(new ImgLayoutItemMsg((RelativeLayout) findViewById(R.id.publish_works_lay_item1), 0));
        imgItemMsg.add(new ImgLayoutItemMsg((RelativeLayout) findViewById(R.id.publish_works_lay_item2), 1));
        imgItemMsg.add(new ImgLayoutItemMsg((RelativeLayout) findViewById(R.id.publish_works_lay_item3), 2));
        imgItemMsg.add(new ImgLayoutItemMsg((RelativeLayout) findViewById(R.id.publish_works_lay_item4), 3));
        imgItemMsg.add(new ImgLayoutItemMsg((RelativeLayout) findViewById(R.id.publish_works_lay_item5), 4));
        imgItemMsg.add(new ImgLayoutItemMsg((RelativeLayout) findViewById(R.id.publish_works_lay_item6), 5));
        // With every bitmap null, each of slots 0 to 4 hides its next slot and slot 2 hides row
        // two, so only slot 0 and its add background remain visible.
        reDrawAllImg();
    }

    /**
     * 按所有项的高度设置列表高度
     */
    private void setPullLvHeight(ListView pull) {
        // Measures every row with an unspecified size and sums the heights, so the list shows all
        // rows inside the scroll view. Rows come from publicWorksChooseItemAdapter whatever list
        // is passed in.
        int totalHeight = 0;
        int len = publicWorksChooseItemAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = publicWorksChooseItemAdapter.getView(i, null, pull);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = pull.getLayoutParams();
        // Adds one divider between each pair of rows. Three rows of 60 px with a 1 px divider give
        // 1 * 2 + 180 = 182 px, assuming getCount reports 3.
        params.height = pull.getDividerHeight() * (pull.getCount() - 1) + totalHeight;
        pull.setLayoutParams(params);
    }

    /**
     * One photo slot: its views plus the data that moves between slots on a drag or delete, namely
     * the bitmap, the upload id img, the local path and angleType.
     */
    public class ImgLayoutItemMsg implements Serializable
    {
        public Bitmap bitmap = null;
        public String img = "";
        public String imagePath = "";
        /**
         * Defaults to 4; it is replaced by the type that the crop result's WorkImg carries.
         */
        public int angleType = 4;
        public int orderNo = 0;
        /**
         * Fixed slot index; the swap and shift code move data between slots but never change item.
         */
        public int item = 0;
        public RelativeLayout publish_works_lay_item_fa = null;
        public LinearLayout publish_works_lay_item_bg = null;
        public RelativeLayout publish_works_relat_item_bg = null;
        public LinearLayout publish_works_lay_item_img_ly = null;
        public ImageView publish_works_lay_item_img = null;
        public ImageView publish_works_item_img_del = null;
        public TextView publish_works_main_item = null;

        public ImgLayoutItemMsg(RelativeLayout fa, int item)
        {
            this.item = item;
            bitmap = null;
            // img starts as null here, not "", until an upload or a restore fills it.
            img = null;
            publish_works_lay_item_fa = fa;
            publish_works_relat_item_bg = (RelativeLayout) fa.findViewById(R.id.publish_works_relat_item_bg);
            publish_works_lay_item_bg = (LinearLayout) fa.findViewById(R.id.publish_works_lay_item_bg);
            // The add background carries the slot index so that its click can set addImgItem.
            publish_works_lay_item_bg.setTag(new Integer(item));
            publish_works_lay_item_img_ly = (LinearLayout) fa.findViewById(R.id.publish_works_lay_item_img_ly);
            publish_works_lay_item_img = (ImageView) fa.findViewById(R.id.publish_works_lay_item_img);
            publish_works_item_img_del = (ImageView) fa.findViewById(R.id.publish_works_item_img_del);
            // This tag is what onTouch and onLongClick treat as the mark of a draggable view.
            publish_works_lay_item_img_ly.setTag(new Integer(item));
            publish_works_main_item = (TextView) fa.findViewById(R.id.publish_works_main_item);
            // The main-photo label appears only on slot 0, whose upload id publish sends as the
            // main image id.
            if (item != 0) {
                publish_works_main_item.setVisibility(View.GONE);
            }
            // The image layer receives both the touch and the long-click handlers of the activity.
            publish_works_lay_item_img_ly.setOnTouchListener(PublishWorksActivity.this);
            publish_works_lay_item_img_ly.setOnLongClickListener(PublishWorksActivity.this);
            // The delete button carries the slot index its click handler removes.
            publish_works_item_img_del.setTag(new Integer(item));
            publish_works_lay_item_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the tapped slot so that the crop result and the upload id land in
                    // it.
                    addImgItem = (Integer) v.getTag();
                    addUrl();
                }
            });
            publish_works_item_img_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Deleting frees this slot's bitmap and shifts later photos down, keeping
                    // filled slots contiguous from slot 0; then all slots redraw.
                    int tag = (Integer) v.getTag();
                    if (tag < imgItemMsg.size()) {
                        removeNullImg(tag);
                        reDrawAllImg();
                    }
                }
            });
        }

        /**
         * 设置图片并重新绘制
         */
        public void setImgBitmap(Bitmap bitmap)
        {
            // Stores the bitmap and redraws right away; a null bitmap, for example a failed
            // decode, shows the slot as empty.
            this.bitmap = bitmap;
            reDrawImg();
        }

        /**
         * 重新绘制图片布局
         */
        public void reDrawImg()
        {
            // A filled slot hides its add background, shows the image and the delete button, and
            // reveals the next slot.
            if (!CheckUtil.isEmpty(bitmap)) {
                publish_works_lay_item_img.setImageBitmap(bitmap);
                publish_works_lay_item_bg.setVisibility(View.GONE);
                publish_works_lay_item_img_ly.setVisibility(View.VISIBLE);
                publish_works_item_img_del.setVisibility(View.VISIBLE);
                // Slot 5 has no next slot, so only slots 0 to 4 touch item + 1. Filling slot 2
                // makes slot 3 visible and also shows row two.
                if (item <= 4) {
                    if (item + 1 == 3) {
                        publish_works_img_line2.setVisibility(View.VISIBLE);
                    }
                    imgItemMsg.get(item + 1).publish_works_lay_item_fa.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty slot hides its next slot only when that one has no bitmap. With slots 2
                // and 3 both empty, slot 3 becomes INVISIBLE and row two becomes GONE.
                if (item <= 4) {
                    if (CheckUtil.isEmpty(imgItemMsg.get(item + 1).bitmap)) {
                        imgItemMsg.get(item + 1).publish_works_lay_item_fa.setVisibility(View.INVISIBLE);
                        if (item == 2) {
                            publish_works_img_line2.setVisibility(View.GONE);
                        }
                    }
                }
                // The empty slot itself shows its add background and hides the image layer and
                // delete button.
                publish_works_lay_item_bg.setVisibility(View.VISIBLE);
                publish_works_lay_item_img_ly.setVisibility(View.GONE);
                publish_works_item_img_del.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取产品的周边信息
     */
    private static class ProductMaterial implements Serializable
    {
        /**
         * Field names follow the JSON the options request returns. code defaults to -1, so a
         * failed parse yields an instance that the caller does not treat as 200.
         */
        public int code = -1;
        public String msg;
        public List<PublishWorksTypeEntity> faceTypes = new ArrayList<PublishWorksTypeEntity>();
        public List<PublishWorksTypeEntity> sexTypeList = new ArrayList<PublishWorksTypeEntity>();
        public List<PublishWorksTypeEntity> hairLenTypes = new ArrayList<PublishWorksTypeEntity>();

        public static ProductMaterial getObjectData(String json)
        {
            // If parsing throws, the freshly built instance with empty lists is returned.
            Gson gson = new Gson();
            ProductMaterial tempProd = new ProductMaterial();
            try {
                tempProd = gson.fromJson(json, new TypeToken<ProductMaterial>() {
                }.getType());
            } catch (Exception e) {
                Lg.d("解析数据出错");
            }
            return tempProd;
        }

    }

    /**
     * Static, so the option lists and their chooseStatus flags are shared by the three adapter
     * callbacks and the publish button, and they outlive a single activity instance.
     */
    private static ProductMaterial productMaterial = new ProductMaterial();

    /**
     * 设置选择项
     *
     * @param iType   类型 0-2
     * @param iSelect 选择项值
     */
    private static void setChooseItem(int iType, int iSelect)
    {
        // Face types toggle the clicked entry, so several can be chosen.
        if (iType == 0) {
            for (int i = 0; i < productMaterial.faceTypes.size(); i++) {
                if (iSelect == i) {
                    productMaterial.faceTypes.get(i).chooseStatus = !productMaterial.faceTypes.get(i).chooseStatus;
                }
            }
        } else if (iType == 1) {
            // Sex and hair length are single-choice: every entry is cleared and then only the
            // clicked one is set. With two entries and iSelect 1 the flags become false, true; an
            // out-of-range iSelect leaves none chosen.
            for (int i = 0; i < productMaterial.sexTypeList.size(); i++) {
                productMaterial.sexTypeList.get(i).chooseStatus = false;
                if (iSelect == i) {
                    productMaterial.sexTypeList.get(i).chooseStatus = true;
                }
            }
        } else if (iType == 2) {
            for (int i = 0; i < productMaterial.hairLenTypes.size(); i++) {
                productMaterial.hairLenTypes.get(i).chooseStatus = false;
                if (iSelect == i) {
                    productMaterial.hairLenTypes.get(i).chooseStatus = true;
                }
            }
        }
    }

    @Override
    protected void initWidget() {
        // The slots are built first, since the option adapters and later state restoration use
        // imgItemMsg.
        initImgLayout();
        findViewById(R.id.publish_works_choose_lay).setOnClickListener(this);
        publish_works_scrollview = (ScrollView) findViewById(R.id.publish_works_scrollview);

        publish_works_name = (EditText) findViewById(R.id.publish_works_name);
        publish_works_desc = (EditText) findViewById(R.id.publish_works_desc);

        //List
        publish_works_choose_text = (TextView) findViewById(R.id.publish_works_choose_text);
        publish_works_choose_item_list = (XListView) findViewById(R.id.publish_works_choose_item_list);
        publish_works_choose_text_more = (TextView) findViewById(R.id.publish_works_choose_text_more);
        //选择适合脸型
        publish_works_face_type_list = (XListView) findViewById(R.id.publish_works_face_type_list);
        publish_works_sex_type_list = (XListView) findViewById(R.id.publish_works_sex_type_list);
        publish_works_length_of_list = (XListView) findViewById(R.id.publish_works_length_of_list);
        publish_works_face_type_list.showOrHideFooter(false);
        // Each option adapter's click callback updates the flags in productMaterial and then
        // refreshes the adapter.
        facePublicAdapter = new PublicWorksItemAdapter(this, 0, new PublicWorksItemAdapter.PublicWorksItemAdapterListener()
        {
            @Override
            public void onClickItem(int iSelect)
            {
                setChooseItem(0, iSelect);
                facePublicAdapter.notifyDataSetChanged();
            }
        });
        publish_works_face_type_list.setAdapter(facePublicAdapter);

        publish_works_sex_type_list.showOrHideFooter(false);
        sexPublicAdapter = new PublicWorksItemAdapter(this, 1, new PublicWorksItemAdapter.PublicWorksItemAdapterListener()
        {
            @Override
            public void onClickItem(int iSelect)
            {
                setChooseItem(1, iSelect);
                sexPublicAdapter.notifyDataSetChanged();
            }
        });
        // Sex options come from PublishWorksTypeEntity.getTestSex, not from the server;
        // getProductMaterial fills only face types and hair lengths.
        productMaterial.sexTypeList = PublishWorksTypeEntity.getTestSex();
        sexPublicAdapter.resetData(productMaterial.sexTypeList);
        publish_works_sex_type_list.setAdapter(sexPublicAdapter);

        publish_works_length_of_list.showOrHideFooter(false);
        lengthPublicAdapter = new PublicWorksItemAdapter(this, 2, new PublicWorksItemAdapter.PublicWorksItemAdapterListener()
        {
            @Override
            public void onClickItem(int iSelect)
            {
                setChooseItem(2, iSelect);
                lengthPublicAdapter.notifyDataSetChanged();
            }
        });
        publish_works_length_of_list.setAdapter(lengthPublicAdapter);

        publish_works_choose_item_list.showOrHideFooter(false);
        publicWorksChooseItemAdapter = new PublicWorksChooseItemAdapter(this);
        publicWorksChooseItemAdapter.resetData(chooseItemList);
        // The choose-item list starts out bound to the same list instance that setWorksItem fills
        // later.
        publish_works_choose_item_list.setAdapter(publicWorksChooseItemAdapter);
        // With the list still empty, this hides the list and the "more" text and sets the list
        // height.
        switchMoreProduct();

        // May be null when the screen is opened without an existing work; del() then returns
        // early.
        hWorksEntity = (ProductEntity) getIntent().getSerializableExtra(KEY_PASS_ID);
        // 编辑已有作品时显示删除
        View ll_publish_delete = findViewById(R.id.ll_publish_delete);
        // The delete row shows only when the caller passed true for KEY_DEL_SHOW.
        ll_publish_delete.setVisibility(getIntent().getBooleanExtra(KEY_DEL_SHOW, false) ? View.VISIBLE : View.GONE);
        ll_publish_delete.setOnClickListener(this);
    }

    @Override
    protected void setWidgetState() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.publish_works_page);
        // Options are fetched from the server only on a fresh start; on recreation they come back
        // from the Bundle in onRestoreInstanceState.
        if (CheckUtil.isEmpty(savedInstanceState)) {
            getProductMaterial();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (!CheckUtil.isEmpty(savedInstanceState)) {
            // Restores the slot that a pending crop result should fill.
            addImgItem = savedInstanceState.getInt("addImgItem");
            if (!CheckUtil.isEmpty(savedInstanceState.getString("name"))) {
                publish_works_name.setText(savedInstanceState.getString("name"));
            }
            if (!CheckUtil.isEmpty(savedInstanceState.getString("info"))) {
                publish_works_desc.setText(savedInstanceState.getString("info"));
            }
            // Rebuilds chooseItemList and its list view from the restored project selection.
            if (!CheckUtil.isEmpty(savedInstanceState.getSerializable("WorksEntity"))) {
                worksEntity = (WorksEntity) savedInstanceState.getSerializable("WorksEntity");
                setWorksItem();
            }
            if (!CheckUtil.isEmpty(savedInstanceState.getSerializable("ProductMaterial"))) {
                // This replaces the static instance shared by the adapters' selection logic, so
                // all three lists are reset to the restored data.
                productMaterial = (ProductMaterial) savedInstanceState.getSerializable("ProductMaterial");
                facePublicAdapter.resetData(productMaterial.faceTypes);
                sexPublicAdapter.resetData(productMaterial.sexTypeList);
                lengthPublicAdapter.resetData(productMaterial.hairLenTypes);
            }
            // Only non-empty paths were saved, packed from index 0. Index i still maps to slot i
            // because filled slots are contiguous from slot 0. A file that no longer decodes gives
            // a null bitmap, and the slot is drawn empty.
            if (!CheckUtil.isEmpty(savedInstanceState.getStringArrayList("inmagepath"))) {
                ArrayList<String> pathList = savedInstanceState.getStringArrayList("inmagepath");
                for (int i = 0; i < pathList.size(); i++) {
                    imgItemMsg.get(i).imagePath = pathList.get(i);
                    imgItemMsg.get(i).setImgBitmap(BitmapFactory.decodeFile(imgItemMsg.get(i).imagePath));
                }
            }
            // Upload ids were saved packed from index 0 in the same way.
            if (!CheckUtil.isEmpty(savedInstanceState.getStringArrayList("imgid"))) {
                ArrayList<String> idList = savedInstanceState.getStringArrayList("imgid");
                for (int i = 0; i < idList.size(); i++) {
                    imgItemMsg.get(i).img = idList.get(i);
                }
            }
            // One type per slot was saved, so all six angleType values are restored.
            if (!CheckUtil.isEmpty(savedInstanceState.getIntegerArrayList("type"))) {
                ArrayList<Integer> typeList = savedInstanceState.getIntegerArrayList("type");
                for (int i = 0; i < typeList.size(); i++) {
                    imgItemMsg.get(i).angleType = typeList.get(i);
                    Log.i("sss", " type " + imgItemMsg.get(i).angleType);
                }
            }
        }

    }

    @Override
    protected void initHeader() {
        // Screen size is read once when the header is built.
        iscreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        iscreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitle(R.string.act_publish_title);
        // Checks run in a fixed order: description, face types, sex, hair length, a main photo id,
        // then service items. The first failed check shows a dialog and stops; an empty name is
        // filled in rather than rejected.
        showRightButton2("发布", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = publish_works_name.getText().toString().trim();
                String info = publish_works_desc.getText().toString().trim();
                if (CheckUtil.isEmpty(info)) {
                    DialogUtil.getInstance().showPushWorkDialog(PublishWorksActivity.this, new DialogInfoEntity("", "作品描述对您的顾客了解该作品非常重要，请填写作品描述", "", "我知道了"), null);
                } else {
                    if (CheckUtil.isEmpty(name)) {
                        // A blank name becomes the stored login name followed by a fixed suffix.
                        name = PreferencesUtil.getPreferences("key-login-name", "") + "的作品";
                    }
                    List<String> faceType = new ArrayList<String>();
                    int i = 0;
                    // Collects the ids of every chosen face type.
                    for (i = 0; i < productMaterial.faceTypes.size(); i++) {
                        if (productMaterial.faceTypes.get(i).chooseStatus == true) {
                            faceType.add(productMaterial.faceTypes.get(i).id);
                        }
                    }
                    if (faceType.isEmpty()) {
                        DialogUtil.getInstance().showPushWorkDialog(PublishWorksActivity.this, new DialogInfoEntity("", "适合脸型对您的顾客了解该作品非常重要，请选择适合脸型", "", "我知道了"), null);
                    } else {
                        int sex = -1;
                        // Takes the type of the chosen entry; setChooseItem keeps at most one
                        // chosen, and -1 means none.
                        for (i = 0; i < productMaterial.sexTypeList.size(); i++) {
                            if (productMaterial.sexTypeList.get(i).chooseStatus == true) {
                                sex = productMaterial.sexTypeList.get(i).type;
                            }
                        }
                        if (sex <= -1) {
                            DialogUtil.getInstance().showPushWorkDialog(PublishWorksActivity.this, new DialogInfoEntity("", "请选择适合该作品的性别", "", "我知道了"), null);
                        } else {
                            int hairLenType = -1;
                            // Same selection rule as sex, applied to hair length.
                            for (i = 0; i < productMaterial.hairLenTypes.size(); i++) {
                                if (productMaterial.hairLenTypes.get(i).chooseStatus == true) {
                                    hairLenType = productMaterial.hairLenTypes.get(i).type;
                                }
                            }
                            if (hairLenType <= -1) {
                                DialogUtil.getInstance().showPushWorkDialog(PublishWorksActivity.this, new DialogInfoEntity("", "请选择适合该作品的头发长度", "", "我知道了"), null);
                            } else {
                                // Slot 0 needs an upload id, not just a bitmap, so a photo whose
                                // upload has not yet returned an id blocks publishing.
                                if (CheckUtil.isEmpty(imgItemMsg.get(0).img)) {
                                    DialogUtil.getInstance().showPushWorkDialog(PublishWorksActivity.this, new DialogInfoEntity("", "请添加至少一张作品照片。", "", "我知道了"), null);
                                } else {
                                    // Slot 0's upload id is sent as the main image.
                                    String mainImgID = imgItemMsg.get(0).img;
                                    if (chooseItemList.isEmpty()) {
                                        // Confirming the dialog marks the service-item row with a
                                        // red background and red text; switchMoreProduct clears
                                        // that once items are chosen.
                                        DialogUtil.getInstance().showPushWorkDialog(PublishWorksActivity.this, new DialogInfoEntity("", "请选择至少一项该作品需要的美发项目", "", "我知道了"), new DialogUtil.CommonDialogListener() {

                                            @Override
                                            public void clickCancel() {

                                            }

                                            @Override
                                            public void clickConfirm() {
                                                findViewById(R.id.publish_works_choose_lay).setBackgroundResource(R.drawable.act_publishwork_redbg);
                                                publish_works_choose_text.setTextColor(Color.parseColor("#FF234F"));
                                            }
                                        });
                                    } else {
                                        // The whole slot list goes into the request, along with
                                        // the chosen options.
                                        SalonLoading.getInstance().postProduct(PublishWorksActivity.this,
                                                true, name, info, imgItemMsg, mainImgID, chooseItemList,
                                                faceType, sex, hairLenType, new SalonRequest.SalonRequestCallback() {
                                                    @Override
                                                    public void requestSuccess(Exception e, int code, String result, boolean isCache) {

                                                        switch (code) {
                                                            case 200:
                                                                if (!CheckUtil.isEmpty(result)) {
                                                                    ToastUtil.toast(result);
                                                                }
                                                                // Sets the static success flag on
                                                                // HMyWorkUnPublishedFragment before closing.
                                                                HMyWorkUnPublishedFragment.isSuccess = true;
                                                                finish();
                                                                break;
                                                            default:
                                                                ToastUtil.toast("服务器忙请稍候再试");
                                                                break;
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the shared click listener by view id; only the project row and the delete row
        // are registered with it in this class.
        int id = v.getId();
        switch (id) {
            case R.id.iv_publish_url:
                addUrl();
                break;
            case R.id.publish_works_choose_lay:
                toProject();
                break;
            case R.id.ll_publish_delete:
                del();
                break;
            default:
                break;
        }
    }

    /**
     * 切换项目
     */
    private void switchMoreProduct() {
        // With items chosen, the list and "more" text are shown and the row's background and text
        // colour are reset, undoing the red warning.
        if (!chooseItemList.isEmpty()) {
            publish_works_choose_item_list.setVisibility(View.VISIBLE);
            publish_works_choose_text_more.setVisibility(View.VISIBLE);
            findViewById(R.id.publish_works_choose_lay).setBackgroundResource(R.drawable.act_publishwork_w);
            publish_works_choose_text.setTextColor(getResources().getColor(R.color.main_color_font_color));
        } else {
            publish_works_choose_item_list.setVisibility(View.GONE);
            publish_works_choose_text_more.setVisibility(View.GONE);
        }
        // Height is recomputed in both branches so the list matches the current rows.
        setPullLvHeight(publish_works_choose_item_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the result code for the project screen's selection and is checked before
        // RESULT_OK.
        if (resultCode==10000){
            switch (requestCode) {
                case PageChooseActivity.REQUEST_PROJECT:
                    try{
                        // The fresh instance is replaced straight away by the returned extra; a
                        // missing extra or a bad cast is caught and printed.
                        worksEntity = new WorksEntity();
                        worksEntity = (WorksEntity) data.getSerializableExtra("data");
                        setWorksItem();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALBUM_PIC: // 相册 获取图片
                    // A timestamp name; a getTime value of 1000 gives "1000.jpg".
                    imageFileName = (new Date()).getTime() + ".jpg";
                    toCatPhoto(data.getData(), imageFileName, false, ImageCutActivity.IMACUTBACK, checkDataIsUri(data.getData()));
                    break;
                case ALBUM_MAX: // 相册 获取图片
                    imageFileName = (new Date()).getTime() + ".jpg";
                    toCatPhoto(data.getData(), imageFileName, false, ImageCutActivity.IMACUTBACK, checkDataIsUri(data.getData()));
                    break;
                case HEAD_CAMERA: // 拍照
                    try {
                        // The field can be empty after the process has been recreated, so the path
                        // saved by toCrameView is read from preferences.
                        if (CheckUtil.isEmpty(imageFileName)) {
                            imageFileName = PreferencesUtil.getPreferences("CameraImage", "");
                        }
                        Uri uriCat = Uri.fromFile(new File(imageFileName));
                        File file = new File(imageFileName);
                        // Camera shots pass only the file name and set the camera flag to true.
                        toCatPhoto(uriCat, file.getName(), true, ImageCutActivity.IMACUTBACK, checkDataIsUri(uriCat));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ImageCutActivity.IMACUTBACK:
                    // The crop screen returns a WorkImg. Its path is decoded into slot addImgItem,
                    // which must already be set by a tap or a restore, and then uploaded.
                    WorkImg workImg = (WorkImg) data.getSerializableExtra("data");
                    imgItemMsg.get(addImgItem).setImgBitmap(BitmapFactory.decodeFile(workImg.path));
                    imgItemMsg.get(addImgItem).imagePath = workImg.path;
                    imgItemMsg.get(addImgItem).angleType = workImg.type;
                    // The upload reply later stores the id into the same slot index.
                    requestUploadImage(workImg.path);
                    break;
            }
        }
    }

    /**
     * 把图片路径转换成媒体库Uri
     *
     * @param path
     * @return
     */
    private Uri pathToMediaUri(String path) {
        // Looks up the image by display name, the last path segment, so "/a/b/x.jpg" queries
        // "x.jpg". The first column of the first row is used as the id.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, null, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{path.substring(path.lastIndexOf("/") + 1)}, null);
        cursor.moveToFirst();
        return ContentUris.withAppendedId(uri, cursor.getLong(0));
    }

    /**
     * 删除作品
     */
    private void del() {
        // Without an entity or its id there is nothing to delete, so it returns silently.
        if (CheckUtil.isEmpty(hWorksEntity) || CheckUtil.isEmpty(hWorksEntity.id))
            return;
        SalonLoading.getInstance().delete_page_hp(this, true, hWorksEntity.id, new LibraryLoadingCallback() {
            @Override
            public void onCompleted(Exception e, int code, String result) {
                Lg.d("delete_page", result + "---->e:" + e + "--code:" + code);
                // Only code 200 shows the toast, sets the success flag and closes; other codes are
                // only logged.
                if (code == 200) {
                    ToastUtil.toast("删除作品成功！");
                    HMyWorkUnPublishedFragment.isSuccess = true;
                    finish();
                }
            }
        });
    }

    /**
     * 选择项目主体
     */
    private void toProject() {
        // The row's current text is passed as "data"; the result comes back through resultCode
        // 10000.
        Intent intent_project = new Intent(getApplicationContext(), PageChooseActivity.class);
        intent_project.putExtra("request_which", PageChooseActivity.REQUEST_PROJECT);
        intent_project.putExtra("data", publish_works_choose_text.getText().toString());
        startActivityForResult(intent_project, PageChooseActivity.REQUEST_PROJECT);
    }

    /**
     * 选择拍照或相册添加图片
     */
    private void addUrl() {
        // A two-option dialog; only the camera and album callbacks do anything.
        DialogHeaderEntity entity = new DialogHeaderEntity("相机", "相册");
        DialogUtil.getInstance().changeHeaderDialog(this, entity, new DialogUtil.CallDialogListener() {
            @Override
            public void clickConfirm() {

            }

            @Override
            public void clickCancel() {

            }

            @Override
            public void clickCamera() {
                toCrameView(HEAD_CAMERA);
            }

            @Override
            public void clickAlbum() {
                getHeadFromAlbum();
            }
        });
    }

    /**
     * 获取相册图像
     */
    private void getHeadFromAlbum() {

        // Asks for any openable image through GET_CONTENT.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // On KitKat and later the intent is sent as is under ALBUM_MAX; older versions get a
        // chooser under ALBUM_PIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intent, ALBUM_MAX);
        } else {
            Intent wrapperIntent = Intent.createChooser(intent, null);
            startActivityForResult(wrapperIntent, ALBUM_PIC);
        }
    }

    /**
     * 获取摄像机界面
     */
    private void toCrameView(int requestCode) {
        // Camera capture needs mounted external storage; otherwise a toast is shown and nothing
        // starts.
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            try {
                // The photo goes into a hidden ".salon" directory at the external storage root,
                // created if missing, under a timestamp name.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.salon");
                String pathname = (new Date()).getTime() + ".jpg";
                imageFileName = dir + "/" + pathname;
                // The full path is also written to preferences so that onActivityResult can still
                // find it after process death.
                PreferencesUtil.putPreferences("CameraImage", imageFileName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, pathname);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri u = Uri.fromFile(file);
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera write the full image to the chosen file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                ToastUtil.toast("没有找到储存目录..");
            }
        } else {
            ToastUtil.toast("没有储存卡..");
        }
    }

    /**
     * 图像裁剪界面
     */
    private void toCatPhoto(Uri uri, String imageFileName, boolean isFromCamera, int back, int urlType) {
        // The extra keys are the ones ImageCutActivity reads; its result arrives under the request
        // code passed as back.
        Intent intent = new Intent(this, ImageCutActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("imgname", imageFileName);
        intent.putExtra("isuri", urlType);
        intent.putExtra("isfromcarema", isFromCamera);
        startActivityForResult(intent, back);
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void requestUploadImage(String path) {
        // The progress bar is shown before the path check, so an empty path closes it again right
        // away.
        startProgressBar(R.string.updata_img_ing, true, false, null);
        if (CheckUtil.isEmpty(path)) {
            ToastUtil.toast("未找到该图片");
            closeProgressBar();
        } else {
            // Uploads the file to the server's upload endpoint; progress callbacks are ignored.
            FileUpLoad.getInstance().upLoadImage(this, SalonLoading.SERVER_URL + "/api/pub/up", path, "bin", new FileCallback() {
                @Override
                public void onError(Exception e) {
                    closeProgressBar();
                }

                @Override
                public void onSuccess(int code, String result) {
                    if (code == 200) {
                        if (!CheckUtil.isEmpty(result)) {
                            // The reply is expected to be a JSON object with an "id" member. The
                            // id goes into whatever slot addImgItem names when the reply arrives.
                            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                            icon = jsonObject.get("id").getAsString();
                            if (!CheckUtil.isEmpty(icon)) {
                                imgItemMsg.get(addImgItem).img = icon;
                            }
                        }
                    }
                    // The progress bar closes on every success callback whatever the code, and
                    // also in onError.
                    closeProgressBar();
                    Lg.d("upload_cus_my_page:", result + "--->i:" + code);
                }

                @Override
                public void onProgress(long max, long uploaded) {

                }
            });
        }
    }

    private void setWorksItem()
    {
        // Flattens the selected sub-items of every item entity into chooseItemList. Entities [a
        // selected, b] and [c selected] give [a, c]. An empty entity list leaves the current
        // choices untouched.
        if (!worksEntity.itemEntityList.isEmpty()) {
            chooseItemList.clear();

            for (int i = 0; i < worksEntity.itemEntityList.size(); i++) {
                if (!worksEntity.itemEntityList.get(i).subItems.isEmpty()) {
                    for (int j = 0; j < worksEntity.itemEntityList.get(i).subItems.size(); j++) {
                        if (worksEntity.itemEntityList.get(i).subItems.get(j).isSelected)
                            chooseItemList.add(worksEntity.itemEntityList.get(i).subItems.get(j));

                    }
                }
            }
            // Rebinds the adapter and resizes the list to the new choices.
            publicWorksChooseItemAdapter.resetData(chooseItemList);
            switchMoreProduct();

        }
    }

    /**
     * @param uri
     * @return bitmap
     */
    private Bitmap UriToBitmap(Uri uri) {
        // Returns null when the content resolver cannot decode the uri.
        Bitmap bitmap = null;
        try {
            //获取Bitmap信息
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取基本数据
     */
    private void getProductMaterial() {
        // Fills face types and hair lengths from the server; the sex list set in initWidget is
        // left as is.
        SalonLoading.getInstance().getProductMaterial(this, true, new SalonRequest.SalonRequestCallback() {

            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                switch (code) {
                    case 200:
                        if (!CheckUtil.isEmpty(result)) {
                            ProductMaterial tempMaterial = ProductMaterial.getObjectData(result);
                            if (tempMaterial.code == 200) {
                                // The static lists are cleared and refilled in place, then the
                                // adapters are reset to them.
                                productMaterial.faceTypes.clear();
                                int i = 0;
                                for (i = 0; i < tempMaterial.faceTypes.size(); i++) {
                                    // The first five face types get icons by position; any further
                                    // type reuses the index 0 pair. With seven types, entries 5
                                    // and 6 both use index 0.
                                    if (i <= 4) {
                                        tempMaterial.faceTypes.get(i).imgId = hairFaceTypeno[i];
                                        tempMaterial.faceTypes.get(i).imgIdChoose = hairFaceTypese[i];
                                    } else {
                                        tempMaterial.faceTypes.get(i).imgId = hairFaceTypeno[0];
                                        tempMaterial.faceTypes.get(i).imgIdChoose = hairFaceTypese[0];
                                    }
                                    productMaterial.faceTypes.add(tempMaterial.faceTypes.get(i));
                                }
                                productMaterial.hairLenTypes.clear();
                                for (i = 0; i < tempMaterial.hairLenTypes.size(); i++) {
                                    productMaterial.hairLenTypes.add(tempMaterial.hairLenTypes.get(i));
                                }
                                facePublicAdapter.resetData(productMaterial.faceTypes);
                                lengthPublicAdapter.resetData(productMaterial.hairLenTypes);
                            } else {
                                // A parsed reply with a code other than 200 shows its message.
                                ToastUtil.toast(tempMaterial.msg);
                            }
                        }
                        break;
                    default:
                        ToastUtil.toast("服务器忙稍候重试");
                        break;
                }
            }
        });
    }

    /**
     * 检测返回的Uri类型
     *
     * @param uri
     * @return -1:空 0:包含com.android.providers 1:包含content 2:其他
     */
    private int checkDataIsUri(Uri uri) {
        // The checks run in order, so a uri containing both "com.android.providers" and "content"
        // returns 0, not 1.
        if (CheckUtil.isEmpty(uri)) {
            return -1;
        } else if (uri.toString().contains("com.android.providers")) {
            return 0;
        } else if (uri.toString().contains("content")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Name and description are saved trimmed.
        String name = publish_works_name.getText().toString().trim();
        String info = publish_works_desc.getText().toString().trim();
        ArrayList<String> pathList = new ArrayList<String>();
        ArrayList<Integer> typeList = new ArrayList<Integer>();
        ArrayList<String> idList = new ArrayList<String>();
        // Paths and upload ids are saved packed, skipping empty slots, while angleType is saved
        // for every slot. Bitmaps are not saved and are decoded again from the paths on restore.
        for (int i = 0; i < imgItemMsg.size(); i++) {
            if (!CheckUtil.isEmpty(imgItemMsg.get(i).imagePath)) {
                pathList.add(imgItemMsg.get(i).imagePath);
            }
            typeList.add(imgItemMsg.get(i).angleType);
            if (!CheckUtil.isEmpty(imgItemMsg.get(i).img)) {
                idList.add(imgItemMsg.get(i).img);
            }

        }
        outState.putString("name", name);
        outState.putString("info", info);
        outState.putInt("addImgItem", addImgItem);
        outState.putSerializable("WorksEntity", worksEntity);
        // The option lists are saved with their chooseStatus flags, so the selections survive
        // recreation.
        outState.putSerializable("ProductMaterial", productMaterial);
        outState.putStringArrayList("inmagepath", pathList);
        outState.putStringArrayList("imgid", idList);
        outState.putIntegerArrayList("type", typeList);

        // The super call comes after the custom keys are written, so they go into the same Bundle.
        super.onSaveInstanceState(outState);
    }
}
