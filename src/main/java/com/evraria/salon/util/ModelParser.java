/*
 * Parses JSON responses into BaseModel subclasses or BaseListModel wrappers with Gson. parseModel
 * and parseListModel first pass the text to parseNewModel, which uses
 * SalonHttpResponseDeserializer to split off an outer envelope. The envelope's data string is then
 * bound to the requested type, or the whole response is when that string is empty. If binding
 * throws or yields null, an empty JSON object is parsed instead, and the envelope's flag, msg and
 * original text are then copied onto the result.
 */
package com.evraria.salon.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evraria.salon.base.SalonHttpResponse;
import com.evraria.salon.base.SalonHttpResponseDeserializer;
import com.evraria.salon.base.model.BaseListModel;
import com.evraria.salon.base.model.BaseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class ModelParser {

    private static final String TAG = ModelParser.class.getSimpleName();

    /**
     * Example: if parseNewModel returns an envelope with no data string, result falls back to
     * response and the whole text is bound to modelClass.
     */
    public static <T extends BaseModel> T parseModel(String response, Class<T> modelClass) {

        SalonHttpResponse tempModel = null;
        T model = null;
        String result = null;
        try {
            // An exception here, including getData on a null envelope, is only logged; result
            // stays null and the raw response is used below.
            tempModel = parseNewModel(response);
            // 内层数据
            result = tempModel.getData();
        } catch (Exception e) {
            Log.w(TAG, e.getLocalizedMessage());
        }
        if (TextUtils.isEmpty(result)) {
            result = response;
        }
        try {
            model = createGsonInstance().fromJson(result, modelClass);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            // Runs whether or not parsing threw, so a null from Gson, as on empty input, is also
            // replaced by an instance built from an empty object.
            if (model == null) {
                try {
                    model = createGsonInstance().fromJson("{}", modelClass);
                } catch (Exception e1) {
                    Log.e(TAG, e1.getLocalizedMessage());
                }
            }
        }
        // With an envelope, its flag, msg and original text override whatever the inner JSON
        // bound; without one, only the text actually parsed is recorded.
        if (tempModel != null) {
            // 设置外层数据
            model.setFlag(tempModel.getFlag());
            model.setMsg(tempModel.getMsg());
            model.setOriginalResult(tempModel.getOriginalResult());
        } else {
            model.setOriginalResult(result);
        }
        return model;
    }

    /**
     * Binds a top-level JSON array directly, with no envelope step. Any failure is rethrown as a
     * RuntimeException carrying only the message, and the list is a fixed-size view over the
     * parsed array.
     */
    public static <T extends BaseModel> List<T> parseModeList(String response, Class<T[]> arrayClass) {
        T[] modes;
        try {
            modes = createGsonInstance().fromJson(response, arrayClass);
            return Arrays.asList(modes);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    public static <T extends BaseModel> BaseListModel<T> parseListModel(String response, Class<T> modelClass) {
        return parseListModel(response, BaseListModel.class, modelClass);
    }

    /**
     * Same fallback rules as parseModel, but the target is the runtime generic type
     * listModeCls<modelClass>, so Gson can build the element type instead of raw maps.
     */
    public static <T extends BaseModel> BaseListModel<T> parseListModel(String response, Class listModeCls, Class<T> modelClass) {

        SalonHttpResponse tempModel = null;
        String result = null;
        BaseListModel<T> listModel = null;
        try {
            tempModel = parseNewModel(response);
            // 内层数据
            result = tempModel.getData();
        } catch (Exception e) {
            Log.w(TAG, e.getLocalizedMessage());
        }
        if (TextUtils.isEmpty(result)) {
            result = response;
        }
        try {
            // A plain Class would lose T, so the ParameterizedType is needed for elements to
            // become modelClass instances.
            listModel = createGsonInstance().fromJson(result, listModeType(listModeCls, modelClass));
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            // Same fallback as parseModel, built with the same parameterized type so the empty
            // list model keeps its element type.
            if (listModel == null) {
                try {
                    listModel = createGsonInstance().fromJson("{}", listModeType(listModeCls, modelClass));
                } catch (Exception e1) {
                    Log.e(TAG, e1.getLocalizedMessage());
                }
            }
        }
        if (tempModel != null) {
            // 设置外层数据
            listModel.setFlag(tempModel.getFlag());
            listModel.setMsg(tempModel.getMsg());
            listModel.setOriginalResult(tempModel.getOriginalResult());
        } else {
            listModel.setOriginalResult(result);
        }
        return listModel;
    }

    /**
     * Hand-built type for a raw container and its arguments, e.g. BaseListModel with {modelClass};
     * a null owner marks it as a top-level type.
     */
    public static ParameterizedType listModeType(final Class listModeCls, final Type... listModeTypes) {
        return new ParameterizedType() {
            public Type getRawType() {
                return listModeCls;
            }

            public Type[] getActualTypeArguments() {
                return listModeTypes;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * On any exception this returns a fresh envelope holding only the raw text as its original
     * result, so callers still get an envelope whenever parsing throws.
     */
    public static SalonHttpResponse parseNewModel(String response) {
        SalonHttpResponse tempModel = null;
        try {
            Gson customGson = new GsonBuilder().registerTypeAdapter(SalonHttpResponse.class,
                    new SalonHttpResponseDeserializer()).create();
            Type type = new TypeToken<SalonHttpResponse>() {
            }.getType();
            tempModel = customGson.fromJson(response, type);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            tempModel = new SalonHttpResponse();
            tempModel.setOriginalResult(response);
        }
        return tempModel;
    }

    /**
     * A new Gson with no registered adapters, unlike the one in parseNewModel.
     */
    private static Gson createGsonInstance() {
        return new Gson();
    }
}
