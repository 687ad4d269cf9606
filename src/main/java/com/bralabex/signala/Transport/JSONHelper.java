/*
 * Parses a JSON string into an org.json object, returning null instead of throwing when the text
 * is malformed.
 */
package com.bralabex.signala.Transport;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper
{
	public static JSONObject ToJSONObject(String jsonString)
	{
		try
		{
			return new JSONObject(jsonString);
		}
		catch (JSONException e)
		{
			return null;
		}
	}
}
