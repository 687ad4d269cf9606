/*
 * Checks JsonParser's static readers for the order answers, using plain JUnit with no Android
 * runtime. Each reader maps one JSON answer onto its entity, and fields keep the string values
 * they had in the JSON.
 */
package com.obtenix.chexian.jsonparser;

import static org.junit.Assert.assertEquals;

import com.obtenix.chexian.domain.entity.OrderDetailsInfoEntity;
import com.obtenix.chexian.domain.entity.OrderStateEntity;
import com.obtenix.chexian.domain.entity.UserOrderEntity;

import org.junit.Test;

/** The order answers that the order and personal screens read through JsonParser. */
public class JsonParserTest {

    @Test
    public void orderStateGivesTheOrderIdOrTheReason() {
        OrderStateEntity placed = JsonParser.getOrderStateInfo(
                "{\"ErrCode\":\"0\",\"ErrMsg\":\"\",\"IsValid\":\"true\",\"Id\":\"A1001\",\"Error\":\"\"}");
        assertEquals("0", placed.getErrCode());
        assertEquals("true", placed.getIsValid());
        assertEquals("A1001", placed.getId());

        // The refused order has ErrCode "0" just as the placed one does. IsValid and Error are
        // what tell the two apart, and no Id is sent.
        OrderStateEntity refused = JsonParser.getOrderStateInfo(
                "{\"ErrCode\":\"0\",\"IsValid\":\"false\",\"Error\":\"超出限购数量\"}");
        assertEquals("false", refused.getIsValid());
        assertEquals("超出限购数量", refused.getError());
    }

    @Test
    public void orderCountGivesTheCountsPerState() {
        // allcount is sent as well but is not checked.
        UserOrderEntity counts = JsonParser.getOrderCountInfo("{\"ErrCode\":\"0\",\"ErrMsg\":\"\",\"Data\":"
                + "{\"allcount\":\"6\",\"waitpaycount\":\"1\",\"uncommentcount\":\"2\",\"unusecount\":\"3\"}}");

        assertEquals("0", counts.getErrCode());
        assertEquals("3", counts.getData().getUnusecount());
        assertEquals("1", counts.getData().getWaitpaycount());
        assertEquals("2", counts.getData().getUncommentcount());
    }

    @Test
    public void orderDetailsGiveTheGoodsAndTheShop() {
        OrderDetailsInfoEntity order = JsonParser.getOrderDetailsInfo("{\"ErrCode\":\"0\",\"OrderInfo\":{"
                + "\"ServiceId\":\"g1\",\"ServieDetailName\":\"普洗\",\"Price\":\"25\",\"Number\":\"2\","
                + "\"MerChantName\":\"好车店\",\"TotalAmount\":\"50\"}}").getOrderInfo();

        assertEquals("g1", order.getServiceId());
        assertEquals("普洗", order.getServieDetailName());
        assertEquals("25", order.getPrice());
        assertEquals("2", order.getNumber());
        assertEquals("好车店", order.getMerChantName());
        assertEquals("50", order.getTotalAmount());
    }
}
