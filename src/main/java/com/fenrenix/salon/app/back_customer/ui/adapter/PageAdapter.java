/*
 * Shows a flat list of customer hair entries as a grid of two per row, so row i draws entry 2i on
 * the left and entry 2i+1 on the right. reSetData replaces the list and refreshes, getCount rounds
 * the row count up for an odd total, and initData binds one row's image, date and click targets.
 * Clicks report the flat entry index, not the row index, to the DelListener given at construction:
 * pass for an image tap and delListener for a tap on a delete area.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.CustomerHairEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends LibraryBaseAdapter {
    /**
     * Flat list of entries shared by getCount, getItem and initData; rows are derived from it by
     * index arithmetic rather than stored.
     */
    private List<CustomerHairEntity> list_page = new ArrayList<>();
    private Context                  context;
    private DelListener              delListener;

    public PageAdapter(Context context, DelListener delListener) {
        this.context = context;
        this.delListener = delListener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to newData do not show until
     * this is called again.
     */
    public void reSetData(List<CustomerHairEntity> newData) {
        list_page.clear();
        list_page.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public View getView() {
        // Returns a new, unattached row layout; initData then finds its left and right cells by
        // id.
        return View.inflate(context, R.layout.adapter_my_page, null);
    }

    @Override
    public void initData(int i, View view, ViewGroup viewGroup) {
        ImageView iv_cus_my_page = (ImageView) view.findViewById(R.id.iv_cus_my_page);

        TextView tv_adapter_date = (TextView) view.findViewById(R.id.tv_adapter_date);

        RelativeLayout rl_adapter_page_del_left = (RelativeLayout) view.findViewById(R.id.rl_adapter_page_del_left);

        RelativeLayout rl_my_page_left = (RelativeLayout) view.findViewById(R.id.rl_my_page_left);

        ImageView iv_cus_my_page_right = (ImageView) view.findViewById(R.id.iv_cus_my_page_right);

        TextView tv_adapter_date_right = (TextView) view.findViewById(R.id.tv_adapter_date_right);

        RelativeLayout rl_adapter_page_del_right = (RelativeLayout) view.findViewById(R.id.rl_adapter_page_del_right);

        RelativeLayout rl_my_page_right = (RelativeLayout) view.findViewById(R.id.rl_my_page_right);

        // Index of this row's left entry in the flat list, e.g. row 3 starts at entry 6.
        final int left_position = i * 2;

        CustomerHairEntity entity_left = list_page.get(left_position);

        // When the entry is empty, the left cell keeps whatever the layout or an earlier bind left
        // in it and the right cell is not touched.
        if (!CheckUtil.isEmpty(entity_left)) {
            if (!CheckUtil.isEmpty(entity_left.img)) {
                // Image is requested at 408 and shows default_page_img as its placeholder; with no
                // img the view keeps its current drawable.
                ImageLoading.getInstance().downLoadImage(iv_cus_my_page, SalonLoading.getImageUrl(entity_left.img, 408, 408), R.drawable.default_page_img, 408);
            }


            if (!CheckUtil.isEmpty(entity_left.ct)) {
                tv_adapter_date.setText(DateUtils.FORMATOR_YMDHM.format(entity_left.ct));
            }

            // The index is stored on the view and read back in onClick, so the callback reports
            // the entry the view was last bound to.
            iv_cus_my_page.setTag(left_position);
            iv_cus_my_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int left_item = Integer.parseInt(view.getTag().toString());

                    delListener.pass(left_item);
                }
            });

            rl_adapter_page_del_left.setTag(left_position);
            rl_adapter_page_del_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int del_left = Integer.parseInt(view.getTag().toString());

                    delListener.delListener(del_left);
                }
            });

            // Right entry index, e.g. row 3 pairs entries 6 and 7.
            int right_position = i * 2 + 1;

            // With an odd count the last row has no right entry, e.g. 5 entries: row 2 gives 5,
            // which is not below 5, so the right cell is hidden.
            if (right_position < list_page.size()) {
                rl_my_page_right.setVisibility(View.VISIBLE);
                CustomerHairEntity entity = list_page.get(right_position);

                if (!CheckUtil.isEmpty(entity)) {
                    if (!CheckUtil.isEmpty(entity.img)) {
                        ImageLoading.getInstance().downLoadImage(iv_cus_my_page_right, SalonLoading.getImageUrl(entity.img, 408, 408), R.drawable.default_page_img, 408);
                    }

                    if (!CheckUtil.isEmpty(entity.ct)) {
                        tv_adapter_date_right.setText(DateUtils.FORMATOR_YMDHM.format(entity.ct));
                    }

                    iv_cus_my_page_right.setTag(right_position);
                    iv_cus_my_page_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final int right_item = Integer.parseInt(view.getTag().toString());

                            delListener.pass(right_item);
                        }
                    });

                    rl_adapter_page_del_right.setTag(right_position);
                    rl_adapter_page_del_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final int del_right = Integer.parseInt(view.getTag().toString());

                            delListener.delListener(del_right);
                        }
                    });
                }
            } else {
                // INVISIBLE rather than GONE keeps the right cell's space in the layout.
                rl_my_page_right.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getCount() {
        // Rounds up by adding the remainder, e.g. 5 entries give 5/2 + 5%2 = 2 + 1 = 3 rows, and 0
        // entries give 0.
        return list_page == null ? 0 : (list_page.size() / 2 + list_page.size() % 2);
    }

    @Override
    public Object getItem(int i) {
        // Row i's item is its left entry, 2i.
        return list_page.get(i * 2);
    }

    @Override
    public long getItemId(int i) {
        // The row index itself serves as the id.
        return i;
    }

    /**
     * Both methods receive an index into the flat entry list, which the caller can use to open or
     * remove that entry.
     */
    public interface DelListener {
        public void pass(int position);

        public void delListener(int position);
    }

}
