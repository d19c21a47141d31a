/*
 * Paged list adapter that holds the loaded items plus one trailing status row. That row is LOADING
 * while more pages may exist, ERROR after a failed load, or EMPTY once loading has ended with no
 * items. Rendering the LOADING row calls loadNextData with the current startIndex and
 * prevEndIndex. The subclass fetches that page and hands it back through appendList, which updates
 * the paging state and the list. pullToRefresh and clear send paging back to the first page, and
 * the instance-state methods carry the items, startIndex, isEnd and the error flag across
 * recreation.
 */
package com.evraria.salon.base.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evraria.salon.base.model.BaseListModel;
import com.evraria.salon.base.model.BaseModel;
import com.evraria.salon.widget.LoadingErrorView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicDSAdapter<T extends BaseModel> extends BasicAdapter {
    protected List<T> list;
    private boolean isLoadError;
    protected boolean isPull;
    /*** 下一页开始索引 */
    protected int startIndex;
    protected boolean isEnd;
    /**
     * Opaque index string from the last reply. It is sent back as the second argument of
     * loadNextData and reset to "0" for the first page.
     */
    protected String prevEndIndex = "0";

    public BasicDSAdapter(List<T> list) {
        this.list = new ArrayList<T>();
        if (list != null) this.list.addAll(list);
    }

    public BasicDSAdapter() {
        this(null);
    }

    @Override
    public int getCount() {
        // One extra row is added while paging may continue or after a failed load; for example, 10
        // items with isEnd false gives 11. Once paging has ended without error, an empty list
        // still gives 1 row for the EMPTY view; otherwise the count is exactly the item count.
        if (!isEnd || isLoadError)
            return list.size() + 1;
        else
            return isEnd && list.size() == 0 ? 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < list.size()) {
            return list.get(position);
        } else {
            // For the trailing row, EMPTY wins over ERROR, and ERROR wins over LOADING. With isEnd
            // true and no items, EMPTY is shown even if isLoadError is set.
            return isEnd && list.size() == 0 ? EMPTY : isLoadError ? ERROR : LOADING;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 当前数据刷新
     */
    public void pullToRefresh() {
        this.isPull = true;
        reset();
    }

    /**
     * 清除原有数据，重新刷新
     */
    public void clear() {
        reset();
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns paging to the first page. The load is started here only during a pull refresh. After
     * clear, the now-empty list shows a LOADING row, and binding that row starts the request.
     */
    private void reset() {
        this.isEnd = false;
        isLoadError = false;
        this.startIndex = 0;
        this.prevEndIndex = "0";
        if (isPull)
            loadNextData(startIndex, prevEndIndex);
    }

    @Override
    public int getViewTypeCount() {
        // Four types matching the codes 0 to 3 from getItemViewType, so the ListView recycles each
        // status row only into a row of the same kind.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj == ERROR) return 0;
        if (obj == LOADING) return 1;
        if (obj == EMPTY) return 2;
        return 3;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        if (object instanceof BaseModel) {
            return getItemView(position, convertView, parent);
        } else if (object == ERROR) {
            // Retrying only clears the flags and redraws. The trailing row then becomes LOADING
            // again, and binding it issues the request.
            return getFailedView(new LoadingErrorView.LoadRetry() {
                @Override
                public void loadRetry(View v) {
                    isLoadError = false;
                    isEnd = false;
                    notifyDataSetChanged();
                }
            }, parent, convertView);
        } else if (object == LOADING) {
            // loadNextData runs each time this row is bound, which can happen more than once
            // before the page arrives. Until appendList changes them, the subclass receives the
            // same indices again.
            loadNextData(startIndex, prevEndIndex);
            return getLoadingView(parent, convertView);
        } else if (object == EMPTY) {
            return getEmptyView(emptyMessage(), parent, convertView);
        }
        return null;
    }

    protected String emptyMessage() {
        return "暂无相关数据";
    }

    public void remove(T t) {
        // Redraws only when the item was actually present; matching uses T's equals.
        if (list.remove(t)) {
            notifyDataSetChanged();
        }
    }

    public void append(T t) {
        if (null == t) return;
        list.add(t);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void appendList(BaseListModel<T> listModel) {
        appendList(listModel, false);
    }

    /**
     * When error is true or listModel is null, paging state and the list stay as they were; only
     * the error flag changes.
     */
    public synchronized void appendList(BaseListModel<T> listModel, boolean error) {
        this.isLoadError = error;
        if (listModel != null && !error) {
            // The request started at index 0 (first page or refresh), so old items are dropped
            // before adding.
            if (this.startIndex == 0) {
                list.clear();
            }
            this.isEnd = listModel.isEnd();
            // The reply's indices become the arguments of the next loadNextData call; for example,
            // a nextIndex of 20 makes the following request start at 20.
            this.startIndex = listModel.getNextIndex();
            this.prevEndIndex = listModel.getPrevEndIndex();
            // getList must return a non-null list here, since addAll throws on null.
            list.addAll(listModel.getList());
            // A returned next index of 0 also marks the end, whatever listModel.isEnd() reports.
            if (startIndex == 0) isEnd = true;
        }
        // isPull is cleared after every reply, success or failure, so a later clear does not start
        // a load by itself.
        isPull = false;
        notifyDataSetChanged();
    }

    public void onSaveInstanceState(Bundle bundle) {
        int length;
        // Items are stored one per key, with the index appended to a shared prefix, and the count
        // is saved so that restore knows how many keys to read.
        bundle.putInt("_base_ds_adapter_startindex", startIndex);
        bundle.putBoolean("_base_ds_adapter_isend", isEnd);
        length = list.size();
        bundle.putInt("_base_ds_adapter_list_length", length);
        for (int i = 0; i < length; i++) {
            bundle.putSerializable("_base_ds_adapter_list_length_" + i, list.get(i));
        }
        bundle.putBoolean("_base_ds_adapter_isload_error", isLoadError);
    }

    @SuppressWarnings("unchecked")
    public void onRestoreInstanceState(Bundle bundle) {
        int length;
        // Keys absent from the bundle read as 0 or false, giving an empty list with paging from
        // the start. prevEndIndex is not read here and keeps its current value.
        startIndex = bundle.getInt("_base_ds_adapter_startindex");
        isEnd = bundle.getBoolean("_base_ds_adapter_isend");

        list = new ArrayList<T>();
        length = bundle.getInt("_base_ds_adapter_list_length");
        for (int i = 0; i < length; i++) {
            list.add((T) bundle.getSerializable("_base_ds_adapter_list_length_" + i));
        }
        isLoadError = bundle.getBoolean("_base_ds_adapter_isload_error");
    }

    /**
     * 加载列表中对应Item的View
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * Subclasses fetch the page at these indices and must call appendList when done, with error
     * true on failure; otherwise the trailing row stays LOADING.
     */
    public abstract void loadNextData(int startIndex, String endIndex);
}
