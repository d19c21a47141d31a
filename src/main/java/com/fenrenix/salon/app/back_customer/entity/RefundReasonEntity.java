/*
 * Holds a refund reason id and message and parses a JSON array of them.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RefundReasonEntity {

        public String id;

        public String msg;

        /**
         * No empty check or try/catch: malformed JSON throws to the caller.
         */
        public static List<RefundReasonEntity> getListData(String content){
            Gson gson = new Gson();

            Type type = new TypeToken<List<RefundReasonEntity>>() {
            }.getType();

            return gson.fromJson(content, type);
        }

}
