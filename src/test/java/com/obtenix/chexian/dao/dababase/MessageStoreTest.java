/*
 * Checks the message centre's local store through its singleton. Messages are kept per agent id,
 * fetched newest first, removed per agent, and limited to thirty for an agent. Each test clears
 * its agents before inserting, so rows already in the store do not change the counts.
 */
package com.obtenix.chexian.dao.dababase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtenix.chexian.model.model_renewal.Model_Message_Info_Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The message centre's local store: what it keeps per agent, in which order, and what it cleans up. */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    /**
     * Every message gets type 1 and the same plate; only the id, title and agent differ.
     */
    private static Model_Message_Info_Detail message(int id, int agent, String title) {
        Model_Message_Info_Detail m = new Model_Message_Info_Detail();
        m.setId(id);
        m.setTitle(title);
        m.setMsgType(1);
        m.setCurrentUserID(agent);
        m.setLicenseNo("京A12345");
        return m;
    }

    @Test
    public void keepsEachAgentsMessagesNewestFirstAndCleansOneAgent() {
        // the Application opened the store in onCreate, as the message centre expects
        MessagelDataBaseImpl db = MessagelDataBaseImpl.getSingleLocalDataBaseImpl(RuntimeEnvironment.getApplication());
        db.creatDtaBase();
        db.CleanAllMessageByID("5");
        db.CleanAllMessageByID("6");
        db.insertMessageData(message(101, 5, "first"));
        db.insertMessageData(message(102, 5, "second"));
        db.insertMessageData(message(201, 6, "other agent"));

        // Agent 5 holds 101 and then 102, so newest first puts "second" at index 0 and 101 at
        // index 1. Message 201 of agent 6 is left untouched.
        ArrayList<Model_Message_Info_Detail> mine = db.fetchMessageAllData("5");
        assertEquals(2, mine.size());
        assertEquals("second", mine.get(0).getTitle());
        assertEquals(101, mine.get(1).getId());
        assertTrue(db.isExistMessageData("201"));

        // Cleaning agent 5 also removes message 101, yet agent 6 keeps its one message.
        db.CleanAllMessageByID("5");
        assertTrue(db.fetchMessageAllData("5").isEmpty());
        assertFalse(db.isExistMessageData("101"));
        assertEquals(1, db.fetchMessageAllData("6").size());
    }

    @Test
    public void keepsOnlyThirtyNewestReadMessages() {
        MessagelDataBaseImpl db = MessagelDataBaseImpl.getSingleLocalDataBaseImpl(RuntimeEnvironment.getApplication());
        db.creatDtaBase();
        db.CleanAllMessageByID("7");
        // Inserts ids 301 to 335 for agent 7. The fetch returns 30 of those 35, with m35 first.
        for (int i = 1; i <= 35; i++) {
            db.insertMessageData(message(300 + i, 7, "m" + i));
        }
        ArrayList<Model_Message_Info_Detail> list = db.fetchMessageAllData("7");
        assertEquals(30, list.size());
        assertEquals("m35", list.get(0).getTitle());
    }
}
