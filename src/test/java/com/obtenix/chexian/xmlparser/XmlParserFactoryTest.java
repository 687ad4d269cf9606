/*
 * Feeds literal XML answers to the XmlParserFactory that getInstances returns. The Config line
 * replaces android.util.Xml's parse with ShadowExpatXml, so any Xml.parse call the factory makes
 * runs on the JDK's namespace-aware SAX parser. The tests cover a single user, lists kept under
 * Items, paged lists with their own header fields, and detail pages built from three kinds of
 * element. Every sample starts with the same XML declaration.
 */
package com.obtenix.chexian.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtenix.chexian.domain.Comment;
import com.obtenix.chexian.domain.DetailPage;
import com.obtenix.chexian.domain.Favorite;
import com.obtenix.chexian.domain.ListNearMallPages;
import com.obtenix.chexian.domain.ListPageItems;
import com.obtenix.chexian.domain.Message;
import com.obtenix.chexian.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The shop's XML answers, read through XmlParserFactory as DataFactory reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowExpatXml.class)
public class XmlParserFactoryTest {

    /**
     * Prepended to every sample so that each one parses as a complete document with a declared
     * encoding.
     */
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    private XmlParserFactory factory() {
        return XmlParserFactory.getInstances(RuntimeEnvironment.getApplication());
    }

    @Test
    public void userAnswerGivesTheAccountAndBrokenTextGivesNull() {
        // The newlines and indentation between elements do not end up in the values, which come
        // out as 42, t-9 and so on.
        User user = factory().ParserXmlUser(HEAD + "<User>\n  <Id>42</Id>\n  <Token>t-9</Token>\n"
                + "  <AccountName>王五</AccountName>\n  <Password>pw1</Password>\n</User>");
        assertEquals("42", user.getId());
        assertEquals("t-9", user.getToken());
        assertEquals("王五", user.getAccountName());
        assertEquals("pw1", user.getPassword());

        // The document ends before </User>. Id 42 was read before the parse failed, yet the result
        // is null rather than a partly filled User.
        assertNull(factory().ParserXmlUser(HEAD + "<User><Id>42</Id>"));
    }

    @Test
    public void userListsKeepTheItemsUnderItemsInOrder() {
        // The second UserPost has only Id and PostContent, yet it still becomes a Comment in the
        // list.
        List<Comment> comments = factory().ParserXmlComment(HEAD + "<UserPostList><Items>"
                + "<UserPost><Id>1</Id><TargetId>7</TargetId><TargetType>2</TargetType><NickName>张三</NickName>"
                + "<Title>洗车</Title><PostContent>很好</PostContent><PostTime>2016-05-01</PostTime></UserPost>"
                + "<UserPost><Id>2</Id><PostContent>一般</PostContent></UserPost>"
                + "</Items></UserPostList>");
        assertEquals(2, comments.size());
        Comment first = comments.get(0);
        assertEquals("1", first.getId());
        // TargetId is read by getTid, TargetType by getTtype, and PostContent by getContent.
        assertEquals("7", first.getTid());
        assertEquals("2", first.getTtype());
        assertEquals("张三", first.getNickName());
        assertEquals("洗车", first.getTitle());
        assertEquals("很好", first.getContent());
        assertEquals("2016-05-01", first.getPostTime());
        // Order is kept, so the second UserPost is comments.get(1).
        assertEquals("一般", comments.get(1).getContent());

        List<Favorite> favorites = factory().ParserXmlFavorite(HEAD + "<UserFavoriteList><Items>"
                + "<UserFavorite><Id>5</Id><TargetId>88</TargetId><TargetType>1</TargetType></UserFavorite>"
                + "</Items></UserFavoriteList>");
        assertEquals(1, favorites.size());
        assertEquals("5", favorites.get(0).getId());
        assertEquals("88", favorites.get(0).getTargetId());
        // Favorites keep the element names in their getters: TargetId and TargetType.
        assertEquals("1", favorites.get(0).getTargetType());

        List<Message> messages = factory().ParserXmlMessages(HEAD + "<UserMessageList><Items>"
                + "<UserMessage><RefId>31</RefId><RefType>3</RefType></UserMessage>"
                + "<UserMessage><RefId>32</RefId><RefType>1</RefType></UserMessage>"
                + "</Items></UserMessageList>");
        assertEquals(2, messages.size());
        assertEquals("31", messages.get(0).getRefId());
        // RefType "1" comes from the second message, which confirms that document order is kept.
        assertEquals("1", messages.get(1).getRefType());
    }

    @Test
    public void pagedListsCarryTheirItemsAndNearMallItemsTheirFirstSon() {
        // ErrorCode, PageId and Num sit outside Items. Only the items are checked here.
        ListPageItems latest = factory().ParserXmlLatestPageItem(HEAD + "<ListPage><ErrorCode>0</ErrorCode>"
                + "<PageId>1</PageId><Num>2</Num><Items>"
                + "<ListPageItem><ItemId>11</ItemId><ItemType>1</ItemType><Region>110100</Region></ListPageItem>"
                + "<ListPageItem><ItemId>12</ItemId><ItemType>2</ItemType></ListPageItem>"
                + "</Items></ListPage>");
        assertEquals(2, latest.getItems().size());
        assertEquals("11", latest.getItems().get(0).getItemId());
        // Region is present only on the first item and is read from there.
        assertEquals("110100", latest.getItems().get(0).getRegion());
        assertEquals("2", latest.getItems().get(1).getItemType());

        ListNearMallPages near = factory().ParserXmlNearMall(HEAD + "<NearList><ErrorCode>0</ErrorCode><Items>"
                + "<MallDistanceListItem><Id>3</Id><Type>1</Type><Distance>120</Distance><LonLat>116.4,39.9</LonLat>"
                + "<FirstSonId>30</FirstSonId><FirstSonType>2</FirstSonType></MallDistanceListItem>"
                + "</Items></NearList>");
        // The near-mall list's ErrorCode, read from outside Items, is available on the result.
        assertEquals("0", near.getErrorCode());
        assertEquals(1, near.getItems().size());
        assertEquals("120", near.getItems().get(0).getDistance());
        assertEquals("116.4,39.9", near.getItems().get(0).getLonLat());
        // FirstSonId is carried on each item, next to its distance and its LonLat string.
        assertEquals("30", near.getItems().get(0).getFirstSonId());
    }

    @Test
    public void detailPagesComeFromMallsSubjectsAndActivities() {
        // MallEx, SubjectEx and ActivityEx each become one DetailPage, in document order, so the
        // list holds 3.
        List<DetailPage> pages = factory().ParserXmlDetailPages(HEAD + "<DetailList><Items>"
                + "<MallEx><Id>1</Id><MallName>好车店</MallName><ItemType>1</ItemType><Status>1</Status></MallEx>"
                + "<SubjectEx><Id>2</Id><Title>保养</Title><ShortIntro>简介</ShortIntro></SubjectEx>"
                + "<ActivityEx><Id>3</Id><RunningStatus>2</RunningStatus><StartTime>2016-01-01</StartTime>"
                + "<EndTime>2016-02-01</EndTime></ActivityEx>"
                + "</Items></DetailList>");
        assertEquals(3, pages.size());
        assertEquals("好车店", pages.get(0).getMallName());
        // A MallEx's ItemType is read back through getType.
        assertEquals("1", pages.get(0).getType());
        assertEquals("保养", pages.get(1).getTitle());
        assertEquals("简介", pages.get(1).getShortIntro());
        assertEquals("2", pages.get(2).getRunningStatus());
        // Activity times stay the strings that were sent and are not parsed as dates.
        assertEquals("2016-02-01", pages.get(2).getEndTime());
    }
}
