/*
 * Checks the picker lists RegionDAO serves: the fixed choice lists with their ids, the city list
 * read back from the stored city answer, and the role list read from storage keyed by the current
 * agent id. RegionDAO keeps the city and role lists in static fields, so every test clears both
 * first and one test's loaded lists cannot answer the next.
 */
package com.dalvetix.pickerview.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.dalvetix.pickerview.RegionInfo;
import com.google.gson.Gson;
import com.obtenix.chexian.model.model_renewal.Model_Personal_ROLE_INFO;
import com.obtenix.chexian.util.SharedPerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The picker lists the renewal screens read from RegionDAO. */
@RunWith(RobolectricTestRunner.class)
public class RegionDAOTest {

    private Context context;

    @Before
    public void freshProcess() {
        context = RuntimeEnvironment.getApplication();
        // the lists are static: a new process starts without them
        RegionDAO.setCity_info(null);
        RegionDAO.role_info = null;
    }

    /**
     * Takes alternating id and text values, so assertEntries(list, 1, "a") expects one entry with
     * id 1, and with no values it expects an empty list.
     */
    private static void assertEntries(List<RegionInfo> list, Object... idThenText) {
        assertEquals(idThenText.length / 2, list.size());
        for (int i = 0; i < list.size(); i++) {
            assertEquals(idThenText[2 * i], list.get(i).getId());
            assertEquals(idThenText[2 * i + 1], list.get(i).getPickerViewText());
        }
    }

    @Test
    public void fixedPickersOfferTheirChoicesWithTheIdsSent() {
        // The ids are the values each choice is sent as; the company list jumps from 3 to 10, so
        // ids are not positions.
        assertEntries(RegionDAO.getIntentionValue(), 1, "有意向", 2, "无意向", 3, "其他", 4, "未到期");
        assertEntries(RegionDAO.getAcceptValue(), 1, "已在本店投保", 2, "改日回访", 3, "暂不投保", 4, "其他");
        assertEntries(RegionDAO.getCompanyValue(), 0, "平安保险", 1, "太平洋车险", 2, "人保车险", 3, "中国人寿车险", 10, "英大泰和车险");
        assertEntries(RegionDAO.getCompnay(), 0, "4s店", 1, "修理厂", 2, "专业代理", 3, "互联网公司", 4, "其他");
        assertEntries(RegionDAO.getSatffState(), 0, "待审核", 1, "可用", 2, "禁用");
    }

    @Test
    public void cityPickerFallsBackOnTheStoredCityAnswerAndKeepsTheLoadedList() {
        SharedPerUtil.getInstanse(context).setCityInfo("{\"BusinessStatus\":1,\"StatusMessage\":\"\",\"Cities\":["
                + "{\"CityId\":1,\"CityName\":\"北京\"},{\"CityId\":12,\"CityName\":\"成都\"}]}");
        // With the static list cleared, the getter falls back on the stored JSON and turns each
        // CityId and CityName into an entry.
        ArrayList<RegionInfo> stored = RegionDAO.getCity_info(context);
        assertEntries(stored, 1, "北京", 12, "成都");

        // what Activity_Loading fetched wins over storage
        ArrayList<RegionInfo> loaded = new ArrayList<>();
        RegionDAO.setCity_info(loaded);
        // Once a list is set, the getter returns that very object, even an empty one, instead of
        // rereading storage.
        assertSame(loaded, RegionDAO.getCity_info(context));
    }

    @Test
    public void rolePickerKeepsTheManagersRolesPerAgentAcrossARestart() {
        // as Activity_Personal_Manager does with the role answer
        Model_Personal_ROLE_INFO answer = new Gson().fromJson("{\"BusinessStatus\":1,\"roleInfo\":["
                + "{\"id\":3,\"role_name\":\"续保顾问\"},{\"id\":5,\"role_name\":\"店长\"}]}", Model_Personal_ROLE_INFO.class);
        SharedPerUtil prefs = SharedPerUtil.getInstanse(context);
        prefs.setAgentId(7);
        RegionDAO.setRole_info(answer);
        // Stored under the agent id as text, which is the key the later lookups use.
        prefs.setRoleInfo("7", new Gson().toJson(answer));
        assertEntries(RegionDAO.getRoleInfo(context), 3, "续保顾问", 5, "店长");

        // With the static list gone, the same entries must come from the JSON stored for agent 7.
        RegionDAO.role_info = null;
        assertEntries(RegionDAO.getRoleInfo(context), 3, "续保顾问", 5, "店长");

        RegionDAO.role_info = null;
        prefs.setAgentId(8);
        // Agent 8 has nothing stored, so the list comes back empty rather than showing agent 7's
        // roles.
        assertEntries(RegionDAO.getRoleInfo(context));
    }
}
