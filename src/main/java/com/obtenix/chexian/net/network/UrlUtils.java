/*
 * Builds the values that requests carry: a sign over sorted parameters wrapped in the API secret,
 * a formatted timestamp, key and version strings, a session id with a fallback, and a product URL
 * with the current location. The constants are the parameter names.
 */
package com.obtenix.chexian.net.network;

import android.content.Context;

import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.MD5;
import com.obtenix.chexian.tools.SharedPerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UrlUtils {

	 public static final String API_KEY="api_key";
     public static final String API_SCRECT="api_secret";
     public static final String V="v";
     public static final String METHOD="method";
     public static final String TIMESTAMP="timestamp";
     public static final String SIGN="sign";
     public static final String SESSION="session";
     public static final String SID="sid";
    
	private static final String TAG = UrlUtils.class.getSimpleName();

	/** 
     * 获取sign的值 
     * @param map 参数对 
     * @return sign的值 
     */
	public static String getSign(HashMap<String, String> map) {
		// Builds the secret, then each key followed by its value in sorted key order, then the
		// secret, and returns the uppercased MD5 of that string. Example: {b=2, a=1, c=""} hashes
		// the secret, then "a1b2", then the secret, because c is skipped.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getAPISecret());
		
		Collection<String> collection = map.keySet();
		//得到参数数组
		List<String> keys = new ArrayList<String>(collection);
		//排序
		Collections.sort(keys);
		//构建签名字符串
		for (int i = 0; i < keys.size(); i++) {
			if (map.get(keys.get(i)) != null&&!map.get(keys.get(i)).equals(""))
			{//MD5加密暂时不理param为空的字段
				stringBuilder.append(keys.get(i) + map.get(keys.get(i)));
			}
		}
		stringBuilder.append(getAPISecret());

		String paramS = MD5.encodeMD5String(stringBuilder.toString());
		paramS = paramS.toUpperCase();
		Log.i(TAG, "stringBuilder MD5后的值:"+paramS);
		return paramS;
	}
	/** 
     * 获取timestamp的值 
     * @return timestamp的值 yyyy-MM-dd HH:mm:ss
     */
	public static String getTimeStamp() {
		Date date = new Date();
		// A new formatter each call; it uses the device's default time zone and locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timestamp = dateFormat.format(date);
		return timestamp;
	}

	public static String getAPIKey() {
		return "YOUR_API_KEY";
	}
	
	public static String getAPISecret() {
		return "YOUR_API_SECRET";
	}
	
	public static String getAPIV() {
		return "1.0";
	}
	

	public static String getSession(Context context) {
		String sid = SharedPerUtils.getInstanse(context).getSessionKey();
		// An empty stored session key is replaced by the default key.
		if (sid .equals(""))
		{
			sid="YOUR_DEFAULT_SESSION_KEY";
		}
		return sid;
	}

	public static String gethttpUrl(String host,String utilsurl, String goodsid ,String carlineid,String source) {
		String url ="";
		// Values are concatenated without URL encoding, and utilsurl must end the path with "?" or
		// "&" since "goodsid=" follows directly. The latitude and longitude are static fields read
		// at call time.
		url= "http://"+host+utilsurl+"goodsid="+goodsid+"&latitude="+AMapLocalParam.mLocationLat+"&longitude="+AMapLocalParam.mLocationlng+"&carlineid="+carlineid+"&source="+source; 
		return url;
	}
	
}
