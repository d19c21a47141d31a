/*
 * Shows one day's hourly entries in a grid four cells wide and marks each cell free, booked or
 * locked from the rest-day flag and the hour lists given to busyTime. It also lets the user toggle
 * one hour at a time between free and locked. resetData supplies the entries and busyTime the
 * date, flag and lists, and every bind recomputes each shown cell from them. A tap on a present or
 * future hour flips that entry's state and isClickable and redraws the cell in place. It then
 * reports the hour to the TimeListener with opt "2" to lock or "3" to free. The set field holds
 * the hour of the tap still pending, and taps on other hours are refused until setClearSet empties
 * it.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.TestTimeEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkTimeArrangeFragment;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TimeArrangeAdapter extends LibraryBaseAdapter {
    private Context context;
    private WorkTimeArrangeFragment workTimeArrangeFragment;
    /**
     * Last values sent to the listener, overwritten on every accepted tap.
     */
    private String opt,timeStr;
    /**
     * Hourly entries in display order; entry i sits in row i/4, cell i%4.
     */
    private List<TestTimeEntity> list=new ArrayList<TestTimeEntity>();
    /**
     * Hours shown as booked when an entry's clock equals one of them.
     */
    private List<Integer> busyList =new ArrayList<Integer>();
    /**
     * Hours shown as locked and made unclickable when an entry's clock matches.
     */
    private List<Integer> restTime=new ArrayList<Integer>();
    private boolean isClick=false;
    private TimeListener timeListener;
    private boolean isRestDay=false;//是否是休息日
    private String date;
    /**
     * Holds at most one element, the clock as a string of the tapped hour awaiting a save; empty
     * means any hour may be tapped.
     */
    private Set set=new HashSet();

    public TimeArrangeAdapter(Context context,TimeListener timeListener) {
        this.context = context;
        this.timeListener=timeListener;
    }

    /**
     * Rebinds every row from the current lists, which recomputes each entry's label and
     * isClickable from busyList and restTime.
     */
    public void resetDate() {
        this.notifyDataSetChanged();
    }


    /**
     * Copies the references, so the caller may reuse its own list; a null argument makes addAll
     * throw NullPointerException.
     */
    public void resetData(List<TestTimeEntity> testTimeEntities) {
        list.clear();
        list.addAll(testTimeEntities);
        notifyDataSetChanged();
    }

    /**
     * Copies both lists, so neither may be null. With isRestDay true, every entry shows as locked
     * on the next bind whatever the lists hold.
     */
    public void busyTime(List<Integer> busyList, List<Integer> restTime, boolean isRestDay,String date) {
        this.date=date;
        this.isRestDay=isRestDay;
        this.busyList.clear();
        this.restTime.clear();
        this.busyList.addAll(busyList);
        this.restTime.addAll(restTime);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return View.inflate(context,R.layout.item_times, null);
    }

    @Override
    public void initData(int position, View itemView, ViewGroup parent)

    {
        // The row's four cells from left to right, matching index%4.
        View[] views = {itemView.findViewById(R.id.item_times_llone),
                itemView.findViewById(R.id.item_times_lltwo),
                itemView.findViewById(R.id.item_times_llthree),itemView.findViewById(R.id.item_times_llfour)};
        initWidget(position, views);

    }

    private void initWidget(final int row,final View[] views) {
        // 每行显示4个时间段
        for (int index = row * 4; index <= row * 4 + 3 && index < list.size(); index++)
        {
            final TextView item_times_clock_tv =  (TextView) views[index%4].findViewById(R.id.item_times_clock_tv);
            final TextView item_times_state_tv =  (TextView) views[index%4].findViewById(R.id.item_times_state_tv);
            final ImageView item_times_state_img =  (ImageView) views[index%4].findViewById(R.id.item_times_state_img);
            TestTimeEntity testTimeEntity =  list.get(index);
            workTimeArrangeFragment=new WorkTimeArrangeFragment();
            item_times_clock_tv.setText(testTimeEntity.clock+":00");
            // The stored list index lets the click handler read the entry back from list.
            views[index%4].setTag(index);
            // When booked hours exist, each entry is checked against every booked hour in turn. A
            // match shows "已预约" and stops. Otherwise the rest-hour check sets the state again on
            // each pass, and the last pass is the one that stays.
            // 休息日来自日历，整天显示为锁定（没有预约时也进一次循环）
            testTimeEntity.isRestDay = isRestDay;
            if (!CheckUtil.isEmpty(busyList) || isRestDay) {
                for (int r = 0; r < busyList.size() || r == 0; r++) {
                    if(testTimeEntity.isRestDay){
                        item_times_state_tv.setText("已锁定");
                        testTimeEntity.isClickable = false;
                        item_times_state_img.setVisibility(View.VISIBLE);
                        item_times_state_tv.setTextColor(Color.parseColor("#525252"));
                        views[index%4].setEnabled(true);
                    }else {
                        // A booked hour leaves isClickable unchanged and disables the cell so it
                        // takes no taps, while locked and free cells stay enabled so a tap can
                        // toggle them. Example: with busyList [10,14] and restTime [12], clock 12
                        // is locked on both passes, clock 14 shows free on pass 0 and booked on
                        // pass 1, and clock 9 ends free.
                        if (testTimeEntity.clock == busyList.get(r)) {
                            item_times_state_tv.setText("已预约");
                            item_times_state_img.setVisibility(View.GONE);
                            item_times_state_tv.setTextColor(Color.parseColor("#ff7286"));
                            views[index%4].setEnabled(false);
                            break;
                        }
                        else if (!CheckUtil.isEmpty(restTime)) {
                            // The scan sets free on each miss and breaks on a hit, so the entry
                            // ends locked exactly when its clock is in restTime, whatever the
                            // order of that list.
                            for (int re = 0; re < restTime.size(); re++) {
                                if (testTimeEntity.clock == restTime.get(re)) {
                                    item_times_state_tv.setText("已锁定");
                                    testTimeEntity.isClickable = false;
                                    item_times_state_img.setVisibility(View.VISIBLE);
                                    item_times_state_tv.setTextColor(Color.parseColor("#525252"));
                                    views[index%4].setEnabled(true);
                                    break;
                                } else {
                                    item_times_state_tv.setText("空闲");
                                    item_times_state_img.setVisibility(View.GONE);
                                    item_times_state_tv.setTextColor(Color.parseColor("#17a600"));
                                    views[index%4].setEnabled(true);
                                    testTimeEntity.isClickable = true;
                               }
                            }
                        }else{
                            item_times_state_tv.setText("空闲");
                            item_times_state_img.setVisibility(View.GONE);
                            item_times_state_tv.setTextColor(Color.parseColor("#17a600"));
                            views[index%4].setEnabled(true);
                            testTimeEntity.isClickable=true;
                        }

                    }
                }
            }
            else if (!CheckUtil.isEmpty(restTime)) {
                for (int re = 0; re < restTime.size(); re++) {
                    if (testTimeEntity.clock == restTime.get(re)) {
                        item_times_state_tv.setText("已锁定");
                        item_times_state_img.setVisibility(View.VISIBLE);
                        item_times_state_tv.setTextColor(Color.parseColor("#525252"));
                        views[index%4].setEnabled(true);
                        testTimeEntity.isClickable=false;
                        break;
                    } else {
                        item_times_state_tv.setText("空闲");
                        item_times_state_img.setVisibility(View.GONE);
                        item_times_state_tv.setTextColor(Color.parseColor("#17a600"));
                        views[index%4].setEnabled(true);

                        testTimeEntity.isClickable=true;
                    }


                }
            }
            else {
                item_times_state_tv.setText("空闲");
                item_times_state_img.setVisibility(View.GONE);
                item_times_state_tv.setTextColor(Color.parseColor("#17a600"));
                views[index%4].setEnabled(true);

                testTimeEntity.isClickable=true;

            }
            // index%2 matches the cell's position parity, so even rows shade cells 1 and 3 and odd
            // rows shade cells 0 and 2, giving a checkerboard; other cells keep their existing
            // background.
            if(row%2==1&&index%2!=1){
                views[index%4].setBackgroundResource(R.color.act_timepickdialog_greybg_clr);
            }else if(row%2!=1&&index%2==1){
                views[index%4].setBackgroundResource(R.color.act_timepickdialog_greybg_clr);
            }
            views[index%4].setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  // Reads the entry through the tag, while the label views are the
                                  // ones captured during this bind.
                                  int tag = (int) v.getTag();
                                  TestTimeEntity testTimeEntity = list.get(tag);
                                  // Joins date, a space, the clock and ":00", and formats the
                                  // current time with the same pattern before parsing it back, so
                                  // both sides go through that pattern before being compared.
                                  String selectedDate=date+" "+testTimeEntity.clock+":00";
                                  long  selectL=DateUtils.getDateLong(selectedDate, DateUtils.FORMATOR_YMDHM);
                                  String  today=DateUtils.getDateStr(new Date(), DateUtils.FORMATOR_YMDHM);
                                  long  todayL=DateUtils.getDateLong(today,DateUtils.FORMATOR_YMDHM);

                                  // Earlier hours are refused before the set is checked, so a
                                  // refused tap leaves the pending hour as it was.
                                  if(selectL<todayL){
                                      ToastUtil.toast("不能选择之前的时间！");
                                  }else if(set.isEmpty()) {
                                      set.add(testTimeEntity.clock + "");
                                      // A clickable entry becomes locked with state 2 and opt "2";
                                      // a locked one becomes free with state 0 and opt "3". The
                                      // change is drawn straight onto the captured views and lasts
                                      // until a rebind recomputes isClickable from busyList and
                                      // restTime.
                                      if (testTimeEntity.isClickable) {
                                          testTimeEntity.state = 2;
                                          item_times_state_tv.setText("已锁定");
                                          item_times_state_tv.setTextColor(Color.parseColor("#525252"));
                                          item_times_state_img.setVisibility(View.VISIBLE);
                                          testTimeEntity.isClickable = false;
                                          opt = "2";
                                          timeStr = testTimeEntity.clock + "";
                                          if (!CheckUtil.isEmpty(timeListener))
                                              timeListener.OnClickEntity(timeStr, opt);
                                      } else {
                                          testTimeEntity.state = 0;
                                          item_times_state_tv.setText("空闲");
                                          item_times_state_tv.setTextColor(Color.parseColor("#17a600"));
                                          item_times_state_img.setVisibility(View.GONE);
                                          testTimeEntity.isClickable = true;
                                          opt = "3";
                                          timeStr = testTimeEntity.clock + "";
                                          if (!CheckUtil.isEmpty(timeListener))
                                              timeListener.OnClickEntity(timeStr, opt);
                                      }

                                  }else{
                                      // Tapping the pending hour again clears the set and toggles
                                      // back, so a lock and then a second tap send "2" then "3"
                                      // and leave any hour free to be tapped.
                                      if(set.contains(testTimeEntity.clock+"")) {
                                          setClearSet();

                                    if (testTimeEntity.isClickable) {
                                      testTimeEntity.state = 2;
                                      item_times_state_tv.setText("已锁定");
                                      item_times_state_tv.setTextColor(Color.parseColor("#525252"));
                                      item_times_state_img.setVisibility(View.VISIBLE);
                                      testTimeEntity.isClickable = false;
                                      opt="2";
                                      timeStr = testTimeEntity.clock+"";
                                      if(!CheckUtil.isEmpty(timeListener))
                                       timeListener.OnClickEntity(timeStr,opt);
                                        } else {
                                          testTimeEntity.state = 0;
                                          item_times_state_tv.setText("空闲");
                                          item_times_state_tv.setTextColor(Color.parseColor("#17a600"));
                                          item_times_state_img.setVisibility(View.GONE);
                                          testTimeEntity.isClickable = true;
                                          opt="3";
                                          timeStr = testTimeEntity.clock+"";
                                          if(!CheckUtil.isEmpty(timeListener))
                                           timeListener.OnClickEntity(timeStr,opt);
                                           }

                                      }else{
                                          // Any other hour is refused while one is pending; the
                                          // owner ends the wait through setClearSet.
                                          ToastUtil.toast("请逐一保存时间");
                                      }
                                  }
                              }
                          }
                    );

        }
    }


    /**
     * Counts rows, not entries: size divided by four, rounded up, so an empty list gives no rows.
     */
    @Override
    public int getCount() {

        // Example values: 8 entries give 2 rows, 6 give 2, 10 give 3, 3 give 1 and 13 give 4; the
        // last row holds what is left.
        return list.size()%4==0?list.size()/4:list.size()/4+1;
    }

    /**
     * Empties the pending hour so taps on other hours are accepted again; it does not redraw.
     */
    public void setClearSet(){
        set.clear();
    }

    public boolean hasUnsavedTap(){
        // True while a tap is waiting for its save.
        return !set.isEmpty();
    }
    @Override
    public TestTimeEntity getItem(int position) {
        // position indexes list directly, while each row from getCount spans four entries, so
        // getItem(r) returns entry r rather than row r.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * opt "2" locks the hour in timeStr and "3" frees it.
     */
    public interface TimeListener{
    public void OnClickEntity(String timeStr,String opt);
    }



}
