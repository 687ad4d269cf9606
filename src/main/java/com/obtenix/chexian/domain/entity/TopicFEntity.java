/*
 * Adds a TopicResponseInfo payload to ResponseInfoEnity; getFentity and setFentity read and write
 * that same public field.
 */
package com.obtenix.chexian.domain.entity;

public class TopicFEntity extends ResponseInfoEnity {
	public TopicResponseInfoEntity getFentity() {
		return TopicResponseInfo;
	}

	public void setFentity(TopicResponseInfoEntity fentity) {
		TopicResponseInfo = fentity;
	}

	public TopicResponseInfoEntity TopicResponseInfo;
}
