/*
 * Holds one customer review and turns a JSON array string into a list of reviews; each review
 * carries its text, separate skill, service and overall star counts, image strings, a timestamp
 * and the reviewing customer.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EvaluationEntity {
    public String id;
    public String content;
    public int skillStar;
    public int serviceStar;
    public int star;
    public List<String> img = new ArrayList<String>();
    public long ct;
    public CustomerEntity customer;

    /**
     * Returns a new empty list when content is empty, so callers can iterate the result directly;
     * when Gson throws, the error is logged and the same empty list comes back, because the
     * variable is only reassigned after fromJson succeeds.
     */
    public static List<EvaluationEntity> getEvaluationEntityList(String content) {

        List<EvaluationEntity> evaluationEntityList = new ArrayList<>();

        if (!CheckUtil.isEmpty(content)) {

            Gson gson = new Gson();
            Type type = null;
            try {
                type = new TypeToken<List<EvaluationEntity>>() {
                }.getType();
                evaluationEntityList = gson.fromJson(content, type);
            } catch (Exception e) {
                Lg.e("error", "数据解析出错！");
            }
        }

        return evaluationEntityList;
    }
}
