/*
 * Binds customer reviews of a hairdresser: the avatar, a masked name, the comment text, the
 * creation time and up to three review images. Tapping an image converts all of the review's image
 * paths to 640x640 URLs and passes them, with the tapped index, to EvaluateAdapterListener.
 * convertMobile is a static helper that replaces the middle characters of a name or number with
 * asterisks before display.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.EvaluationEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.StringUtil;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 发型师评价适配器
 */
public class EvaluateAdapter extends LibraryBaseAdapter {

    /**
     * Public, so other classes can read or change the rows directly. Any change made that way is
     * not shown until notifyDataSetChanged runs.
     */
    public List<EvaluationEntity> list = new ArrayList<>();

    private Context context;

    /**
     * Optional image-click callback; the click handler checks it before calling it.
     */
    private EvaluateAdapterListener evaluateAdapterListener;

    public EvaluateAdapter(Context context, EvaluateAdapterListener evaluateAdapterListener) {
        this.context = context;
        this.evaluateAdapterListener = evaluateAdapterListener;
    }

    /**
     * Empties the list, copies in newData and redraws. A null newData throws from addAll.
     */
    public void resetData(List<EvaluationEntity> newData) {
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return View.inflate(context, R.layout.adapter_evaluate, null);
    }


    @Override
    public void initData(int position, View convertView, ViewGroup parent) {
        Lg.d("tg", "=====getData.initData=====");
        ImageView iv_evaluation_head = (ImageView) convertView.findViewById(R.id.iv_evaluation_head);//头像
        TextView tv_evaluate_nick = (TextView) convertView.findViewById(R.id.tv_evaluate_nick);//昵称
        TextView tv_evaluate_context = (TextView) convertView.findViewById(R.id.tv_evaluate_context);//评论内容
        TextView tv_evaluation_date = (TextView) convertView.findViewById(R.id.tv_evaluation_date);//日期
        final LinearLayout ll_evaluate_img = (LinearLayout) convertView.findViewById(R.id.ll_evaluate_img);//评论图片
        final List<ImageView> imgs = new ArrayList<>();
        final ImageView iv_evaluation_one = (ImageView) convertView.findViewById(R.id.iv_evaluation_one);
        final ImageView iv_evaluation_two = (ImageView) convertView.findViewById(R.id.iv_evaluation_two);
        final ImageView iv_evaluation_three = (ImageView) convertView.findViewById(R.id.iv_evaluation_three);
        imgs.add(iv_evaluation_one);
        imgs.add(iv_evaluation_two);
        imgs.add(iv_evaluation_three);

        // Each of the three image slots starts INVISIBLE, which keeps its layout space. Below,
        // only the slots that have an image are made visible.
        for (ImageView img : imgs) {
            img.setVisibility(View.INVISIBLE);
        }
        final EvaluationEntity evaluationEntity = list.get(position);

        // Without an icon, no image load is started for the avatar.
        if (!CheckUtil.isEmpty(evaluationEntity.customer.icon)) {
            ImageLoading.getInstance().downLoadImage(iv_evaluation_head, SalonLoading.getImageUrl(evaluationEntity.customer.icon, 100, 100),
                    R.drawable.cus_my_img_default, 100, true);
        }
        if (!CheckUtil.isEmpty(evaluationEntity.customer.nick)) {
            // Both the nickname and the mobile number go through convertMobile, so a long nickname
            // is masked too.
            tv_evaluate_nick.setText(convertMobile(evaluationEntity.customer.nick));
        } else {
            tv_evaluate_nick.setText(convertMobile(evaluationEntity.customer.mobile));
        }
        if (!CheckUtil.isEmpty(evaluationEntity.content)) {
            tv_evaluate_context.setText(evaluationEntity.content);
        } else {
            tv_evaluate_context.setText("");
        }
        if (!CheckUtil.isEmpty(evaluationEntity.ct)) {
            tv_evaluation_date.setText(DateUtils.getDateStr(evaluationEntity.ct, DateUtils.FORMATOR_YMDHM));
        } else {
            tv_evaluation_date.setText("");
        }
        // Images fill the slots in order, capped at three. A review with five paths loads only the
        // first three but keeps all five in each slot's tag. With no images, the whole image row
        // is removed with GONE.
        if (!CheckUtil.isEmpty(evaluationEntity.img)) {
            ll_evaluate_img.setVisibility(View.VISIBLE);
            for (int i = 0; i < evaluationEntity.img.size() && i < 3; i++) {
                imgs.get(i).setVisibility(View.VISIBLE);
                ImageLoading.getInstance().downLoadImage(imgs.get(i), SalonLoading.getImageUrl(evaluationEntity.img.get(i), 156, 156),
                        R.drawable.default_page_img, 156, false);
                imgs.get(i).setTag(evaluationEntity.img);
                // Copies the loop index into a final local, because the anonymous listener can
                // only capture final or effectively final locals.
                final int finalI = i;
                imgs.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the full path list from the tag rather than the captured entity.
                        // Every path, not only the tapped one, is turned into a 640x640 URL, so
                        // the listener gets the whole set and the tapped slot's index.
                        List<String> imgPaths = (List<String>) v.getTag();
                        List<String> imgUrls = new ArrayList<>();
                        for (int k = 0; k < imgPaths.size(); k++) {
                            imgUrls.add(SalonLoading.getImageUrl(imgPaths.get(k), 640, 640));
                        }
                        if (!CheckUtil.isEmpty(evaluateAdapterListener)) {
                            evaluateAdapterListener.clickImage(finalI, imgUrls);
                        }
                    }
                });
            }
        } else {
            ll_evaluate_img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id.
        return position;
    }

    public interface EvaluateAdapterListener {
        void clickImage(int position, List<String> urls);
    }

    /**
     * 做动态数字密文处理
     */
    public static String convertMobile(String txt_num) {
        // Stays null when the input is empty, so null is returned in that case.
        String mobile = null;
        String mixStar = "";
        if (!StringUtil.isEmpty(txt_num)) {
            String temp = txt_num.replaceAll("", "");
            // An 11-character input keeps the first 3 and last 4 characters, with four stars in
            // between: 12345678901 becomes 123****8901.
            if (temp.length() == 11) {
                mobile = temp.substring(0, 3) + "****" + temp.substring(7);
            } else if (temp.length() > 7 && temp.length() != 11) {
                int length = temp.length();
                String before = temp.substring(0, 3);
                String after = temp.substring(length - 4, length);
                for (int i = 0; i < length - 7; i++) {
                    mixStar += "*";
                }
                mobile = before + mixStar + after;
            } else if (temp.length() <= 7) {
                mobile = temp;
            }
        }
        return mobile;
    }
}
