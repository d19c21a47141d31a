/*
 * Pages through the works the server lists as unpublished (publish = 0), with the same reload,
 * load-more and cache handling as the published list, and type 1 for the adapter. A tap depends on
 * the work's auditStatus. Status 2 fetches the full product details and opens PublishWorksActivity
 * to edit them. Status 1 opens WorksDetailsActivity2 by id. Any other status, a null item or a
 * missing id does nothing.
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

public class HMyWorkUnPublishedFragment extends BaseFragment {

    private XListView fra_hmy_work_list;
    private HMyWorkAdapter adapter;
    /**
     * Holds the most recently fetched details; each detail response, cached or not, overwrites it.
     */
    ProductEntity entity;

    /**
     * Public static and shared by every instance; onResume clears it and reloads from page 1 when
     * it is true.
     */
    public static boolean isSuccess = false;

    //分页
    int page = 1;
    int size = 20;
    private List<ProductEntity> worksEntities = new ArrayList<>();
    private List<ProductEntity> worksEntityCache = new ArrayList<>();

    /**
     * Passed to adapter.resetData; the published list passes 0.
     */
    private static final int type = 1;

    public static HMyWorkUnPublishedFragment getInStance() {
        return new HMyWorkUnPublishedFragment();
    }

    @Override
    public View onCreateView() {
        return View.inflate(getActivity(), R.layout.fra_hmy_work, null);
    }

    /**
     * Set by a short page or a failed request; while true, load-more only hides the footer.
     */
    boolean isEnd = false;

    @Override
    public void initWidget(View view) {
        fra_hmy_work_list = (XListView) view.findViewById(R.id.fra_hmy_work_list);
        adapter = new HMyWorkAdapter(getActivity(), new HMyWorkAdapter.HMyWorkListener() {
            @Override
            public void clickImage(ProductEntity worksEntity) {
                if (CheckUtil.isEmpty(worksEntity))
                    return;

                // Status 2 needs the full details before editing, so the editor opens only from
                // the request callback, not from the list item.
                if (!CheckUtil.isEmpty(worksEntity.auditStatus) && worksEntity.auditStatus == 2) {
                    if (!CheckUtil.isEmpty(worksEntity.id)) {
                        SalonLoading.getInstance().productDetails_cp(getActivity(), true, worksEntity.id, new SalonRequest.SalonRequestCallback() {
                            @Override
                            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                                if (!CheckUtil.isEmpty(result) && CheckUtil.isEmpty(e)) {
                                    Lg.d("tg", "===WorksDetailsActivity.result====>" + result);
                                    // The entity is parsed even from a cached response, but only a
                                    // network response opens the editor. If both arrive, the
                                    // editor opens once.
                                    entity = ProductEntity.getProductEntity(result);
                                    // Starts the editor once the details come from the network.
                                    // The extra "key_pass_id" carries the whole entity.
                                    if (!isCache && !CheckUtil.isEmpty(entity)) {
                                        Intent intent = new Intent(getActivity(), PublishWorksActivity.class);
                                        intent.putExtra("key_del_show", true);
                                        intent.putExtra("key_pass_id", entity);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                } else if (!CheckUtil.isEmpty(worksEntity.auditStatus) && worksEntity.auditStatus == 1) {
                    // Status 1 opens the read-only detail screen directly by id, with no extra
                    // request.
                    if (CheckUtil.isEmpty(worksEntity.id)) {
                        return;
                    } else {
                        Intent intent = new Intent(getActivity(), WorksDetailsActivity2.class);
                        intent.putExtra("pass_data_product_id", worksEntity.id);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void clickCollection(ProductEntity worksEntity) {

            }
        });

        fra_hmy_work_list.setAdapter(adapter);

    }

    @Override
    public void addListener() {

        // The footer starts hidden and is shown only once a full page of 20 arrives.
        fra_hmy_work_list.showOrHideFooter(false);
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
        int publish = 0;
        SalonLoading.getInstance().get_page_list(getActivity(), publish, _page, size, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                Lg.d("get_page_list_unpublish:", result + "--->e" + e);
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

                        // Cached and network pages are kept in separate lists so a cached page
                        // never mixes with network items in the adapter.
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
