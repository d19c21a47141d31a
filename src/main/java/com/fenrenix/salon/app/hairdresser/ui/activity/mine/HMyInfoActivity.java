/*
 * Shows the signed-in hairdresser's profile and lets them edit text fields and replace the head
 * picture. getData fetches the profile through SalonLoading and fills the views from the parsed
 * HairdresserEntity. Each editable row opens HMyInfoEditActivity with the current text, and the
 * edited text comes back in onActivityResult. The head picture comes from the camera or a gallery
 * pick, goes through ImageCutActivity, and the resulting small and large files are uploaded. Each
 * upload's returned id is then saved as the "icon" or "bigIcon" profile field, and a successful
 * icon save reloads the profile.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.BespeakHairdresserEntity;
import com.fenrenix.salon.app.back_customer.util.DialogUtil;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.DialogEntity;
import com.fenrenix.salon.app.hairdresser.entity.HairdresserEntity;
import com.fenrenix.salon.app.lib.net.FileCallback;
import com.fenrenix.salon.app.lib.net.FileUpLoad;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.IntentUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.io.File;
import java.util.Date;

public class HMyInfoActivity extends BaseActivity implements View.OnClickListener {
	public static final String PS_INFO = "ps_info";
	public static final int PS_NICK = 5004;// 昵称
	public static final int PS_SIGN = 5005;// 签名
	/**
	 * Result code that onActivityResult treats as a finished text edit from HMyInfoEditActivity,
	 * kept apart from RESULT_OK, which the image flows use.
	 */
	public static final int RESULT_CODE = 10000;
	private LinearLayout act_hmyinfo_nick_ll, act_hmyinfo_workyear_ll, act_hmyinfo_introduce_ll,
			act_hmyinfo_goodat_ll, act_hmyinfo_honor_ll;
	private ImageView act_hmyinfo_head_iv;
	private TextView act_hmyinfo_nick_tv, act_hmyinfo_name_tv, act_hmyinfo_level_tv,
			act_hmyinfo_workyear_tv, act_hmyinfo_introduce_tv, act_hmyinfo_goodat_tv,
			act_hmyinfo_honor_tv, act_hmyinfo_address_tv, tv_modify_year;
	private RatingBar act_hmyinfo_level_rb;
	private View act_hmyinfo_sign_v;
	public String info_get = "";
	/**
	 * Holds the picked or captured image name between starting an activity and handling its
	 * result. For the camera it is a full path; for gallery picks it is a bare
	 * "<milliseconds>.jpg" name.
	 */
	private String imageFileName;
	// 相册获取图片的一些参数
	public static final int ALBUM_PIC = 5101;
	/** -----------上传头像有关------------ */
	public static final int ALBUM_MAX = 5102;
	public static final int HEAD_CAMERA = 5103;
	/** ---------------------- */
	public static final int ALBUM_BACK = 5104;

	/**
	 * Last profile parsed by getData; it stays set after a failed reload, so the view filling in
	 * the callback reuses it.
	 */
	HairdresserEntity hairdressEntity;

	public HMyInfoActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hmyinfo);
	}

	@Override
	protected void initHeader() {
		// The header's left button only closes this screen.
		showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initWidget() {
		act_hmyinfo_head_iv = (ImageView) findViewById(R.id.act_hmyinfo_head_iv);
		act_hmyinfo_name_tv = (TextView) findViewById(R.id.act_hmyinfo_name_tv);
		act_hmyinfo_sign_v = findViewById(R.id.act_hmyinfo_sign_v);
		act_hmyinfo_level_tv = (TextView) findViewById(R.id.act_hmyinfo_level_tv);
		act_hmyinfo_level_rb = (RatingBar) findViewById(R.id.act_hmyinfo_level_rb);
		act_hmyinfo_nick_ll = (LinearLayout) findViewById(R.id.act_hmyinfo_nick_ll);
		act_hmyinfo_nick_tv = (TextView) findViewById(R.id.act_hmyinfo_nick_tv);
		act_hmyinfo_address_tv = (TextView) findViewById(R.id.act_hmyinfo_address_tv);
		act_hmyinfo_workyear_ll = (LinearLayout) findViewById(R.id.act_hmyinfo_workyear_ll);
		act_hmyinfo_workyear_tv = (TextView) findViewById(R.id.act_hmyinfo_workyear_tv);
		act_hmyinfo_introduce_ll = (LinearLayout) findViewById(R.id.act_hmyinfo_introduce_ll);
		act_hmyinfo_introduce_tv = (TextView) findViewById(R.id.act_hmyinfo_introduce_tv);
		act_hmyinfo_goodat_ll = (LinearLayout) findViewById(R.id.act_hmyinfo_goodat_ll);
		act_hmyinfo_goodat_tv = (TextView) findViewById(R.id.act_hmyinfo_goodat_tv);
		act_hmyinfo_honor_ll = (LinearLayout) findViewById(R.id.act_hmyinfo_honor_ll);
		act_hmyinfo_honor_tv = (TextView) findViewById(R.id.act_hmyinfo_honor_tv);
		tv_modify_year = (TextView) findViewById(R.id.tv_modify_year);
		// The request starts only after every view field is bound, because its callback writes
		// straight into those fields.
		getData();
	}

	@Override
	protected void setWidgetState() {
		act_hmyinfo_head_iv.setOnClickListener(this);
		act_hmyinfo_nick_ll.setOnClickListener(this);
		act_hmyinfo_workyear_ll.setOnClickListener(this);
		act_hmyinfo_introduce_ll.setOnClickListener(this);
		act_hmyinfo_goodat_ll.setOnClickListener(this);
		act_hmyinfo_honor_ll.setOnClickListener(this);
	}

	private void getData() {

		// The callback may run for both cached and network results (see isCache). Each run with a
		// non-empty result and no exception replaces hairdressEntity and sets the title to the
		// name.
		SalonLoading.getInstance().hairdresser_me(this, new SalonRequest.SalonRequestCallback() {

			@Override
			public void requestSuccess(final Exception e, final int code, String result,
					boolean isCache) {
				Lg.d("hairdreesor_Me:", result + "---->" + "e:" + e);
				if (!CheckUtil.isEmpty(result) && CheckUtil.isEmpty(e)) {
					hairdressEntity = HairdresserEntity.getObjectData(result);
					if (!CheckUtil.isEmpty(hairdressEntity)
							&& !CheckUtil.isEmpty(hairdressEntity.getName())) {
						HMyInfoActivity.this.showTitle(hairdressEntity.getName());
					}
				}
		// 缓存和网络的资料到达时都填写下面各项
		if (!CheckUtil.isEmpty(hairdressEntity)) {
			if (CheckUtil.isEmpty(hairdressEntity.getNick())) {
				act_hmyinfo_nick_tv.setText(hairdressEntity.getNick());
			}
			// 头像
			if (!CheckUtil.isEmpty(hairdressEntity.getIcon())) {
				ImageLoading.getInstance().downLoadImage(act_hmyinfo_head_iv,
						SalonLoading.getImageUrl(hairdressEntity.getIcon(), 105, 105),
						R.drawable.hair_my_img_default, 105, true);
			}
			if (!CheckUtil.isEmpty(hairdressEntity.getName())) {
				act_hmyinfo_name_tv.setText(hairdressEntity.getName());
			}
			// The grade and level values are mapped through BespeakHairdresserEntity helpers to a
			// background resource and a display text.
			if (!CheckUtil.isEmpty(hairdressEntity.getGrade())) {
				act_hmyinfo_sign_v.setBackgroundResource(BespeakHairdresserEntity
						.getHairdresserGrade(hairdressEntity.getGrade()));
			}
			if (!CheckUtil.isEmpty(hairdressEntity.getLevel())) {
				act_hmyinfo_level_tv.setText(BespeakHairdresserEntity
						.getHairdresserLevel(hairdressEntity.getLevel()));
			}
			if (!CheckUtil.isEmpty(hairdressEntity.getServiceStar())) {
				// The service star value is the rating shown on the bar.
				act_hmyinfo_level_rb.setRating(hairdressEntity.getServiceStar());
			}
			if (!CheckUtil.isEmpty((hairdressEntity.getNick()))) {
				act_hmyinfo_nick_tv.setText(hairdressEntity.getNick());
			}
			if (!CheckUtil.isEmpty((hairdressEntity.getShop().location.address))) {
				act_hmyinfo_address_tv.setText(hairdressEntity.getShop().location.address);
			}
			// The "modify year" label is shown only while a work-years value exists and is hidden
			// otherwise.
			if (!CheckUtil.isEmpty((hairdressEntity.getWorkYears()))) {
				act_hmyinfo_workyear_tv.setText(hairdressEntity.getWorkYears() + "");
				tv_modify_year.setVisibility(View.VISIBLE);
			} else
				tv_modify_year.setVisibility(View.GONE);
			if (!CheckUtil.isEmpty((hairdressEntity.getIntro()))) {
				act_hmyinfo_introduce_tv.setText(hairdressEntity.getIntro());
			}
			if (!CheckUtil.isEmpty((hairdressEntity.getFeature()))) {
				act_hmyinfo_goodat_tv.setText(hairdressEntity.getFeature());
			}
			if (!CheckUtil.isEmpty((hairdressEntity.getAwards()))) {
				act_hmyinfo_honor_tv.setText(hairdressEntity.getAwards());
			}
		}
			}
		});
	}

	/**
	 * Each editable row and the head image dispatch here by view id; any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_hmyinfo_head_iv:
			// 修改头像
			changeHead();
			break;
		case R.id.act_hmyinfo_nick_ll:
			// 修改昵称
			changeNick();
			break;
		case R.id.act_hmyinfo_workyear_ll:
			// 工作年限
			toWorkyear();
			break;
		case R.id.act_hmyinfo_introduce_ll:
			// 简介
			toIntroduce();
			break;
		case R.id.act_hmyinfo_goodat_ll:
			// 擅长
			toGoodat();
			break;
		case R.id.act_hmyinfo_honor_ll:
			// 荣誉
			toHonor();
			break;
		}
	}

	/**
	 * Every edit launcher passes the row's current text as "data" and the same request code both
	 * as the "request_which" extra and as the activity request code. The result handler switches
	 * on that code to pick which row to update.
	 */
	private void changeNick() {
		Intent intent = new Intent();
		intent.setClass(this, HMyInfoEditActivity.class);
		intent.putExtra("data", act_hmyinfo_nick_tv.getText().toString());
		intent.putExtra("request_which", HMyInfoEditActivity.REQUEST_NICK);
		startActivityForResult(intent, HMyInfoEditActivity.REQUEST_NICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Edit results and image results are told apart by result code first, then by request
		// code. A result that is neither RESULT_CODE nor RESULT_OK is ignored.
		if (resultCode == RESULT_CODE) {
			switch (requestCode) {
			case HMyInfoEditActivity.REQUEST_NICK: {
				// 修改昵称
				act_hmyinfo_nick_tv.setText(data.getExtras().getString("data"));
				break;
			}
			case HMyInfoEditActivity.REQUEST_WORKYEAR:
				// 工作年限
				if (!CheckUtil.isEmpty(data.getExtras().getString("data")))

					act_hmyinfo_workyear_tv.setText(data.getExtras().getString("data"));
				else
					tv_modify_year.setVisibility(View.GONE);

				break;
			case HMyInfoEditActivity.REQUEST_INTRODUCE:
				// 简介
				act_hmyinfo_introduce_tv.setText(data.getExtras().getString("data"));
				break;
			case HMyInfoEditActivity.REQUEST_GOODAT:
				act_hmyinfo_goodat_tv.setText(data.getExtras().getString("data"));
				break;
			case HMyInfoEditActivity.REQUEST_HONOR:
				act_hmyinfo_honor_tv.setText(data.getExtras().getString("data"));
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ALBUM_PIC: {
				/** 相册获取 ==> 剪切 --> */
				imageFileName = new Date().getTime() + ".jpg";
				toCatPhoto(data.getData(), imageFileName, false, ImageCutActivity.IMACUTBACK,
						checkDataIsUri(data.getData()), true);
				break;
			}
			case ALBUM_MAX: {
				// 4.4版本起
				imageFileName = new Date().getTime() + ".jpg";
				toCatPhoto(data.getData(), imageFileName, false, ImageCutActivity.IMACUTBACK,
						checkDataIsUri(data.getData()), true);
				break;
			}
			case HEAD_CAMERA: {
				/** 拍照获取 ==> 剪切 --> */
				try {
					// If the activity was recreated while the camera was open, imageFileName is
					// empty again. The path saved in preferences by toCrameView restores it.
					if (CheckUtil.isEmpty(imageFileName)) {
						imageFileName = PreferencesUtil.getPreferences("CameraImage", "");
					}
					Uri photoUri = Uri.fromFile(new File(imageFileName));

					File file = new File(imageFileName);
					// The cropper gets the camera file's URI and only its bare file name, with the
					// camera flag set to true.
					String nameFileName = file.getName();
					toCatPhoto(photoUri, nameFileName, true, ImageCutActivity.IMACUTBACK, checkDataIsUri(photoUri), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case ImageCutActivity.IMACUTBACK: {
				// 剪切完返回的 值
				String nameSmall = "s" + (String) data.getSerializableExtra("data");
				String smallPath = Salon.FILE_SAVE + nameSmall;
				String bigPath = Salon.FILE_SAVE + (String) data.getSerializableExtra("data");
				requestUploadImage(smallPath, bigPath);
				break;
			}
			case ALBUM_BACK: {
				// Decodes the file named by imageFileName into a bitmap. The returned bitmap is
				// not stored here.
				Uri photoUri = Uri.fromFile(new File(imageFileName));
				if (photoUri != null) {
					UriToBitmap(photoUri);
				}
				break;
			}
			default:
				break;
			}
		}
	}

	private void toWorkyear() {
		Intent intent = new Intent();
		intent.setClass(this, HMyInfoEditActivity.class);

		intent.putExtra("data", act_hmyinfo_workyear_tv.getText().toString());
		intent.putExtra("request_which", HMyInfoEditActivity.REQUEST_WORKYEAR);
		startActivityForResult(intent, HMyInfoEditActivity.REQUEST_WORKYEAR);
	}

	private void toIntroduce() {
		Intent intent = new Intent();
		intent.setClass(this, HMyInfoEditActivity.class);
		intent.putExtra("data", act_hmyinfo_introduce_tv.getText().toString());
		intent.putExtra("request_which", HMyInfoEditActivity.REQUEST_INTRODUCE);
		startActivityForResult(intent, HMyInfoEditActivity.REQUEST_INTRODUCE);
	}

	private void toGoodat() {
		Intent intent = new Intent();
		intent.setClass(this, HMyInfoEditActivity.class);
		intent.putExtra("data", act_hmyinfo_goodat_tv.getText().toString());
		intent.putExtra("request_which", HMyInfoEditActivity.REQUEST_GOODAT);
		startActivityForResult(intent, HMyInfoEditActivity.REQUEST_GOODAT);
	}

	private void toHonor() {
		Intent intent = new Intent();
		intent.setClass(this, HMyInfoEditActivity.class);
		intent.putExtra("data", act_hmyinfo_honor_tv.getText().toString());
		intent.putExtra("request_which", HMyInfoEditActivity.REQUEST_HONOR);
		startActivityForResult(intent, HMyInfoEditActivity.REQUEST_HONOR);
	}

	/**
	 * Builds a crop intent with IntentUtil, passing whichRequest into that intent, and starts it
	 * under the separate request code whichRequest_2.
	 */
	private void toCatPhoto(Uri uri, Uri toUri, int whichRequest, int whichRequest_2) {
		Intent intent = IntentUtil.startPhotoZoomIntent(uri, toUri, whichRequest);
		startActivityForResult(intent, whichRequest_2);
	}

	/**
	 * The picker dialog has two entries: the first opens the camera, the second opens the gallery.
	 * The third and fourth callbacks do nothing.
	 */
	private void changeHead() {
		DialogEntity entity1 = new DialogEntity(R.string.act_personal_dialog_camera,
				R.drawable.act_personal_camera);
		DialogEntity entity2 = new DialogEntity(R.string.act_personal_dialog_album,
				R.drawable.act_personal_album);
		DialogUtil.getInstance().showDialog(this, entity1, entity2, new DialogUtil.DialogListener() {

			@Override
			public void doClickItem1() {
				toCrameView(HEAD_CAMERA);
			}

			@Override
			public void doClickItem2() {
				getHeadFromAlbum();
			}

			@Override
			public void doClickItem3() {

			}

			@Override
			public void doClickItem4() {

			}
		});
	}

	/**
	 * 默认存放到SD卡的 "/.salon" 目录下
	 * 
	 * @param requestWhich
	 */
	private void toCrameView(int requestWhich) {
		// The camera is started only when external storage is mounted; otherwise a toast is shown
		// and nothing is launched.
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/.salon");
				String photoName = new Date().getTime() + ".jpg";
				// The full path is kept in imageFileName, and in preferences for a recreated screen, so
				// the camera result can find the file; the camera writes to it through EXTRA_OUTPUT.
				imageFileName = dir.toString() + "/" + photoName;
				PreferencesUtil.putPreferences("CameraImage", imageFileName);
				if (!dir.exists()) {
					// The directory is created before the camera is launched so that the output
					// file's parent exists when the camera writes to it.
					dir.mkdirs();
				}
				File file = new File(dir, photoName);
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri u = Uri.fromFile(file);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, requestWhich);
			} catch (ActivityNotFoundException e) {
				ToastUtil.toast("没有找到储存目录..");
			}
		} else {
			ToastUtil.toast("没有储存卡..");
		}

	}

	private void getHeadFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// From KitKat on, the content picker is started directly under ALBUM_MAX; before that it
		// is wrapped in a chooser under ALBUM_PIC. Both request codes end up in the same crop
		// step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			startActivityForResult(intent, ALBUM_MAX);
		} else {
			Intent i = Intent.createChooser(intent, null);
			startActivityForResult(i, ALBUM_PIC);
		}
	}

	private void toCatPhoto(Uri uri, String imageFileName, boolean isFromCamera,
			int whichRequest, int isUri, boolean isHairdresserIcon) {
		// The cropper receives the source URI, the output name, the URI-kind code from
		// checkDataIsUri and two flags. Its result comes back under whichRequest, which the
		// callers here set to IMACUTBACK.
		Intent intent = new Intent(this, ImageCutActivity.class);

		intent.putExtra("uri", uri);
		intent.putExtra("imgname", imageFileName);
		intent.putExtra("isuri", isUri);
		intent.putExtra("isfromcarema", isFromCamera);
		intent.putExtra("ishairdressericon", isHairdresserIcon);
		startActivityForResult(intent, whichRequest);
	}

	/**
	 * @param uri
	 * @return 判断当前界面传递的Uri,在不同版本下分别赋值。
	 */
	private int checkDataIsUri(Uri uri) {
		// A null or empty URI yields -1.
		if (CheckUtil.isEmpty(uri)) {
			return -1;
		}
		// uri: com.android.providers 这样带前缀的
		else if ((uri.toString()).contains("com.android.providers")) {
			return 0;
		}
		// uri: content 这种
		else if ((uri.toString()).contains("content")) {
			return 1;
		}
		// uri: file 这种
		else {
			return 2;
		}

	}

	/**
	 * 上传头像
	 */

	private void requestUploadImage(String smallPath, String bigPath) {
		// One-element arrays let the two anonymous callbacks set these flags, which they could not
		// do with plain local booleans. Whichever upload callback runs second sees the other flag
		// already true and closes the progress bar. This holds whether that callback reports
		// success or an error.
		final boolean[] isSmallImgFinish = { false };
		final boolean[] isBigImgFinish = { false };

		// Both paths must be present before any progress bar or upload starts.
		if (CheckUtil.isEmpty(smallPath) || CheckUtil.isEmpty(bigPath)) {
			ToastUtil.toast("未找到该图片");
			return;
		}
		startProgressBar(R.string.updata_img_ing, true, false, null);
		// 上传小头像
		FileUpLoad.getInstance().upLoadImage(getApplicationContext(), SalonLoading.SERVER_URL + "/api/pub/up",
				smallPath, "bin", new FileCallback() {

					@Override
					public void onProgress(long max, long uploaded) {

					}

					@Override
					public void onSuccess(int statusCode, String response) {
						// The flag is set before the status code is checked, so a non-200 reply
						// still counts as finished for closing the progress bar.
						isSmallImgFinish[0] = true;
						if (isBigImgFinish[0]) {
							closeProgressBar();
						}
						Lg.d("upload_CmineFragment:", response + "--->" + "i:" + statusCode);
						if (statusCode == 200) {
							JsonObject json = new Gson().fromJson(response, JsonObject.class);
							// The upload response is read as a JSON object, and its "id" member is
							// the value stored as the new icon.
							String url = json.get("id").getAsString();
							if (!CheckUtil.isEmpty(url)) {
								// Only after the server accepts the new small icon is the profile
								// reloaded, which redraws the head image from the updated data.
								SalonLoading.getInstance().update_info(HMyInfoActivity.this, true,
										"icon", url, new SalonRequest.SalonRequestCallback() {
											@Override
											public void requestSuccess(Exception error, int code, String result,
													boolean isCache) {
												Lg.d("change_icon:", result + "-->" + "e" + error
														+ "--》code:" + code);
												if (code == 200) {
													ToastUtil.toast("小图上传成功");
													getData();
												}
											}
										});
							}
						}

					}

					@Override
					public void onError(Exception e) {
						Lg.e("onError", e.toString());
						e.printStackTrace();
						// An error also marks the small upload as finished so that the progress
						// bar can still close after the large one completes.
						isSmallImgFinish[0] = true;
						if (isBigImgFinish[0]) {
							closeProgressBar();
						}
						ToastUtil.toast("小图上传失败");
					}

				});

		// 上传大头像
		FileUpLoad.getInstance().upLoadImage(getApplicationContext(), SalonLoading.SERVER_URL + "/api/pub/up",
				bigPath, "bin", new FileCallback() {

					@Override
					public void onProgress(long max, long uploaded) {

					}

					@Override
					public void onSuccess(int statusCode, String response) {
						isBigImgFinish[0] = true;
						if (isSmallImgFinish[0]) {
							closeProgressBar();
						}
						Lg.d("upload_CmineFragment:", response + "--->" + "i:" + statusCode);
						if (statusCode == 200) {
							JsonObject json = new Gson().fromJson(response, JsonObject.class);
							String url = json.get("id").getAsString();

							if (!CheckUtil.isEmpty(url)) {
								// The large image's id is saved under "bigIcon". This save does
								// not reload the profile; it only shows a toast for the outcome.
								SalonLoading.getInstance().update_info(HMyInfoActivity.this, true,
										"bigIcon", url, new SalonRequest.SalonRequestCallback() {
											@Override
											public void requestSuccess(Exception error, int code, String result,
													boolean isCache) {
												Lg.d("change_icon:", result + "-->" + "e" + error
														+ "--》code:" + code);
												if (code == 200) {
													ToastUtil.toast("大图上传成功");
												} else {
													ToastUtil.toast("服务器忙");
												}
											}
										});
							}
						}

					}

					@Override
					public void onError(Exception e) {
						Lg.e("onError", e.toString());
						e.printStackTrace();
						// An error also marks the large upload as finished, mirroring the small
						// upload's error path.
						isBigImgFinish[0] = true;
						if (isSmallImgFinish[0]) {
							closeProgressBar();
						}
						ToastUtil.toast("大图上传失败...");
					}

				});
	}

	/**
	 * Uri --> Bitmap
	 * 
	 * @param gIcon
	 * @return
	 */
	private Bitmap UriToBitmap(Uri gIcon) {

		// Returns null when the content resolver cannot open or decode the URI, because the
		// exception is caught and only printed.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), gIcon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private void userInfoUpdate(String id_icon) {

	}

}
