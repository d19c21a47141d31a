/*
 * Lists customer reviews of a product or a hairdresser, filtered by star rating, in a paged
 * pull-to-refresh list. The caller passes the target id and TYPE_PRODUCT or TYPE_HAIRDRESSER in
 * the intent. onCreate calls changeStar(STAR5), which colours the five filter buttons and runs the
 * first getData. getData sends the id, star + 1, a since/until window and PAGE_SIZE to the
 * matching SalonLoading call. Its callback replaces or extends evaluationEntityList and sets
 * isHaveMore and the list footer. Refresh reloads from the start, and load-more asks for entries
 * older than the last one shown.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.EvaluationEntity;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.EvaluateAdapter;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：顾客评价
 *         产品评价
 *         理发师评价
 */
public class CusEvaluateActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent extra keys: PASS_DATA_ID carries the id of the thing being reviewed, and REQUEST_TYPE
     * carries one of the TYPE_ constants below.
     */
    public static final String PASS_DATA_ID = "pass_data_id";
    public static final String REQUEST_TYPE = "request_type";

    /**
     * 评价对象的id
     */
    private String id;

    /**
     * Chooses which endpoint getData calls. Any value other than TYPE_PRODUCT takes the
     * hairdresser branch.
     */
    public static final int TYPE_PRODUCT = 0; // 产品评价
    public static final int TYPE_HAIRDRESSER = 1; // 理发师评价
    public int type = TYPE_PRODUCT; // 默认为产品评价


    /**五颗星*/
    public static final int STAR1 = 0;
    public static final int STAR2 = 1;
    public static final int STAR3 = 2;
    public static final int STAR4 = 3;
    public static final int STAR5 = 4;

    /**
     * Index of the selected star filter, -1 until changeStar first runs, so the call from onCreate
     * is never skipped. getData sends star + 1; for example, STAR5 is 4 and goes out as rating 5.
     */
    public int star = -1;

    private TextView tv_evaluate_five;
    private TextView tv_evaluate_four;
    private TextView tv_evaluate_three;
    private TextView tv_evaluate_two;
    private TextView tv_evaluate_one;

    /**
     * Indexed by the STAR constants, so txts[4] is the five-star button and txts[0] the one-star
     * button.
     */
    private TextView[] txts = new TextView[5];
    private EvaluateAdapter adapter;
    private XListView lv_cus_evaluation;
    /**
     * Network pages accumulate here. Cached responses go into evaluationEntityListCache instead,
     * so cached rows never get mixed into the paged list.
     */
    private List<EvaluationEntity> evaluationEntityList = new ArrayList<>();
    private List<EvaluationEntity> evaluationEntityListCache = new ArrayList<>();

    /**
     * Sent as the page size and used to detect the last page: a network reply with fewer than 20
     * items turns load-more off.
     */
    private static final int PAGE_SIZE = 20; // 每页数据量

    /**
     * Set only by the callbacks. Load-more runs only while this is true.
     */
    private boolean isHaveMore = false;

    /**
     * True from the start of getData until a callback arrives, so load-more does not start a
     * second request while one is in flight.
     */
    private boolean isLoading = false;

    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing REQUEST_TYPE falls back to TYPE_PRODUCT. A missing id leaves id null, and then
        // getData sends no request.
        id = getIntent().getStringExtra(PASS_DATA_ID);
        type = getIntent().getIntExtra(REQUEST_TYPE, TYPE_PRODUCT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_customer_evaluate);
        // Because star is still -1, this always runs: it highlights the five-star button and loads
        // the first page with a progress bar.
        changeStar(STAR5);
    }

    @Override
    protected void initHeader() {
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitle(R.string.act_evaluation_title);
    }

    @Override
    protected void initWidget() {
        lv_cus_evaluation = (XListView) findViewById(R.id.lv_cus_evaluation);

        // 评价的星数
        tv_evaluate_five = (TextView) findViewById(R.id.tv_evaluate_five);
        tv_evaluate_four = (TextView) findViewById(R.id.tv_evaluate_four);
        tv_evaluate_three = (TextView) findViewById(R.id.tv_evaluate_three);
        tv_evaluate_two = (TextView) findViewById(R.id.tv_evaluate_two);
        tv_evaluate_one = (TextView) findViewById(R.id.tv_evaluate_one);
        txts[STAR5] = tv_evaluate_five;
        txts[STAR4] = tv_evaluate_four;
        txts[STAR3] = tv_evaluate_three;
        txts[STAR2] = tv_evaluate_two;
        txts[STAR1] = tv_evaluate_one;


        // Tapping a picture in a review opens PreviewActivity with deletion off, the tapped index
        // and the picture list. The cast succeeds only if the adapter hands over an ArrayList.
        adapter = new EvaluateAdapter(getApplicationContext(), new EvaluateAdapter.EvaluateAdapterListener() {
            @Override
            public void clickImage(int position, List<String> imgs) {
                Intent intent = new Intent(CusEvaluateActivity.this, PreviewActivity.class);
                intent.putExtra("is_delete", 0);
                intent.putExtra("pictures-index", position);
                intent.putStringArrayListExtra("pictures-intent", (ArrayList<String>) imgs);
                startActivity(intent);
            }
        });
        lv_cus_evaluation.setAdapter(adapter);
    }

    @Override
    protected void setWidgetState() {
        // The footer stays hidden until a full network page arrives.
        lv_cus_evaluation.showOrHideFooter(false);
        // Refresh calls getData with isFresh true and since and until both 0, so the callback
        // clears the list and reloads the first page without a progress bar.
        lv_cus_evaluation.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                long since = 0;
                if (evaluationEntityList.size() != 0)
                    since = evaluationEntityList.get(0).ct + 1;
                // 刷新时重新加载全部数据
                getData(false, true, false, 0, 0);
            }
        });
        lv_cus_evaluation.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fires only when more pages exist, no request is pending and something is shown.
                // until is the last item's ct minus 1, so the next page is strictly older; a last
                // ct of 1500 asks for items up to 1499.
                if (isHaveMore && !isLoading && evaluationEntityList.size() > 0) {
                    getData(false, false, false, 0, evaluationEntityList.get(evaluationEntityList.size() - 1).ct - 1);
                }
            }
        });

        // All five filter buttons share onClick, which maps each view id to its star index.
        for (int i = 0; i < txts.length; i++)
            txts[i].setOnClickListener(this);


        lv_cus_evaluation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // An unknown view id falls back to the five-star filter.
        int _star = STAR5;
        switch (v.getId()) {
            case R.id.tv_evaluate_five:
                _star = STAR5;
                break;
            case R.id.tv_evaluate_four:
                _star = STAR4;
                break;
            case R.id.tv_evaluate_three:
                _star = STAR3;
                break;
            case R.id.tv_evaluate_two:
                _star = STAR2;
                break;
            case R.id.tv_evaluate_one:
                _star = STAR1;
                break;
            default:
                break;
        }
        changeStar(_star);
    }

    /**
     * 选择几颗星
     *
     * @param _star 星级下标（STAR1 - STAR5）
     */
    private void changeStar(int _star) {
        // Tapping the filter already selected does nothing. Otherwise the chosen button gets the
        // highlight colour and the others the normal one. Then the list reloads with a progress
        // bar and is cleared through isChangeStar.
        if (_star != star) {
            star = _star;
            for (int i = 0; i < txts.length; i++) {
                if (star == i)
                    txts[i].setTextColor(getResources().getColor(R.color.act_customer_evaluation_font));
                else
                    txts[i].setTextColor(getResources().getColor(R.color.act_city_choose_txt_city_font));
            }
            getData(true, false, true, 0, 0);
        }

    }


    /**
     * 描述：获取数据
     *
     * @param isChangeStar true 改变评价星
     * @param isFresh      刷新
     */
    private void getData(boolean isChangeStar, boolean isFresh, boolean isShowBar, long since, long until) {
        // Marks a request as pending before sending it. stopRefresh ends the pull-down animation
        // right away instead of waiting for the reply.
        isLoading = true;
        lv_cus_evaluation.stopRefresh();

        // With no id, no request is sent and no callback follows.
        if (!CheckUtil.isEmpty(id)) {
            if (type == TYPE_PRODUCT) {
                // PAGE_SIZE is also the size the "fewer than a page" end check uses.
                SalonLoading.getInstance().evaluationListProduct_cp(this, isShowBar,id, star + 1, since, until, PAGE_SIZE, new SalonRequest.SalonRequestCallback() {
                    @Override
                    public void requestSuccess(Exception error, int code, String result, boolean isCache) {
                        // Cleared first on every reply, including error replies, so load-more
                        // becomes possible again.
                        isLoading = false;
                        // An error is only logged; the list, the footer and isHaveMore keep their
                        // previous state.
                        if (!CheckUtil.isEmpty(error)) {
                            Lg.e(error.toString());
                        } else {
                            if (!CheckUtil.isEmpty(result)) {
                                Lg.d("tg", "===111getData.result====>" + result);
                                List<EvaluationEntity> tempList = EvaluationEntity.getEvaluationEntityList(result);
                                if (!CheckUtil.isEmpty(tempList)) {
                                    // A short page means this is the end of the data. A full page
                                    // turns load-more on only when it came from the network, so a
                                    // cached full page never shows the footer. For example, 20
                                    // network items show the footer and 12 hide it.
                                    if (tempList.size() < PAGE_SIZE) {
                                        isHaveMore = false;
                                        lv_cus_evaluation.showOrHideFooter(false);
                                    } else if (!isCache) {
                                        isHaveMore = true;
                                        lv_cus_evaluation.showOrHideFooter(true);
                                    }
                                    // Cached rows are shown from their own list and leave
                                    // evaluationEntityList untouched, so a later network reply
                                    // replaces them on screen.
                                    if (isCache) {
                                        Lg.d("tg", "===111getData.tempList.isCache====>true");
                                        evaluationEntityListCache.clear();
                                        evaluationEntityListCache.addAll(tempList);
                                        adapter.resetData(evaluationEntityListCache);
                                    } else {
                                        Lg.d("tg", "===111getData.tempList.isCache====>false");
                                        // A star change or refresh starts the list over, while
                                        // load-more appends. For example, 20 rows plus a load-more
                                        // of 5 gives 25 rows.
                                        if (isChangeStar || isFresh) {
                                            evaluationEntityList.clear();
                                        }
                                        evaluationEntityList.addAll(tempList);
                                        adapter.resetData(evaluationEntityList);
                                    }

                                } else {
                                    // An empty page ends paging. Only a star change also clears
                                    // the screen; after a refresh or load-more the rows already
                                    // shown stay.
                                    isHaveMore = false;
                                    lv_cus_evaluation.showOrHideFooter(false);
                                    if (isChangeStar) {
                                        evaluationEntityList.clear();
                                        adapter.resetData(evaluationEntityList);
                                    }
                                }
                            } else {
                                // An empty result string is handled the same way as an empty page.
                                isHaveMore = false;
                                lv_cus_evaluation.showOrHideFooter(false);
                                if (isChangeStar) {
                                    evaluationEntityList.clear();
                                    adapter.resetData(evaluationEntityList);
                                }
                            }
                        }
                    }
                });
            } else {
                // The hairdresser endpoint takes the same arguments, and its callback handles the
                // reply exactly as the product branch does.
                SalonLoading.getInstance().evaluationListHairdresser_cp(this, isShowBar,id, star + 1, since, until, PAGE_SIZE, new SalonRequest.SalonRequestCallback() {
                    @Override
                    public void requestSuccess(Exception error, int code, String result, boolean isCache) {
                        isLoading = false;
                        if (!CheckUtil.isEmpty(error)) {
                            Lg.e(error.toString());
                        } else {
                            if (!CheckUtil.isEmpty(result)) {
                                Lg.d("tg", "===222getData.result====>" + result);
                                List<EvaluationEntity> tempList = EvaluationEntity.getEvaluationEntityList(result);
                                if (!CheckUtil.isEmpty(tempList)) {
                                    if (tempList.size() < PAGE_SIZE) {
                                        isHaveMore = false;
                                        lv_cus_evaluation.showOrHideFooter(false);
                                    } else if (!isCache) {
                                        isHaveMore = true;
                                        lv_cus_evaluation.showOrHideFooter(true);
                                    }
                                    if (isCache) {
                                        Lg.d("tg", "===222getData.tempList.isCache====>true");
                                        evaluationEntityListCache.clear();
                                        evaluationEntityListCache.addAll(tempList);
                                        adapter.resetData(evaluationEntityListCache);
                                    } else {
                                        Lg.d("tg", "===222getData.tempList.isCache====>false");
                                        if (isChangeStar || isFresh) {
                                            evaluationEntityList.clear();
                                        }
                                        evaluationEntityList.addAll(tempList);
                                        adapter.resetData(evaluationEntityList);
                                    }

                                } else {
                                    isHaveMore = false;
                                    lv_cus_evaluation.showOrHideFooter(false);
                                    if (isChangeStar) {
                                        evaluationEntityList.clear();
                                        adapter.resetData(evaluationEntityList);
                                    }
                                }
                            } else {
                                isHaveMore = false;
                                lv_cus_evaluation.showOrHideFooter(false);
                                if (isChangeStar) {
                                    evaluationEntityList.clear();
                                    adapter.resetData(evaluationEntityList);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
