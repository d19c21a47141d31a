/*
 * Shows an image given by a Uri in the intent extras and lets the user cut a rectangle from it
 * with ImageCutView. The image is decoded at a reduced sample size to fit the screen. The cut
 * view's bounds are set from the image view after layout. "完成" copies the selected area out of the
 * image view's drawing cache and writes it as JPEG under Salon.FILE_SAVE using the passed file
 * name, then returns a result and finishes. In icon mode the angle bar is hidden, a 600px and a
 * 120px copy are saved, and only the name is returned. Otherwise one of four angle buttons must be
 * checked, and a WorkImg with path, angle label and number is returned.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.util.PictureUtil;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.WorkImg;
import com.fenrenix.salon.app.hairdresser.ui.widget.ImageCutView;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageCutActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

	/** 传入uri */
	public static final String IMGURI = "uri";
	/** 传入uri所属类型 */
	public static final String ISURI = "isuri";
	/** 传入文件名 */
	public static final String IMGNAME = "imgname";
	/** 传入是不是来自相机 */
	public static final String ISFROMCAREMA = "isfromcarema";
	/** 是否来自头像裁切 */
	public static final String ISHAIRDRESSERICON = "ishairdressericon";
	/** 返回*/
	public static final int IMACUTBACK = 1234;
	
	private ImageView imageView;
	private ImageCutView cutView;
	/** 裁切前的图片*/
	private Bitmap beforeBitmap;
	/** 裁切后的图片*/
	private Bitmap afterBitmap;
	/** 裁切去的图片路径 */
	private String path;
	/** 需要修改的矩形边界位置 */
	private float start_x, start_y, stop_x, stop_y;
	/**
	 * 当前选择类型，1正面，2侧面，3背面，4其他角度 <br>
	 * type数组是radiobutton的提示信息
	 * */
	private int checkedNum;
	/** 传入uri的类型 */
	private int urlType;
	
	private Uri uri;
	
	private String imageName;
	/**  控制控件的方框 */
	private RadioButton radioButton1, radioButton2, radioButton3, radioButton4;
	/** 区分是从相机过来的图片还是从本地读取过来的图片 */
	private boolean isFromCamera;
	/** 图片是否来自理发师头像选取点击事件 */
	private boolean isHairdresserIcon;
	private int scale;
	private View act_img_crop_bottom_lay;
	/**
	 * Angle labels indexed by checkedNum - 1; checkedNum is 1 to 4 once a button is checked and 0
	 * before, so checkedNum 2 yields the second label.
	 */
	private String[] type = new String[] {"正面", "侧面", "背面", "其他角度" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_cut);
	}

	@Override
	protected void initHeader() {
		showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		showRightButton2("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//确认修改后的图片
				if(isHairdresserIcon) {
					// Icon mode needs no angle; the result extra "data" holds only the file name.
					if(cutImage()) {
						Intent i = new Intent();
						i.putExtra("data", imageName);
						// 拍照返回
						setResult(RESULT_OK, i);
						finish();
					}				
				}else {
					if(!radioButton1.isChecked() && !radioButton2.isChecked()
							&& !radioButton3.isChecked() && !radioButton4.isChecked())
					{
						Toast.makeText(ImageCutActivity.this, "亲，请选择照片的角度哦", Toast.LENGTH_SHORT).show();
					} 
					else
					{
						
						if(cutImage()) {
							Intent i = new Intent();
							// The result carries the full saved path, the label for the checked
							// angle and its number 1 to 4.
							i.putExtra("data", new WorkImg(Salon.FILE_SAVE + imageName, type[checkedNum - 1], checkedNum));
							// 拍照返回
							setResult(RESULT_OK, i);
							finish();
						}
					}
				}
			}
		});
	}

	@Override
	protected void initWidget() {
		// Must run before the checks below, because it sets isHairdresserIcon and beforeBitmap.
		initData();
		imageView = (ImageView) findViewById(R.id.act_imgcut_imageview);
		cutView = (ImageCutView) findViewById(R.id.act_imgcut_imagecutview);
		act_img_crop_bottom_lay = findViewById(R.id.act_img_crop_bottom_lay);
		radioButton1 = (RadioButton) findViewById(R.id.act_imgcut_radiobutton1);
		radioButton2 = (RadioButton) findViewById(R.id.act_imgcut_radiobutton2);
		radioButton3 = (RadioButton) findViewById(R.id.act_imgcut_radiobutton3);
		radioButton4 = (RadioButton) findViewById(R.id.act_imgcut_radiobutton4);
		
		radioButton1.setOnCheckedChangeListener(this);
		radioButton2.setOnCheckedChangeListener(this);
		radioButton3.setOnCheckedChangeListener(this);
		radioButton4.setOnCheckedChangeListener(this);
		
		//当布局完成时回调以下对象
		ViewTreeObserver vto = imageView.getViewTreeObserver();
		// The listener is never removed, so each layout pass hands the image view's current bounds
		// to cutView again.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				cutView.initCutView(imageView.getLeft(), imageView.getTop(), imageView.getWidth(), imageView.getHeight());
			}
		});
		
		// Icon mode hides the angle bar, so the angle check in the header button is skipped there.
		if (isHairdresserIcon)
		{
			act_img_crop_bottom_lay.setVisibility(View.GONE);
		}
		
		//图片解析失败时提示
		if (!CheckUtil.isEmpty(beforeBitmap)) 
		{
			imageView.setImageBitmap(beforeBitmap);
		}else {
			Toast.makeText(this, "图片解析失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void setWidgetState() {}

	/** 解析从父 Activity传过来的 Url */
	private void initData() {
		Intent i = getIntent();
		// Missing extras fall back to defaults: urlType -1, which getImgPath treats like any other
		// unknown type.
		if(!CheckUtil.isEmpty(i))
		{
			uri = i.getParcelableExtra(IMGURI);
			imageName = i.getStringExtra(IMGNAME);
			urlType = i.getIntExtra(ISURI, -1);
			isFromCamera = i.getBooleanExtra(ISFROMCAREMA, false);
			isHairdresserIcon = i.getBooleanExtra(ISHAIRDRESSERICON, false);
		}
		
		//有传过来的 uri时才解析图片
		if(!CheckUtil.isEmpty(uri))
		{	
			// The file path must be resolved first, because checkAndChangeImgSize decodes from it.
			getImgPath(); //  获取图片的路径
			checkAndChangeImgSize();
		}
	}

	/**  获取图片路径 */
	private void getImgPath() {
		//直接获取到文件路径（拍照）
		if(urlType == 0)
		{
			// urlType 0 resolves through PictureUtil, 1 through the MediaStore DATA column, and
			// any other value, -1 included, uses the Uri's own path.
			path = PictureUtil.getPath(getApplicationContext(), uri);
		}
		//从系统进册选取的
		else if(urlType == 1)
		{
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri,
					filePathColumn, null, null, null);
			// Reads the MediaStore DATA column from the first row as the file path; no cursor or no
			// row leaves path unset, so the image is reported as not decoded.
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					path = cursor.getString(columnIndex);
				}
				cursor.close();
			}
		}else{
			//朋友分享获取到的URI
			path = uri.getPath();
		}
		if(isFromCamera)
		{
		}
	}

	/**  获取屏幕尺寸，计算图片比例 */
	private void checkAndChangeImgSize()
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;//获取图片大小
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
		// bitmap.
		beforeBitmap = BitmapFactory.decodeFile(path, opt);
		//获取到原图的大小
		int picWidth = opt.outWidth;
		int picHeight = opt.outHeight;
		//获取屏幕尺寸
		@SuppressWarnings("deprecation")
		WindowManager windowManager = getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = windowManager.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth();
		@SuppressWarnings("deprecation")
		int screenHeight = display.getHeight();
		//图片默认压缩比为1
		opt.inSampleSize = 1;
		//直接根据比例生成按比例压缩图片
		if(isHairdresserIcon)
		{
			// RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, halving memory for the
			// icon image.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
		}else {
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		
		// The sample size comes from the width for landscape images and the height otherwise, by
		// integer division. Example: 3000x2000 on a screen 1080 wide gives 3000 / 1080 = 2, about
		// 1500x1000. A 2000-wide picture gives 1, so no reduction.
		if(picWidth > picHeight)
		{
			if(picWidth > screenWidth)
			{
				opt.inSampleSize = picWidth / screenWidth;
			}
		}else 
		{
			if(picHeight > screenHeight)
			{
				opt.inSampleSize = picHeight / screenHeight;
			}
		}
		opt.inJustDecodeBounds = false;
		// A failed decode leaves beforeBitmap null, which initWidget reports with the "图片解析失败"
		// toast.
		beforeBitmap = BitmapFactory.decodeFile(path, opt);
	}

	
	/** 将控件内的图片进行裁切，并存至内存卡中 */
	private boolean cutImage() {
		// A rectangle reaching outside the image view's bounds is refused with a toast, and false
		// keeps the activity open.
		start_x = cutView.getStart_x();
		stop_x = cutView.getStop_x();
		start_y = cutView.getStart_y();
		stop_y = cutView.getStop_y();
		//提示选择复合要求的矩形
		if(start_x < imageView.getLeft() || stop_x > imageView.getRight()
				|| stop_y > imageView.getBottom() || start_y < imageView.getTop())
		{
			Toast.makeText(this, "请选择正确的截图范围", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Converts to offsets inside the image view, whose drawing cache starts at its top-left.
		// Example: view left 20 and start_x 70 give left 50. Math.abs keeps width and height
		// positive.
		int left = (int)(start_x - imageView.getLeft());
		int top = (int) (start_y - imageView.getTop());
		int width = (int) Math.abs(start_x - stop_x);
		int height = (int) Math.abs(start_y - stop_y);
		// A width or height under one pixel would make createBitmap fail, so it is rejected here.
		if(width == 0 || height == 0)
		{
			Toast.makeText(this, "请选择正确的截图范围", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The cache holds the view as drawn on screen, so the cut is in displayed pixels, not in
		// the file's original pixels.
		imageView.setDrawingCacheEnabled(true);
		Bitmap drawingCache = imageView.getDrawingCache();
		// Without a drawing cache there is nothing to cut, so nothing is saved or returned.
		if(CheckUtil.isEmpty(drawingCache))
		{
			Toast.makeText(this, "图片解析失败", Toast.LENGTH_SHORT).show();
			return false;
		}
		afterBitmap = Bitmap.createBitmap(drawingCache, left, top, width, height);
		
		if(isHairdresserIcon)
		{
			//按较长的一边缩放
			float smallByWidth = 120 / (float)width;
			float smallByHeight = 120 / (float)height;
			float bigByWidth = 600 / (float)width;
			float bigByHeight = 600 / (float)height;
			Bitmap smallBitmap = scaleBitmap(width > height ? smallByWidth : smallByHeight, afterBitmap);
			Bitmap bigBitmap = scaleBitmap(width > height ? bigByWidth : bigByHeight, afterBitmap);
			// The small copy goes to "s" + imageName at quality 50 and the big one to imageName at
			// quality 99. Each is recycled right after writing.
			storeSmallImg(smallBitmap);
			smallBitmap.recycle();
			
			storeInSD(bigBitmap);
			bigBitmap.recycle();
		}else {
			storeInSD(afterBitmap);
			afterBitmap.recycle(); 
		}	
		// Both callers finish the activity after a true return, so the source bitmap is released
		// here.
		if(!CheckUtil.isEmpty(beforeBitmap))
		{
			if(!beforeBitmap.isRecycled())
				beforeBitmap.recycle();
		}
		imageView.setDrawingCacheEnabled(false);
		return true;
	}
	
	/** 图片的缩放方法 */  
    private Bitmap scaleBitmap(float scale, Bitmap bitmap) {  
       
    	// The same factor on both axes keeps the aspect ratio, and filtering is on for smoother
    	// scaling.
    	Matrix matrix = new Matrix();
    	matrix.postScale(scale, scale);  
    	 
    	return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),  
                matrix, true);  
    }  

	/** 将传过来的图片，进行存储至内存卡 */
	private void storeInSD(Bitmap bitmap) {
		// mkdir creates only the last directory level. Write errors are printed and the method
		// returns normally, so cutImage still reports success.
		File file = new File(Salon.FILE_SAVE);
		if (!file.exists())
			file.mkdir();
		File imageFile = new File(file, imageName);
		try {
			imageFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 99, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** 将传过来的图片，进行存储至内存卡 */
	private void storeSmallImg(Bitmap bitmap) {
		// Same as storeInSD, but writes to "s" + imageName at JPEG quality 50.
		File file = new File(Salon.FILE_SAVE);
		if (!file.exists())
			file.mkdir();
		File imageFile = new File(file, "s" + imageName);
		try {
			imageFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用于从相机过来的图片进行处理
	 * 
	 * @param bitmap
	 * @return
	 */
	private String storePhotoFromCarema(Bitmap bitmap) {
		// The file is named by the current time in milliseconds, and the returned path joins
		// Salon.FILE_SAVE and that name.
		File file = new File(Salon.FILE_SAVE);
		if (!file.exists())
			file.mkdir();
		String name = "" + new Date().getTime();
		File imageFile = new File(file, name);
		try {
			imageFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 99, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Salon.FILE_SAVE + name;
	}
	
	/**
	 *  验证四个单选框是否是被选中的
	 * @return true 有选中  false 不存在选中
	 */
	private boolean isRadioButtonChecked()
	{
		return (radioButton1.isChecked() || radioButton2.isChecked()
				|| radioButton3.isChecked() || radioButton4.isChecked());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Clearing the other buttons fires this callback again with them unchecked; the isChecked
		// test makes those calls do nothing, so at most one angle stays checked.
		switch (buttonView.getId()) 
		{
		case R.id.act_imgcut_radiobutton1:
			if (radioButton1.isChecked()) {
				checkedNum = 1;
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				radioButton4.setChecked(false);
			}
			break;
		case R.id.act_imgcut_radiobutton2:
			if (radioButton2.isChecked()) {
				checkedNum = 2;
				radioButton1.setChecked(false);
				radioButton3.setChecked(false);
				radioButton4.setChecked(false);
			}
			break;
		case R.id.act_imgcut_radiobutton3:
			if (radioButton3.isChecked()) {
				checkedNum = 3;
				radioButton2.setChecked(false);
				radioButton1.setChecked(false);
				radioButton4.setChecked(false);
			}
			break;
		case R.id.act_imgcut_radiobutton4:
			if (radioButton4.isChecked()) {
				checkedNum = 4;
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				radioButton1.setChecked(false);
			}
			break;
		default:
			break;
		}
	}
}
