/*
 * Pages through the works the server lists as published (publish = 1) and opens
 * WorksDetailsActivity2 by product id when an image is tapped. A reload comes from initData,
 * pull-to-refresh, or onResume while the static isSuccess flag is set. Each reload clears both
 * lists, resets page to 1 and fetches. Load-more raises page and fetches unless isEnd is set.
 * Cached and network pages go into separate lists, and whichever arrives is pushed into the
 * adapter.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.hairdresser.entity.ProductEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.HMyWorkAdapter;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.ArrayList;
import java.util.List;

public class HMyWorkPublishedFragment extends BaseFragment {

    private XListView fra_hmy_work_list;
    private HMyWorkAdapter adapter;
    /**
     * Passed to adapter.resetData; this fragment passes 0 and the unpublished one passes 1.
     */
    private static final int type = 0;

    /**
     * Public static, so it is shared by every instance; onResume clears it and reloads from page 1
     * when it is true.
     */
    public static boolean isSuccess = false;

    //分页
    int page = 1;
    int size = 20;
    /**
     * Network pages accumulate here and cached pages in worksEntityCache, so a cached page never
     * mixes with network items in the list shown.
     */
    private List<ProductEntity> worksEntities = new ArrayList<>();
    private List<ProductEntity> worksEntityCache = new ArrayList<>();

    /**
     * Set by a short page or a failed request; while true, load-more only hides the footer.
     */
    private boolean isEnd = false;

    public static HMyWorkPublishedFragment getInStance() {
        return new HMyWorkPublishedFragment();
    }

    @Override
    public View onCreateView() {
        return View.inflate(getActivity(), R.layout.fra_hmy_work, null);
    }

    @Override
    public void initWidget(View view) {
        fra_hmy_work_list = (XListView) view.findViewById(R.id.fra_hmy_work_list);
        adapter = new HMyWorkAdapter(getActivity(), new HMyWorkAdapter.HMyWorkListener() {
            @Override
            public void clickImage(ProductEntity worksEntity) {

                Intent intent = new Intent(getActivity(), WorksDetailsActivity2.class);
                intent.putExtra("pass_data_product_id", worksEntity.id);
                startActivity(intent);

            }

            @Override
            public void clickCollection(ProductEntity worksEntity) {
            }
        });
        fra_hmy_work_list.setAdapter(adapter);

    }

    @Override
    public void addListener() {

        fra_hmy_work_list.setHeaderDividersEnabled(false);

        fra_hmy_work_list.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before resetting page and fetching keeps page 1 from being appended
                // after the old items.
                worksEntities.clear();
                worksEntityCache.clear();
                page = 1;
                getData(page);
            }
        });

        fra_hmy_work_list.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isEnd) {
                    fra_hmy_work_list.showOrHideFooter(false);
                } else {
                    fra_hmy_work_list.showOrHideFooter(true);
                    // The page number is raised before the request: after page 1, load-more asks
                    // for page 2.
                    page++;
                    getData(page);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSuccess) {
            isSuccess = false;
            worksEntities.clear();
            worksEntityCache.clear();
            page = 1;
            getData(page);
        }
    }

    @Override
    public void initData() {
        worksEntities.clear();
        worksEntityCache.clear();
        page = 1;
        getData(page);
    }

    private void getData(int _page) {
        // Ends any pull-to-refresh animation as soon as the request starts, not when it returns.
        fra_hmy_work_list.stopRefresh();
        int publish = 1;
        SalonLoading.getInstance().get_page_list(getActivity(), publish, _page, size, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                Lg.d("get_page_list:", result + "--->e" + e);
                if (CheckUtil.isEmpty(e)) {
                    if (!CheckUtil.isEmpty(result) && CheckUtil.isEmpty(e)) {

                        List<ProductEntity> productEntityList = ProductEntity.getProductEntityList(result);

                        // With size 20, a page of 13 marks the end. A page of exactly 20 keeps
                        // paging, so a last full page needs one more empty request before isEnd is
                        // set.
                        if (productEntityList.size() < size) {
                            isEnd = true;
                            fra_hmy_work_list.showOrHideFooter(false);
                        } else {
                            isEnd = false;
                            fra_hmy_work_list.showOrHideFooter(true);
                        }

                        if (isCache) {
                            worksEntityCache.addAll(productEntityList);
                            adapter.resetData(worksEntityCache, type);
                        } else {
                            worksEntities.addAll(productEntityList);
                            adapter.resetData(worksEntities, type);
                        }

                    } else {
                        isEnd = true;
                        fra_hmy_work_list.showOrHideFooter(false);
                    }

                    // A 401 sends the user to login after any list update above.
                    if (code == 401) {
                        IntentLogin();
                    }
                } else {
                    // A failed request ends paging, as on the customer lists; a refresh or reload
                    // starts again from page 1, so the failed page is not skipped.
                    isEnd = true;
                    fra_hmy_work_list.showOrHideFooter(false);
                }

            }
        });
    }
}
