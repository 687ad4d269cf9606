/*
 * Holds a topic count and a list of TopicInfoEntity items. The count is set on its own, so nothing
 * here keeps TopicCount equal to the list size.
 */
package com.obtenix.chexian.domain.entity;

import java.util.ArrayList;

public class TopicResponseInfoEntity {
    public int TopicCount;

    public ArrayList<TopicInfoEntity> getToicInfoList() {
        return ToicInfoList;
    }

    public void setToicInfoList(ArrayList<TopicInfoEntity> toicInfoList) {
        ToicInfoList = toicInfoList;
    }

    ArrayList<TopicInfoEntity> ToicInfoList;

    public int getTopicCount() {
        return TopicCount;
    }

    public void setTopicCount(int topicCount) {
        TopicCount = topicCount;
    }
}
