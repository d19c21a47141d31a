/*
 * Pages a list of models into an adapter: a trailing placeholder row either requests the next page
 * when drawn or offers retry after a failure, and appendList folds each returned page in.
 * startIndex, isEnd, isLoadError and isPull are shared by getView, the retry callback, reset and
 * appendList. Subclasses supply loadNextData and getItemView, and each load's result must come
 * back through appendList.
 */
package com.evraria.salon.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evraria.salon.base.model.BaseListModel;
import com.evraria.salon.base.model.BaseModel;
import com.evraria.salon.util.Collection2Utils;
import com.evraria.salon.widget.LoadingErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter基类，数据源适配器，满足数据源需求分页加载数据；
 * 满足加载开始参数-开始的序号（从0开始）；
 * 提供常用的加载数据、刷新操作；
 * <p/>
 * 处理了ds的加载、刷新；
 * 触底加载，加载失败重新加载等逻辑；
 * 提供loadNextData，获取新的数据集；
 * 提供emptyMessage，空数据提示信息；
 * 提供getItemView,获取数据源视图；
 * <p/>
 * instance state 包括：
 * 1）startIndex
 * 2）isEnd
 * 3）list
 * 4）isLoadError
 */
public abstract class BasicDSAdapter<T extends BaseModel> extends BasicAdapter {

    // 数据源列表
    protected List<T> list = new ArrayList<T>();
    // 下一次加载的开始位置
    protected int startIndex;
    // 数据是否加载完毕
    protected boolean isEnd;
    // 是否加载失败
    private boolean isLoadError;

    // 如果是下啦刷新，标识刷新状态
    protected boolean isPull;

    /**
     * One extra row follows the data unless loading finished without error; for example 10 items
     * with more to come gives 11 rows, the last being LOADING, while a finished empty list gives
     * the single EMPTY row.
     */
    public int getCount() {
        if (isEnd && !isLoadError) {
            if (isEnd && list.size() == 0)
                return 1;
            else
                return list.size();
        } else
            return list.size() + 1;
    }

    /**
     * Positions past the data check EMPTY first, so a finished empty list that also failed shows
     * EMPTY, not ERROR.
     */
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : (isEnd &&
                list.size() == 0) ? EMPTY : (isLoadError ? ERROR : LOADING);
    }

    public long getItemId(int position) {
        return position;
    }

    public BasicDSAdapter() {
        this(null);
    }

    /**
     * Items of data are added to the adapter's own list; null data leaves it empty.
     */
    public BasicDSAdapter(List<T> data) {
        if (data != null)
            list.addAll(data);
    }

    public void pullToRefresh() {
        isPull = true;
        reset();
    }

    /**
     * With isPull set, reset already calls loadNextData before the list is emptied here.
     */
    public void clear() {
        reset();
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears both flags and restarts paging at 0; existing items stay until new data arrives.
     */
    private void reset() {
        isEnd = false;
        isLoadError = false;
        startIndex = 0;
        // 如果是下拉刷新，重新加载数据；否则等待adapter调用loadNextData()
        if (isPull) {
            loadNextData(startIndex);
        }
    }

    public void remove(T object) {
        if (list.remove(object))
            notifyDataSetChanged();
    }

    public void append(T object) {
        if (object != null) {
            list.add(object);
            notifyDataSetChanged();
        }
    }

    public void appendList(BaseListModel<T> listModel) {
        appendList(listModel, false);
    }

    public void appendList(BaseListModel<T> listModel, boolean loadError) {
        if (listModel != null)
            isEnd = listModel.isEnd();
        // isEnd changes only when a page model is given, while the error flag is replaced on every
        // call.
        isLoadError = loadError;
        // 如果数据不为空
        if (listModel == null || Collection2Utils.isEmpty(listModel.getList())) {
            // 数据什么都没有
        } else {
            // Old items are dropped only when a refreshed page brings data, so an empty refresh
            // keeps the old list and leaves isPull set.
            if (isPull) {
                list.clear();
                isPull = false;
            }
            // startIndex advances only on a non-empty page, taking the next index the page model
            // reports.
            startIndex = listModel.getNextIndex();
            list.addAll(listModel.getList());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four values getItemViewType returns: 0 error, 1 loading, 2 empty, 3 data
        // item.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object == ERROR)
            return 0;
        else if (object == LOADING)
            return 1;
        else if (object == EMPTY)
            return 2;
        else
            return 3;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        if (object instanceof BaseModel)
            convertView = getItemView(position, convertView, parent);
        else if (object == ERROR)
            convertView = getFailedView(new LoadingErrorView.LoadRetry() {
                @Override
                public void loadRetry(View view) {
                    // 重新加载时需要把error和isEnd都置为false，刷新后才会重新显示loading并加载
                    isLoadError = false;
                    // Clearing both flags turns the trailing row back into LOADING, and the next
                    // getView of that row requests data from startIndex again.
                    isEnd = false;
                    notifyDataSetChanged();
                }
            }, parent, convertView);
        else if (object == LOADING) {
            // Binding the loading row is what requests the next page, using the current
            // startIndex.
            loadNextData(startIndex);
            convertView = getLoadingView(parent, convertView);
        } else
            convertView = object == EMPTY ? getEmptyView(emptyMessage(), parent, convertView) : null;
        return convertView;
    }

    protected String emptyMessage() {
        return "暂无相关数据";
    }

    /**
     * 加载数据，这里子类重新定义时，需要把该方法请求的url的page参数设置为这个startIndex
     */
    public abstract void loadNextData(int startIndex);

    /**
     * 获取item 所需要表现的视图；
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    // 保存加载位置、是否加载完毕、列表数据以及是否加载失败
    public void onSaveInstanceState(Bundle outState) {
        // Items are stored one key per index, with the count saved so restore knows how many keys
        // to read; isPull is not saved.
        outState.putInt("_base_ds_adapter_startindex", startIndex);
        outState.putBoolean("_base_ds_adapter_isend", isEnd);
        int length = list.size();
        outState.putInt("_base_ds_adapter_list_length", length);
        for (int i = 0; i < length; i++)
            outState.putSerializable("_base_ds_adapter_list_length_" + i, list.get(i));
        outState.putBoolean("_base_ds_adapter_isload_error", isLoadError);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        startIndex = savedInstanceState.getInt("_base_ds_adapter_startindex");
        isEnd = savedInstanceState.getBoolean("_base_ds_adapter_isend");
        // Replaces the list object outright and does not call notifyDataSetChanged.
        list = new ArrayList<T>();
        int length = savedInstanceState.getInt("_base_ds_adapter_list_length");
        for (int i = 0; i < length; i++)
            list.add((T) savedInstanceState.getSerializable("_base_ds_adapter_list_length_" + i));
        isLoadError = savedInstanceState.getBoolean("_base_ds_adapter_isload_error");
    }
}
