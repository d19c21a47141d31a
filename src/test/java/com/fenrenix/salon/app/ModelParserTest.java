/*
 * Checks that parseListModel, given a list response whose data is an explicit JSON null, still
 * returns a model that carries the response's flag 500 and its message.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;

import com.evraria.salon.base.model.BaseListModel;
import com.evraria.salon.model.NoticeModel;
import com.evraria.salon.util.ModelParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParserTest {

    /** A response whose data is null still gives its flag and message. */
    @Test
    public void nullDataKeepsFlagAndMessage() {
        // data is present as a literal null, not left out and not an empty array.
        BaseListModel<NoticeModel> model = ModelParser.parseListModel("{\"flag\":500,\"msg\":\"busy\",\"data\":null}", NoticeModel.class);
        assertEquals(500, model.getFlag());
        assertEquals("busy", model.getMsg());
    }
}
