/*
 * Adds a UserInfoEntity payload to ResponseInfoEnity, read and written through getUserResponse and
 * setUserResponse.
 */
package com.obtenix.chexian.domain.entity;

public class UserEnity extends ResponseInfoEnity {

	public UserInfoEntity getUserResponse() {
		return UserResponse;
	}

	public void setUserResponse(UserInfoEntity userResponse) {
		UserResponse = userResponse;
	}

	UserInfoEntity UserResponse;
}
