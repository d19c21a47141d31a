/*
 * Carries a hairdresser's income and ranking figures, parsed from JSON by getObject or filled with
 * fixed sample values by getTestData. It has two parallel sets of fields. The snake_case ones are
 * filled by the eight-argument constructor and by getTestData. The camelCase int counters start at
 * zero and change only through parsing or direct assignment, and nothing here converts between the
 * two sets.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.Lg;

import java.io.Serializable;

/**
 * 收益的实体
 */
public class IncomeEntity implements Serializable {

    public double today_income;
    public double month_income;
    public int curr_ranking;
    public double first_income;

    public int old_customer_num;//老顾客
    public int old_customer_num_ranking;

    public int order_total_num;//总数量
    public int order_total_num_ranking;

    public int month;
    public int monthFirst;
    public int day;
    public int orderCount = 0;
    public int totalIncome = 0;
    public int incomeRank = 0;
    public int firstIncome = 0;
    public int orderRank = 0;
    public int todayIncome = 0;
    public int oldCustomerRank = 0;
    public int oldCustomerCount = 0;
    public int rankings;
    public Order order;
    public Customer customer;

    public IncomeEntity() {
    }

    public IncomeEntity(double today_income, double month_income, int curr_ranking, double first_income, int old_customer_num, int old_customer_num_ranking, int order_total_num, int order_total_num_ranking) {
        this.today_income = today_income;
        this.month_income = month_income;
        this.curr_ranking = curr_ranking;
        this.first_income = first_income;
        this.old_customer_num = old_customer_num;
        this.old_customer_num_ranking = old_customer_num_ranking;
        this.order_total_num = order_total_num;
        this.order_total_num_ranking = order_total_num_ranking;
    }

    public class Order {
        public int rankings;
        public int num;
    }

    public class Customer {
        public int rankings;
        public int num;
    }

    /**
     * Starts with an empty instance, so a parse exception is logged and an all-zero entity comes
     * back instead of null; a successful parse replaces it with whatever Gson produced.
     */
    public static IncomeEntity getObject(String incomeInfo) {
        IncomeEntity incomeEntity = new IncomeEntity();
        try {
            Gson gson = new Gson();
            incomeEntity = gson.fromJson(incomeInfo, new TypeToken<IncomeEntity>() {
            }.getType());
        } catch (Exception e) {
            Lg.d("数据解析出错");
        }
        return incomeEntity;
    }

    /**
     * Fixed sample figures, for example today_income 1111, month_income 9999 and curr_ranking 10;
     * every camelCase field stays at zero.
     */
    public static IncomeEntity getTestData() {
        IncomeEntity entity = new IncomeEntity();
        entity.today_income = 1111;
        entity.month_income = 9999;
        entity.curr_ranking = 10;
        entity.first_income = 22222;
        entity.old_customer_num = 5;
        entity.old_customer_num_ranking = 20;
        entity.order_total_num = 30;
        entity.order_total_num_ranking = 7;
        return entity;
    }
}
