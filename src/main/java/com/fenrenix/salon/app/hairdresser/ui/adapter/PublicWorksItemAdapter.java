/*
 * Shows up to six type buttons in one list row, one per entry in data, and draws each according to
 * the mode passed to the constructor and the entry's chooseStatus. resetData replaces the entries
 * and triggers a rebind. initData then builds or reuses a list of holders indexed like slotIds,
 * and for each slot index either hides the slot or fills it from the entry at that index. Tapping
 * a visible slot only reports that index to the listener; the adapter itself changes no
 * chooseStatus.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.PublishWorksTypeEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

public class PublicWorksItemAdapter extends LibraryBaseAdapter
{
    /**
     * Used to inflate the layout and read colors, so it must be non-null before initData runs.
     */
    private Activity          context             = null;
    
    // 0是普通的item 1是 高亮的item 2是纯颜色的item
    private int               iPublicType         = 0;
    
    /**
     * Entry i feeds slot i, so only the first six entries can ever appear; the list belongs to the
     * adapter and is refilled by resetData.
     */
    private List<PublishWorksTypeEntity>      data                = new ArrayList<PublishWorksTypeEntity>();
    
    private int               iSelectItem         = 0;
    
    /**
     * Layout ids of the six slot containers in display order. Only the three-argument constructor
     * fills this list, so with the one-argument constructor initData binds no slots.
     */
    private  List<Integer> slotIds =      new ArrayList<Integer>();
    
    /**
     * May be null; taps are then ignored.
     */
    private PublicWorksItemAdapterListener publicWorksItemAdapterListener = null;
    
    public interface PublicWorksItemAdapterListener
    {
        public void onClickItem(int iSelect);
    }
    
    /**
     * Leaves the mode at 0, the listener null and slotIds empty.
     */
    public PublicWorksItemAdapter(Activity context)
    {
        this.context = context;
    }
    
    /**
     * The order of the ids added here fixes which entry lands in which slot.
     */
    public PublicWorksItemAdapter(Activity context, int iType,PublicWorksItemAdapterListener pwListen)
    {
        this.context = context;
        iPublicType = iType;
        publicWorksItemAdapterListener = pwListen;
        slotIds.add(R.id.lay_other_public_works_type_1);
        slotIds.add(R.id.lay_other_public_works_type_2);
        slotIds.add(R.id.lay_other_public_works_type_3);
        slotIds.add(R.id.lay_other_public_works_type_4);
        slotIds.add(R.id.lay_other_public_works_type_5);
        slotIds.add(R.id.lay_other_public_works_type_6);
    }
    
    /**
     * Copies the element references, so later changes to the caller's list do not reach the
     * adapter, while changes to the entities show on the next bind; a null argument makes addAll
     * throw NullPointerException.
     */
    public void resetData(List<PublishWorksTypeEntity> newData)
    {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }
    
    @Override
    public View getView()
    {
        return View.inflate(this.context, R.layout.publish_works_face_item, null);
    }
    
    @Override
    public void initData(int position, View view, ViewGroup parent)
    {
        List<ViewHolder> viewHolder;
        // The tag holds the holder list made on this view's first bind, so reused views skip every
        // findViewById lookup. It has one holder per slotIds entry in the same order, so
        // viewHolder.get(ite) and slotIds.get(ite) name the same slot.
        if (view.getTag() == null)
        {
            viewHolder = new ArrayList<ViewHolder>();
            for(int ite = 0;ite<slotIds.size();ite++){
                ViewHolder tempViewHolder = new ViewHolder();
                tempViewHolder.lay_other_public_works_type_fa = (LinearLayout) view.findViewById(slotIds.get(ite));
                tempViewHolder.lay_other_public_works_type = (LinearLayout) tempViewHolder.lay_other_public_works_type_fa.findViewById(R.id.lay_other_public_works_type);
                tempViewHolder.img_other_public_works_type = (ImageView) tempViewHolder.lay_other_public_works_type_fa.findViewById(R.id.img_other_public_works_type);
                tempViewHolder.name_other_public_works_type = (TextView) tempViewHolder.lay_other_public_works_type_fa.findViewById(R.id.name_other_public_works_type);
                tempViewHolder.view_other_public_line_top = tempViewHolder.lay_other_public_works_type_fa.findViewById(R.id.view_other_public_line_top);
                tempViewHolder.view_other_public_line_center = tempViewHolder.lay_other_public_works_type_fa.findViewById(R.id.view_other_public_line_center);
                tempViewHolder.view_other_public_line_bottom = tempViewHolder.lay_other_public_works_type_fa.findViewById(R.id.view_other_public_line_bottom);
                viewHolder.add(tempViewHolder);
            }
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (List<ViewHolder>) view.getTag();
        }
        for(int ite = 0;ite<slotIds.size();ite++){
            // A slot is hidden when no entry exists at its index, when in mode 0 its entry has an
            // empty id, or when in mode 2 its entry's type is -1 or less. Example: with four
            // entries in mode 0, slots 4 and 5 are hidden, and slot 2 is also hidden if entry 2
            // has an empty id.
            if (data.size()<=ite||(CheckUtil.isEmpty(data.get(ite).id)&&iPublicType==0)||(data.get(ite).type<=-1&&iPublicType==2))
            {
                viewHolder.get(ite).lay_other_public_works_type_fa.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.get(ite).lay_other_public_works_type_fa.setVisibility(View.VISIBLE);
                // Mode 2 shows text only; every other mode shows the image view.
                if(iPublicType==2){
                    viewHolder.get(ite).img_other_public_works_type.setVisibility(View.GONE);
                }else{
                    viewHolder.get(ite).img_other_public_works_type.setVisibility(View.VISIBLE);
                }
                // With an empty name the label is cleared, so a recycled view keeps no earlier
                // entry's label.
                if(!CheckUtil.isEmpty(data.get(ite).name)){
                    viewHolder.get(ite).name_other_public_works_type.setText(data.get(ite).name);
                }else{
                    viewHolder.get(ite).name_other_public_works_type.setText("");
                }
                // Each branch sets the text color, background, name visibility and image. In mode
                // 0 only the image shows, and the name and the three divider lines are hidden.
                if (!data.get(ite).chooseStatus)
                {
                    viewHolder.get(ite).name_other_public_works_type.setTextColor(this.context.getResources().getColor(R.color.public_color_font_color));
                    if(iPublicType==0){
                        viewHolder.get(ite).lay_other_public_works_type.setBackgroundResource(R.drawable.img_button_shap_radius);
                        viewHolder.get(ite).view_other_public_line_top.setVisibility(View.GONE);
                        viewHolder.get(ite).view_other_public_line_bottom.setVisibility(View.GONE);
                        viewHolder.get(ite).view_other_public_line_center.setVisibility(View.GONE);
                        viewHolder.get(ite).name_other_public_works_type.setVisibility(View.GONE);
                        // Loads the unchecked image from the URL SalonLoading builds, passing
                        // imgId and 100 along to the loader.
                        ImageLoading.getInstance().downLoadImage(viewHolder.get(ite).img_other_public_works_type,
                                SalonLoading.getImageUrl(data.get(ite).imgUnchecked, 0,0), data.get(ite).imgId, 100);
                        // While the entry is unselected, its checked image URL is also requested
                        // through getLoadImge whenever one is set.
                        if(!CheckUtil.isEmpty(data.get(ite).imgChecked)){
                            ImageLoading.getInstance().getLoadImge(SalonLoading.getImageUrl(data.get(ite).imgChecked, 0,0));
                        }
                    }else{
                        viewHolder.get(ite).name_other_public_works_type.setVisibility(View.VISIBLE);
                        viewHolder.get(ite).lay_other_public_works_type.setBackgroundResource(R.drawable.img_button_shap_9_normal);
                        // Other modes set a local drawable as the background, but only when imgId
                        // is above 100; otherwise the image view keeps whatever background it
                        // already had.
                        if(data.get(ite).imgId>100){
                            viewHolder.get(ite).img_other_public_works_type.setBackgroundResource(data.get(ite).imgId);
                        }
                    }
                }
                else
                {
                    // Selected entries get the choose text color. Mode 0 loads the checked image
                    // with imgIdChoose, and other modes use the choose background.
                    viewHolder.get(ite).name_other_public_works_type.setTextColor(this.context.getResources().getColor(R.color.public_color_font_choose_color));
                    if(iPublicType==0){
                        viewHolder.get(ite).name_other_public_works_type.setVisibility(View.GONE);
                        viewHolder.get(ite).view_other_public_line_top.setVisibility(View.GONE);
                        viewHolder.get(ite).view_other_public_line_bottom.setVisibility(View.GONE);
                        viewHolder.get(ite).view_other_public_line_center.setVisibility(View.GONE);
                        viewHolder.get(ite).lay_other_public_works_type.setBackgroundResource(R.drawable.img_button_shap_radius);
                        ImageLoading.getInstance().downLoadImage(viewHolder.get(ite).img_other_public_works_type,
                                SalonLoading.getImageUrl(data.get(ite).imgChecked, 0,0), data.get(ite).imgIdChoose, 100);
                    }else{
                        viewHolder.get(ite).name_other_public_works_type.setVisibility(View.VISIBLE);
                        viewHolder.get(ite).lay_other_public_works_type.setBackgroundResource(R.drawable.img_button_shap_9_choose);
                        if(data.get(ite).imgIdChoose>100){
                            viewHolder.get(ite).img_other_public_works_type.setBackgroundResource(data.get(ite).imgIdChoose);
                        }
                    }
                }
                // The tag carries the slot index to the click path below; since slot i shows entry
                // i, that index is also the entry's position in data.
                viewHolder.get(ite).lay_other_public_works_type.setTag(new Integer(ite));
                // A new listener is attached on each bind and replaces the previous one.
                viewHolder.get(ite).lay_other_public_works_type.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        Integer iTag = (Integer) v.getTag();
                        // Checks the index against the data size at tap time, because resetData
                        // may have shrunk the list since the bind. Example: with five entries,
                        // tapping slot 3 calls onClickItem(3).
                        if (iTag < data.size()&& !CheckUtil.isEmpty(publicWorksItemAdapterListener))
                        {
                            publicWorksItemAdapterListener.onClickItem(iTag);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Always one row; the six slots sit inside that single view, so the list only asks for
     * position 0.
     */
    @Override
    public int getCount()
    {
        return 1;
    }
    @Override
    public Object getItem(int position)
    {
        // position indexes data directly; with a count of 1 it is 0, and an empty data list makes
        // get throw IndexOutOfBoundsException.
        return data.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    // 定义ViewHolder,用于缓存UI组件及其数据
    private static class ViewHolder
    {
        /**
         * Outer slot container whose visibility hides or shows the whole slot; the inner layout
         * below takes the background and the taps.
         */
        public LinearLayout lay_other_public_works_type_fa        = null;
        public LinearLayout lay_other_public_works_type           = null;
        public ImageView    img_other_public_works_type           = null;
        public TextView     name_other_public_works_type          = null;
        public TextView     publish_works_main_item = null;
        
        public View         view_other_public_line_top            = null;
        public View         view_other_public_line_bottom         = null;
        public View         view_other_public_line_center         = null;
    }
}
