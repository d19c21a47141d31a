/*
 * Builds the app's pop-up dialogs. Each public method inflates a layout and rescales it by
 * Salon.screenWidthScale. It then hands the view to UIDialogUtil.buildDialog and fills labels from
 * an entity object. Finally it attaches click handlers that report the choice to a caller-supplied
 * listener interface and dismiss the dialog. One lazily created instance is shared by all callers,
 * so the payType selection kept by showPayDialog is also shared between every pay dialog built
 * through it.
 */
package com.fenrenix.salon.app.back_customer.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.DialogHeaderEntity;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.DialogEntity;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.ui.util.UIDialogUtil;
import com.fenrenix.salon.app.lib.util.CheckUtil;

public class DialogUtil {

	/**
	 * Single shared instance, created on the first getInstance call and never replaced afterwards.
	 */
	private static DialogUtil instance;

	public static DialogUtil getInstance() {
		// Only the first call constructs the object; every later call returns that same object, so
		// instance fields such as payType carry over between callers.
		if (instance == null) {
			instance = new DialogUtil();
		}
		return instance;
	}

	/**
	 * 拨打电话dialog
	 * 
	 * @param mContext
	 * @param dialogInfo
	 */
	public void showCallDialog(final Activity mContext, DialogInfoEntity dialogInfo, final CallDialogListener callDialogListener) {
		// The call dialog has two labelled buttons; the entity only overrides their text, and the
		// layout's own text stays when a label is empty.
		View view = View.inflate(mContext, R.layout.dialog_call, null);
		// Rescaling happens before the dialog is built so the view is already sized for the
		// current screen width when it is attached.
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, false);
		TextView dialog_call_txt_call = (TextView) view.findViewById(R.id.dialog_call_txt_call);
		TextView dialog_call_txt_cancel = (TextView) view.findViewById(R.id.dialog_call_txt_cancel);
		// A null or empty leftButton keeps the layout's default label instead of blanking the
		// button.
		if (!CheckUtil.isEmpty(dialogInfo.leftButton)) {
			dialog_call_txt_call.setText(dialogInfo.leftButton);
		}
		if (!CheckUtil.isEmpty(dialogInfo.rightButton)) {
			dialog_call_txt_cancel.setText(dialogInfo.rightButton);
		}
		dialog_call_txt_call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal sits inside the listener check, so with an empty listener a tap on
				// either button does nothing and the dialog stays open.
				if(!CheckUtil.isEmpty(callDialogListener)){
					callDialogListener.clickConfirm();
					dialog.dismiss();
				}
			}
		});

		dialog_call_txt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!CheckUtil.isEmpty(callDialogListener)){
					callDialogListener.clickCancel();
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * 常规dialog
	 * 
	 * @param mContext
	 * @param commonDialogListener
	 */
	public void showCommonDialog(Context mContext, DialogInfoEntity entity, final CommonDialogListener commonDialogListener) {
		// Title and message are always taken from the entity; the left (cancel) area is shown only
		// when leftButton has text, while the right (confirm) area is always shown.
		View view = View.inflate(mContext, R.layout.common_dialog, null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, false);

		TextView common_dialog_title = (TextView) view.findViewById(R.id.common_dialog_title);
		TextView common_dialog_content = (TextView) view.findViewById(R.id.common_dialog_content);
		LinearLayout common_dialog_llayout_left = (LinearLayout) view.findViewById(R.id.common_dialog_llayout_left);
		LinearLayout common_dialog_llayout_right = (LinearLayout) view.findViewById(R.id.common_dialog_llayout_right);
		TextView common_left_bn = (TextView) view.findViewById(R.id.common_left_bn);
		TextView common_right_bn = (TextView) view.findViewById(R.id.common_right_bn);

		common_dialog_title.setText(entity.title);
		common_dialog_content.setText(entity.message);
		// Passing an empty leftButton turns this into a one-button dialog, e.g. leftButton "" with
		// rightButton "OK" shows only OK.
		if (CheckUtil.isEmpty(entity.leftButton)) {
			common_dialog_llayout_left.setVisibility(View.GONE);
		} else {
			common_dialog_llayout_left.setVisibility(View.VISIBLE);
			common_left_bn.setText(entity.leftButton);
		}
		// The right label is set with no empty check, so the right area is never hidden and shows
		// whatever rightButton holds.
		common_right_bn.setText(entity.rightButton);
		// The whole left layout, not only its text view, receives the tap and maps to clickCancel;
		// the right layout maps to clickConfirm.
		common_dialog_llayout_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!CheckUtil.isEmpty(commonDialogListener)){
					commonDialogListener.clickCancel();
					dialog.dismiss();
				}
			}
		});

		common_dialog_llayout_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!CheckUtil.isEmpty(commonDialogListener)){
					commonDialogListener.clickConfirm();
					dialog.dismiss();
				}
			}
		});

	}
	/**
	 * 没有title的常规dialog
	 * 
	 * @param mContext
	 * @param commonDialogListener
	 */
	public void showPushWorkDialog(Context mContext, DialogInfoEntity entity, final CommonDialogListener commonDialogListener) {
		// Reuses the common_dialog layout with its title row hidden, so entity.title is ignored
		// and only message and button labels are read.
		View view = View.inflate(mContext, R.layout.common_dialog, null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, false);

		TextView common_dialog_content = (TextView) view.findViewById(R.id.common_dialog_content);
		LinearLayout common_dialog_llayout_left = (LinearLayout) view.findViewById(R.id.common_dialog_llayout_left);
		LinearLayout common_dialog_llayout_right = (LinearLayout) view.findViewById(R.id.common_dialog_llayout_right);
		LinearLayout common_dialog_title_layout = (LinearLayout) view.findViewById(R.id.common_dialog_title_layout);
		TextView common_left_bn = (TextView) view.findViewById(R.id.common_left_bn);
		TextView common_right_bn = (TextView) view.findViewById(R.id.common_right_bn);
		
		common_dialog_title_layout.setVisibility(View.GONE);
		common_dialog_content.setText(entity.message);
		if (CheckUtil.isEmpty(entity.leftButton)) {
			common_dialog_llayout_left.setVisibility(View.GONE);
		} else {
			common_dialog_llayout_left.setVisibility(View.VISIBLE);
			common_left_bn.setText(entity.leftButton);
		}
		common_right_bn.setText(entity.rightButton);
		// Unlike showCommonDialog, the left button only closes the dialog and never calls
		// clickCancel on the listener.
		common_dialog_llayout_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		common_dialog_llayout_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener check guards only the callback here.
				if(!CheckUtil.isEmpty(commonDialogListener)){
					commonDialogListener.clickConfirm();
				}
				// Dismissal is outside the check, so confirm always closes the dialog even when no
				// listener was given.
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * 推送没有接单的dialog
	 * 
	 * @param mContext
	 * @param entity
	 */
	public void showPushDayDialog(Context mContext, DialogInfoEntity entity) {
		// Same title-less layout as showPushWorkDialog but with no listener at all; both buttons
		// only close the dialog.
		View view = View.inflate(mContext, R.layout.common_dialog, null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, false);
		
		TextView common_dialog_content = (TextView) view.findViewById(R.id.common_dialog_content);
		LinearLayout common_dialog_llayout_left = (LinearLayout) view.findViewById(R.id.common_dialog_llayout_left);
		LinearLayout common_dialog_llayout_right = (LinearLayout) view.findViewById(R.id.common_dialog_llayout_right);
		LinearLayout common_dialog_title_layout = (LinearLayout) view.findViewById(R.id.common_dialog_title_layout);
		TextView common_left_bn = (TextView) view.findViewById(R.id.common_left_bn);
		TextView common_right_bn = (TextView) view.findViewById(R.id.common_right_bn);
		
		common_dialog_title_layout.setVisibility(View.GONE);
		common_dialog_content.setText(entity.message);
		if (CheckUtil.isEmpty(entity.leftButton)) {
			common_dialog_llayout_left.setVisibility(View.GONE);
		} else {
			common_dialog_llayout_left.setVisibility(View.VISIBLE);
			common_left_bn.setText(entity.leftButton);
		}
		common_right_bn.setText(entity.rightButton);
		common_dialog_llayout_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// The right button has no action beyond closing, so the caller learns nothing about which
		// button was pressed.
		common_dialog_llayout_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}

	/**
	 * 更换头像的dialog
	 * 
	 * @param mContext
	 * @param entity
	 * @param callDialogListener
	 */
	public void changeHeaderDialog(final Activity mContext, DialogHeaderEntity entity, final CallDialogListener callDialogListener) {
		// Offers camera, album and two cancel targets, each routed to a different
		// CallDialogListener method; clickConfirm is never called from this dialog.
		View view = View.inflate(mContext, R.layout.dialog_change_head, null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, false);
		TextView tv_cus_dialog_camera = (TextView) view.findViewById(R.id.tv_cus_dialog_camera);
		TextView tv_cus_dialog_album = (TextView) view.findViewById(R.id.tv_cus_dialog_album);
		TextView tv_cus_dialog_cancel = (TextView) view.findViewById(R.id.tv_cus_dialog_cancel);
		TextView tv_common_dialog_click = (TextView) view.findViewById(R.id.tv_common_dialog_click);

		// Camera and album labels are set with no empty check, so the entity is expected to carry
		// both texts.
		tv_cus_dialog_camera.setText(entity.camera);
		tv_cus_dialog_album.setText(entity.album);

		tv_cus_dialog_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!CheckUtil.isEmpty(callDialogListener)){
					callDialogListener.clickCamera();
					dialog.dismiss();
				}
			}
		});

		tv_cus_dialog_album.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!CheckUtil.isEmpty(callDialogListener)){
					callDialogListener.clickAlbum();
					dialog.dismiss();
				}
			}
		});
		// Camera, album and cancel all close the dialog only when a listener is present, matching
		// the other listener-guarded buttons.
		tv_cus_dialog_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!CheckUtil.isEmpty(callDialogListener)){
					callDialogListener.clickCancel();
					dialog.dismiss();
				}
			}
		});
		// A second clickable view also reports clickCancel, so the listener cannot tell which of
		// the two cancel targets was tapped.
		tv_common_dialog_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!CheckUtil.isEmpty(callDialogListener)){
					callDialogListener.clickCancel();
					dialog.dismiss();
				}
			}
		});

	}
	
	/**
	 * dialog
	 * 
	 * @param mContext
	 * @param dialogEntity1
	 * @param dialogEntity2
	 * @param dialogListener
	 */
	public void showDialog(final Activity mContext, final DialogEntity dialogEntity1, final DialogEntity dialogEntity2, final DialogListener dialogListener) {
		// Each entity is only tested for emptiness and none of its fields are read; an empty
		// entity hides its row, and a present one wires that row to doClickItem1 or doClickItem2.
		View view = View.inflate(mContext, R.layout.common_dialog_camera, null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, false);
		
		LinearLayout common_dialog_camera_blank_ll = (LinearLayout) view.findViewById(R.id.common_dialog_camera_blank_ll);
		TextView common_dialog_camera_cancel_tv = (TextView) view.findViewById(R.id.common_dialog_camera_cancel_tv);
		
		// The cancel text closes the dialog without notifying dialogListener.
		common_dialog_camera_cancel_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		// Tapping the blank area also closes the dialog with no callback.
		common_dialog_camera_blank_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		TextView common_dialog_camera_takephoto_tv = (TextView) view.findViewById(R.id.common_dialog_camera_takephoto_tv);
		TextView common_dialog_camera_choosephoto_tv = (TextView) view.findViewById(R.id.common_dialog_camera_choosephoto_tv);
		
		// dialogListener is called here without a null check, so a caller passing a non-empty
		// dialogEntity1 must also pass a non-null listener.
		if (!CheckUtil.isEmpty(dialogEntity1)) {
			common_dialog_camera_takephoto_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogListener.doClickItem1();
					dialog.dismiss();
				}
			});
		} else {
			common_dialog_camera_takephoto_tv.setVisibility(View.GONE);
		}
		// The same rule holds for dialogEntity2 and doClickItem2; passing both entities empty
		// leaves only the cancel and blank-area targets.
		if (!CheckUtil.isEmpty(dialogEntity2)) {
			common_dialog_camera_choosephoto_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogListener.doClickItem2();
					dialog.dismiss();
				}
			});
		} else {
			common_dialog_camera_choosephoto_tv.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Payment type codes; one of these two values is what DialogPayListener.doPay receives.
	 */
	public static final int ALIPAY = 1;
	public static final int WXPAY = 2;
	/**
	 * Held on the shared singleton and not reset when a new pay dialog is built, so a new dialog
	 * starts from whatever an earlier one last selected, WXPAY before any selection.
	 */
	private int payType = WXPAY;
	
	/**
	 * 支付的dialog
	 * 
	 * @param activity
	 * @param entity
	 * @param dialogPayListener
	 */
	public void showPayDialog(final Activity activity, DialogInfoEntity entity, final DialogPayListener dialogPayListener) {
		View view = View.inflate(activity, R.layout.common_pay_dialog, null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, false);
		
		TextView common_pay_dialog_title = (TextView) view.findViewById(R.id.common_pay_dialog_title);
		final LinearLayout common_pay_dialog_wx_lay = (LinearLayout) view.findViewById(R.id.common_pay_dialog_wx_lay);
		final ImageView common_pay_dialog_wx_check = (ImageView) view.findViewById(R.id.common_pay_dialog_wx_check);
		final LinearLayout common_pay_dialog_alipay_lay = (LinearLayout) view.findViewById(R.id.common_pay_dialog_alipay_lay);
		final ImageView common_pay_dialog_alipay_check = (ImageView) view.findViewById(R.id.common_pay_dialog_alipay_check);
		LinearLayout common_dialog_llayout_left = (LinearLayout) view.findViewById(R.id.common_pay_dialog_llayout_left);
		LinearLayout common_dialog_llayout_right = (LinearLayout) view.findViewById(R.id.common_pay_dialog_llayout_right);
		TextView common_left_bn = (TextView) view.findViewById(R.id.common_pay_dialog_left_bn);
		TextView common_right_bn = (TextView) view.findViewById(R.id.common_pay_dialog_right_bn);
		
		common_pay_dialog_title.setText(entity.title);
		
		// Choosing a payment row records the type, disables that row so repeated taps do nothing,
		// re-enables the other row and swaps the two check images.
		common_pay_dialog_wx_lay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payType = WXPAY;
				common_pay_dialog_wx_lay.setEnabled(false);
				common_pay_dialog_alipay_lay.setEnabled(true);
				
				common_pay_dialog_wx_check.setBackgroundResource(R.drawable.act_order_confirm_check_bn);
				common_pay_dialog_alipay_check.setBackgroundResource(R.drawable.act_order_confirm_normal_bn);
				
			}
		});
		
		// Mirror of the WeChat handler: payType becomes ALIPAY (1), the Alipay row is disabled and
		// its check image marked selected.
		common_pay_dialog_alipay_lay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payType = ALIPAY;
				common_pay_dialog_wx_lay.setEnabled(true);
				common_pay_dialog_alipay_lay.setEnabled(false);
				common_pay_dialog_wx_check.setBackgroundResource(R.drawable.act_order_confirm_normal_bn);
				common_pay_dialog_alipay_check.setBackgroundResource(R.drawable.act_order_confirm_check_bn);
			}
		});
		
		// Left and right buttons follow the same show/hide rule as showCommonDialog: left hidden
		// when leftButton is empty, right always shown.
		if (CheckUtil.isEmpty(entity.leftButton)) {
			common_dialog_llayout_left.setVisibility(View.GONE);
		} else {
			common_dialog_llayout_left.setVisibility(View.VISIBLE);
			common_left_bn.setText(entity.leftButton);
		}
		common_right_bn.setText(entity.rightButton);
		common_dialog_llayout_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel calls doCancel and closes only when a listener is present; otherwise the
				// tap does nothing.
				if (!CheckUtil.isEmpty(dialogPayListener)) {
					dialogPayListener.doCancel();
					dialog.dismiss();
				}
			}
		});

		common_dialog_llayout_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CheckUtil.isEmpty(dialogPayListener)) {
					// payType is read at the moment of the tap, e.g. after tapping the Alipay row
					// the confirm button calls doPay(1).
					dialogPayListener.doPay(payType);
					dialog.dismiss();
				}
			}
		});
		
	}
	
	/**
	 * Shared by showCallDialog, which calls clickConfirm and clickCancel, and changeHeaderDialog,
	 * which calls clickCamera, clickAlbum and clickCancel; implementers must supply all four
	 * methods.
	 */
	public interface CallDialogListener {

		/**
		 * 取消点击
		 */
		public void clickCancel();
		public void clickConfirm();
		public void clickCamera();
		public void clickAlbum();

	}

	/**
	 * Used by showCommonDialog for both buttons, and by showPushWorkDialog only for confirm.
	 */
	public interface CommonDialogListener {

		/**
		 * 取消点击
		 */
		public void clickCancel();

		/**
		 * 确定点击
		 */
		public void clickConfirm();

	}
	
	/**
	 * Receives the outcome of showPayDialog; doPay is passed ALIPAY or WXPAY.
	 */
	public interface DialogPayListener {
		
		/**
		 * 取消点击
		 */
		public void doCancel();
		
		/**
		 * 支付
		 */
		public void doPay(int type);
		
	}

	/**
	 * showDialog calls doClickItem1 for the take-photo row and doClickItem2 for the choose-photo
	 * row.
	 */
	public interface DialogListener {
		/**
		 * item点击
		 */
		public void doClickItem1();
		public void doClickItem2();
		public void doClickItem3();
		public void doClickItem4();
	}
	
}
