/*
 * Describes an assistant with an id, a name, an int type and a selection flag, and turns a JSON
 * array string into a list of them through Gson.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 助理
 *
 */
public class AssistantEntity implements Serializable{
    /**
     * id
     */
    public String id;
    /**
     * 名字
     */
    public String name;
    /**
     * 类型
     */
    public int type;
    /**
     * 是否选中
     */
    public boolean selectState;


    public static List<AssistantEntity> getData(String jsonStr){
        List<AssistantEntity> assistantEntityList = new ArrayList<AssistantEntity>();

        // When CheckUtil.isEmpty reports the string empty, Gson is skipped and the new empty list
        // is returned; malformed JSON is not caught here, so the Gson parse exception reaches the
        // caller.
        if(!CheckUtil.isEmpty(jsonStr)){
            Gson gson = new Gson();
            Type type = new TypeToken<List<AssistantEntity>>() {}.getType();
            assistantEntityList = gson.fromJson(jsonStr,type);
        }
        return assistantEntityList;
    }
}
