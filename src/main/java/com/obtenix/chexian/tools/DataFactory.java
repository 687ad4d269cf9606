/*
 * Connects the app's screens to a remote HTTP API and to the local database. Each method builds a
 * request as form pairs, a query string or a hand-built XML body, sends it through HttpTool, and
 * passes any non-empty reply to the JSON or XML parser factory. Several list fetches store their
 * parsed first page through DataListDao, so the matching Local* method can rebuild the screen
 * later without a network call. The Detail* methods sort mixed items by type code 1, 10 or 100 and
 * pass them to classDetailData. That method reuses the rows DataItemDao already holds, fetches
 * only the missing ids, saves the new rows and returns one sorted list. A userid query parameter,
 * taken from settings or from the caller, is added to every IBrowse and IUser URL except
 * registration.
 */
package com.obtenix.chexian.tools;

import android.content.Context;
import android.text.TextUtils;

import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.Banner;
import com.obtenix.chexian.domain.Comment;
import com.obtenix.chexian.domain.DetailPage;
import com.obtenix.chexian.domain.Favorite;
import com.obtenix.chexian.domain.Goods;
import com.obtenix.chexian.domain.ListBanners;
import com.obtenix.chexian.domain.ListNearMallPages;
import com.obtenix.chexian.domain.ListPageItems;
import com.obtenix.chexian.domain.Menu;
import com.obtenix.chexian.domain.Message;
import com.obtenix.chexian.domain.NearMallPage;
import com.obtenix.chexian.domain.PageItem;
import com.obtenix.chexian.domain.PostMoreGoods;
import com.obtenix.chexian.domain.PostSearchShop;
import com.obtenix.chexian.domain.PostShopGoods;
import com.obtenix.chexian.domain.SignLog;
import com.obtenix.chexian.domain.Subscribe;
import com.obtenix.chexian.domain.User;
import com.obtenix.chexian.domain.entity.DataItemDao;
import com.obtenix.chexian.domain.entity.DataListDao;
import com.obtenix.chexian.domain.entity.HotTopicEntity;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.ListShopGoodsInfo;
import com.obtenix.chexian.jsonparser.JsonParserFactory;
import com.obtenix.chexian.net.HttpTool;
import com.obtenix.chexian.xmlparser.BiHuServicePaser;
import com.obtenix.chexian.xmlparser.XmlParserFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataFactory {

	/**
	 * Holds the last parsed result from GetListMenu and is shared by every caller of this class.
	 * If parsing throws after a reply arrived, it holds a fresh empty object instead of the
	 * earlier value. It stays null until the first successful reply.
	 */
	public static ListMenuInfo m_listMenuInfo;
	/**
	 * Main menu list owned by GetHomeMenu and replaced on every call. Code that kept a reference
	 * to the previous list sees that list emptied, because GetHomeMenu clears it before building
	 * the new one.
	 */
	public static ArrayList<Menu> m_listlistMenu;

	// 转义 XML 特殊字符
	private static String escapeXml(String value) {
		// TextUtils.htmlEncode turns <, >, &, ' and " into entities so user text can sit inside an
		// XML element. A null input stays null, and string concatenation then writes it as the
		// text "null".
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	// 获取购物列表
	public static ListShopGoodsInfo PostShopGoodsList(Context ctx,
			PostShopGoods p) {
		// Starts as an empty result, so the caller gets an object back when the reply is empty or
		// the parser throws. A successful parse replaces it with whatever the parser returns.
		ListShopGoodsInfo listShopGoodsInfo = new ListShopGoodsInfo();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each field of p becomes one form pair in this order. The key names mix upper and lower
		// case and are sent exactly as written here.
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		// The form key is spelled CategoryId, while the source field on p is spelled CategroyId.
		// Keep both spellings as they are.
		params.add(new BasicNameValuePair("CategoryId", p.CategroyId));
		params.add(new BasicNameValuePair("SubCategoryId", p.SubCategoryId));
		params.add(new BasicNameValuePair("AreaId", p.AreaId));
		params.add(new BasicNameValuePair("partareaid", p.partareaid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		params.add(new BasicNameValuePair("sequenceType", p.sequenceType));
		params.add(new BasicNameValuePair("source", p.source));
		String topUrl = "http://api.autoshop.example/api/shop/PostShopGoodsList";
		// HttpTool sends the POST and returns the body as a string. TextUtils.isEmpty treats both
		// null and "" as empty, and either one skips parsing.
		String result = HttpTool.getPostData(ctx,topUrl, params);
		Utils.logd("PostShopGoodsList p:" + p.ToString());
		Utils.logd("PostShopGoodsList request url:" + topUrl);
		Utils.logd("PostShopGoodsList xml result:" + result);
		// Any parser exception is printed and swallowed, so the empty default from the top of the
		// method is returned.
		try {
			if (!TextUtils.isEmpty(result)) {
				listShopGoodsInfo = JsonParserFactory.getInstances(ctx)
						.JsonParserShopGoods(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listShopGoodsInfo;
	}
	
	public static HotTopicEntity PostHotTopiclist(Context ctx, PostSearchShop p) {
		// Returned unchanged when the reply is empty or parsing throws, so callers always get a
		// non-null entity in those cases.
		HotTopicEntity entity = new HotTopicEntity();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Source is always "3" here and is not taken from p.
		params.add(new BasicNameValuePair("Source", "3"));
		params.add(new BasicNameValuePair("CarLineId", p.carlineid));
		params.add(new BasicNameValuePair("CarTypeId", p.cartypeid));
		// Latitude and longitude come from the static fields of AMapLocalParam, not from p, so
		// they reflect whatever location was last stored there. String.valueOf turns the numbers
		// into text.
		params.add(new BasicNameValuePair("lat", String.valueOf(AMapLocalParam.mLocationLat)));
		params.add(new BasicNameValuePair("lon", String.valueOf(AMapLocalParam.mLocationlng)));
		String topUrl = "http://api.autoshop.example/api/Home/PostHotTopic";
		String result = HttpTool.getPostData(ctx,topUrl, params);
		Utils.logd("PostHotTopiclist p:"+p.ToString());
		try {
			if (!TextUtils.isEmpty(result)) {
				entity = JsonParserFactory.getInstances(ctx)
						.JsonParserHotTopic(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}	
	
	public static ListShopGoodsInfo PostSearchShopList(Context ctx,
			PostSearchShop p) {
		// Follows the same flow as PostShopGoodsList and uses the same shop-goods parser, so both
		// methods return the same ListShopGoodsInfo shape. This request posts a keyword search
		// instead of category and area filters.
		ListShopGoodsInfo listShopGoodsInfo = new ListShopGoodsInfo();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", p.source));
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		// The keyword goes in as a plain form value. Encoding it for the wire is left to HttpTool.
		params.add(new BasicNameValuePair("keyword", p.keyword));
		String topUrl = "http://api.autoshop.example/api/shop/PostSearchShopList";
		String result = HttpTool.getPostData(ctx,topUrl, params);
		Utils.logd("PostSearchShopList p:" + p.ToString());
		Utils.logd("PostSearchShopList request url:" + topUrl);
		Utils.logd("PostSearchShopList xml result:" + result);
		try {
			if (!TextUtils.isEmpty(result)) {
				listShopGoodsInfo = JsonParserFactory.getInstances(ctx)
						.JsonParserShopGoods(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listShopGoodsInfo;
	}
	// 获取热门商品
	public static List<Goods> PostHotGoodsList(Context ctx, PostSearchShop p) {
		// An empty list comes back when the reply is empty or parsing throws. If the parser itself
		// returns null, that null is passed on to the caller.
		List<Goods> lsitGoods = new ArrayList<Goods>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", p.source));
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		String topUrl = "http://api.autoshop.example/api/home/PostHotGoodsList";
		String result = HttpTool.getPostData(ctx,topUrl, params);
		Utils.logd("PostHotGoodsList request url:" + topUrl);
		Utils.logd("PostHotGoodsList xml result:" + result);
		Utils.logd("PostHotGoodsList p:" + p.ToString());
		try {
			if (!TextUtils.isEmpty(result)) {
				lsitGoods = JsonParserFactory.getInstances(ctx)
						.JsonParserGoods(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lsitGoods;
	}

	/* 获取首页的菜单列表 */
	public static ArrayList<Menu> GetHomeMenu(Context ctx) {

		// Clearing first means any screen still holding the old list loses its items, even if the
		// reload below fails and returns the new empty list.
		if (m_listlistMenu != null) {
			m_listlistMenu.clear();
		}
		m_listlistMenu = new ArrayList<Menu>();

		// The menu JSON comes from BiHuServicePaser.ParseJsonService rather than from an HttpTool
		// call. An empty string leaves the fresh empty list as the result.
		BiHuServicePaser paser = new BiHuServicePaser();
		String result = paser.ParseJsonService(ctx);
		try {
			if (!TextUtils.isEmpty(result)) {
				m_listlistMenu = JsonParserFactory.getInstances(ctx)
						.JsonParserMainMenu(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m_listlistMenu;

	}

	/* 获取首页子菜单列表 */
	public static ListMenuInfo GetListMenu(Context ctx) {
		String topUrl = "http://api.autoshop.example/api/home/GetListMenu";
		// A plain GET with no parameters. A non-empty reply is saved raw through SharedPerUtils
		// before parsing, so the stored copy is written even if parsing then throws.
		String result = HttpTool.getString(ctx,topUrl);
		try {
			if (!TextUtils.isEmpty(result)) {
				SharedPerUtils.getInstanse(ctx).setMemuInfo(result);
				// This empty object is overwritten right away by the parser result. If parsing
				// throws, m_listMenuInfo stays as this empty object rather than its previous
				// value.
				m_listMenuInfo = new ListMenuInfo();
				m_listMenuInfo = JsonParserFactory.getInstances(ctx)
						.ParserJsonMenuItems(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m_listMenuInfo;
	}

	// 获取首页天气信息
	public static void GetWeatherInfo(Context ctx, String longitude,
			String latitude) {
		Utils.getSettingByString(ctx, "userid", "0");
		String topUrl = "http://api.autoshop.example/api/home/GetWeatherInfo" +
						"?longitude="
				+ longitude + "&latitude=" + latitude;
		String result = HttpTool.getString(ctx,topUrl);
		Utils.logd("GetWeatherInfo request url:" + topUrl);
		Utils.logd("GetWeatherInfo xml result:" + result);
	}

	// 商家列表 获取商品
	public static ArrayList<Goods> PostMoreShopGoods(Context ctx,
			PostShopGoods p) {
		ArrayList<Goods> listGoods = new ArrayList<Goods>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("CategoryId", p.CategroyId));
		params.add(new BasicNameValuePair("SubCategoryId", p.SubCategoryId));
		params.add(new BasicNameValuePair("AreaId", p.AreaId));
		params.add(new BasicNameValuePair("partareaid", p.partareaid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		// Differs from PostShopGoodsList: Source is fixed at 3 instead of p.source, and the app
		// version name, brand id and shop id are added. The reply goes through
		// ParserPostMoreShopGoods.
		params.add(new BasicNameValuePair("Source", String.valueOf(3)));
		// AppUtils supplies the version name. String.valueOf writes a null name as the text
		// "null".
		params.add(new BasicNameValuePair("Version", String.valueOf(AppUtils.getVersionName(ctx))));
		params.add(new BasicNameValuePair("productbrandid", p.productbrandid));
		params.add(new BasicNameValuePair("ShopId", p.shopid));
		
		String topUrl = "http://api.autoshop.example/api/shop/PostMoreShopGoods";
		String result = HttpTool.getPostData(ctx,topUrl, params);
		Utils.logd("PostMoreShopGoods request url:" + topUrl);
		Utils.logd("PostMoreShopGoods xml result:" + result);
		Utils.logd("PostMoreShopGoods p:" + p.ToString());
		try {
			if (!TextUtils.isEmpty(result)) {
				listGoods = JsonParserFactory.getInstances(ctx)
						.ParserPostMoreShopGoods(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list is returned on an empty reply or a parser exception.
		return listGoods;
	}
	// 商品列表获取商家服务商品
	public static void PostMoreShopServiceGoods(Context ctx, PostMoreGoods p) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		params.add(new BasicNameValuePair("shopid", p.shopid));
		params.add(new BasicNameValuePair("source", p.source));
		String topUrl = "http://api.autoshop.example/api/shop/PostMoreShopServiceGoods";
		String result = HttpTool.getPostData(ctx,topUrl, params);
		Utils.logd("PostMoreShopServiceGoods request url:" + topUrl);
		Utils.logd("PostMoreShopServiceGoods xml result:" + result);
		Utils.logd("PostMoreShopServiceGoods p:" + p.ToString());
	}

	// 商品详情获取商家服务商品
	public static void PostSmallService(Context ctx) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goodsid", "4235"));
		params.add(new BasicNameValuePair("latitude", "40.064627"));
		params.add(new BasicNameValuePair("longitude", "116.350151"));
		params.add(new BasicNameValuePair("carlineid", "14021"));
		params.add(new BasicNameValuePair("cartypeid", "8269"));
		params.add(new BasicNameValuePair("source", "1"));
		String topUrl = "http://api.autoshop.example/api/goods/PostSmallService";
		String result = HttpTool.getPostData(ctx,topUrl, params);
		Utils.logd("PostSmallService request url:" + topUrl);
		Utils.logd("PostSmallService xml result:" + result);
	}
	/**
	 * 从网络获取首页数据
	 * 
	 * @param tid
	 * @param region
	 * @return
	 */
	public static ListPageItems TopData(String tid, String region,
			Context context) {
		// Stays null when the reply is empty, so callers must handle null. The XML parser may also
		// return null.
		ListPageItems listPageItem = null;
		String uid = Utils.getSettingByString(context, "userid", "0");
		// region and tid become path segments. tid acts as the page marker: only "1" refreshes the
		// local cache below.
		String topUrl = "http://api.autoshop.example/IBrowse/GetLatest/xml/" + region
				+ "/" + tid + "?" + "userid=" + uid;
		String result = HttpTool.getString(context, topUrl);
		try {
			if (!TextUtils.isEmpty(result)) {
				listPageItem = XmlParserFactory.getInstances(context)
						.ParserXmlLatestPageItem(result);
			}
			// 第一页时缓存到本地
			if (listPageItem != null && listPageItem.getItems() != null
					&& !listPageItem.getItems().isEmpty()) {
				// Only the first page touches the cache, and it deletes every cached top row
				// before adding the new ones. Later pages are never stored, and a first page that
				// comes back empty or null leaves the old cache in place. The cache therefore
				// holds the last non-empty first page that was fetched.
				if (tid.equals("1")) {
					DataListDao.getInstance(context).deleteTopAllData();
					DataListDao.getInstance(context).addTopDataList(
							listPageItem.getItems());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listPageItem;
	}

	/**
	 * 从本地获取首页数据
	 * 
	 * @param pagenum
	 * @param region
	 * @return
	 */
	public static List<DetailPage> LocalTopData(int pagenum, int region,
			Context context) {
		List<DetailPage> detailPageList = new ArrayList<DetailPage>();
		// 本地获取简要列表
		List<PageItem> listPageItem = DataListDao.getInstance(context)
				.getTopDataList(region, pagenum);
		// 本地获取详细列表
		detailPageList = DataItemDao.getInstance(context).getItemList(
				listPageItem);
		return detailPageList;
	}
	
	/**
	 * 轮播控件
	 * @param ctx
	 * @param region
	 * @return
	 */
	public static ListBanners BannerData(Context ctx, String region) {
		// Null on an empty reply. This method has no try/catch, unlike TopData, so a parser or
		// database exception reaches the caller.
		ListBanners lb = null;
		String uid = Utils.getSettingByString(ctx, "userid", "0");
		String topUrl = "http://api.autoshop.example/IBrowse/GetBannerList/xml/" + region + "?userid=" + uid;
		String result = HttpTool.getString(ctx,topUrl);
		if(!TextUtils.isEmpty(result)){
			lb = XmlParserFactory.getInstances(ctx).ParserXmlIndexBanner(result);
			if(lb != null && lb.getItems() != null && !lb.getItems().isEmpty()){
				// A non-empty banner list replaces every cached banner row. LocalBannerData later
				// reads them back by region.
				DataListDao.getInstance(ctx).deleteBannerAllData();
				DataListDao.getInstance(ctx).addBannerDataList(lb.getItems());
			}
		}
		return lb;
	}
	public static List<Banner> LocalBannerData(Context ctx, int region) {
		List<Banner> banners = new ArrayList<Banner>();
		// Reads cached banners for a region without a network request. The empty list created
		// above is replaced by the DAO result.
		banners = DataListDao.getInstance(ctx).getBannerDataList(region);
		return banners;
	}
	
	/**
	 * 根据listPageItems讲请求Id，Type分类，调用方法获取
	 * @param ctx
	 * @param listPageItems
	 * @return
	 */
	public static List<DetailPage> DetailData(Context ctx,
			ListPageItems listPageItems) {

		List<String> listMallId = new ArrayList<String>();// 商家 1
		List<String> listSubjectId = new ArrayList<String>();// 话题 10
		List<String> listActivityId = new ArrayList<String>();// 免费有好礼
																// 100
		if (listPageItems != null && listPageItems.getItems() != null) {
			List<PageItem> listPage = listPageItems.getItems();
			for (PageItem ios : listPage) {
				String itemType = ios.getItemType();
				String itemId = ios.getItemId();
				// The type is trimmed before comparison, so " 10" is treated as "10".
				if (itemType.trim().equals("100")) {
					listActivityId.add(itemId);
				} else if (itemType.trim().equals("10")) {
					listSubjectId.add(itemId);
				} else if (itemType.trim().equals("1")) {
					listMallId.add(itemId);
				}
			}
		}
		// A null input still reaches classDetailData with three empty lists. That call skips every
		// branch and returns an empty list without making a request.
		return classDetailData(ctx, listMallId, listSubjectId, listActivityId);
	}
	
	public static List<DetailPage> DetailTopData(Context ctx,
			List<NearMallPage> listNearMallPage) {
		List<String> listMallId = new ArrayList<String>();// 商家 1
		List<String> listSubjectId = new ArrayList<String>();// 话题 10
		List<String> listActivityId = new ArrayList<String>();// 免费有好礼
																// 100
		if (listNearMallPage != null) {
			// Same sorting as DetailData, applied to NearMallPage entries and read through getType
			// and getId.
			for (NearMallPage ios : listNearMallPage) {
				String itemType = ios.getType();
				String itemId = ios.getId();
				if (itemType.trim().equals("100")) {
					listActivityId.add(itemId);
				} else if (itemType.trim().equals("10")) {
					listSubjectId.add(itemId);
				} else if (itemType.trim().equals("1")) {
					listMallId.add(itemId);
				}
			}
		}
		return classDetailData(ctx, listMallId, listSubjectId, listActivityId);
	}

	public static List<DetailPage> DetailMessageData(Context ctx,
			List<Message> listMessage) {
		List<String> listMallId = new ArrayList<String>();// 商家 1
		List<String> listSubjectId = new ArrayList<String>();// 话题 10
		List<String> listActivityId = new ArrayList<String>();// 免费有好礼
																// 100
		if (listMessage != null) {
			// Messages point at their targets through getRefType and getRefId, which feed the same
			// three type lists.
			for (Message ios : listMessage) {
				String itemType = ios.getRefType();
				String itemId = ios.getRefId();
				if (itemType.trim().equals("100")) {
					listActivityId.add(itemId);
				} else if (itemType.trim().equals("10")) {
					listSubjectId.add(itemId);
				} else if (itemType.trim().equals("1")) {
					listMallId.add(itemId);
				}
			}
		}
		return classDetailData(ctx, listMallId, listSubjectId, listActivityId);
	}

	public static List<DetailPage> DetailData(Context ctx,
			ListNearMallPages listNearMallPages) {

		List<String> listMallId = new ArrayList<String>();// 商家 1
		List<String> listSubjectId = new ArrayList<String>();// 话题 10
		List<String> listActivityId = new ArrayList<String>();// 免费有好礼
																// 100

		List<String> listMallId2 = new ArrayList<String>();// 附近商家 1
		List<String> listSubjectId2 = new ArrayList<String>();// 话题 10
		List<String> listActivityId2 = new ArrayList<String>();// 免费有好礼
																// 100

		if (listNearMallPages != null && listNearMallPages.getItems() != null) {
			List<NearMallPage> listNearPage = listNearMallPages.getItems();
			for (NearMallPage ios : listNearPage) {
				String itemType = ios.getType();
				String itemId = ios.getId();
				if (itemType.trim().equals("100")) {
					listActivityId.add(itemId);
				} else if (itemType.trim().equals("10")) {
					listSubjectId.add(itemId);
				} else if (itemType.trim().equals("1")) {
					listMallId.add(itemId);
				}
				// 附近商家
				itemId = ios.getFirstSonId();
				itemType = ios.getFirstSonType();
				if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(itemType)) {
					continue;
				}
				if (itemType.trim().equals("100")) {
					listActivityId2.add(itemId);
				} else if (itemType.trim().equals("10")) {
					listSubjectId2.add(itemId);
				} else if (itemType.trim().equals("1")) {
					listMallId2.add(itemId);
				}
			}
		}
		List<DetailPage> listDetailPage = classDetailData(ctx, listMallId,
				listSubjectId, listActivityId);
		List<DetailPage> listDetailPage2 = null;
		// The child fetch is skipped when all three child lists are empty, leaving listDetailPage2
		// null.
		if (!listMallId2.isEmpty() || !listSubjectId2.isEmpty()
				|| !listActivityId2.isEmpty()) {
			listDetailPage2 = classDetailData(ctx, listMallId2, listSubjectId2,
					listActivityId2);
		}
		// Each parent detail gets its distance and lon/lat from the near-mall entry with the same
		// id, found through DataItemDao.findNearMallPage. Details with no matching entry are left
		// unchanged.
		if (listDetailPage != null) {
			for (int i = 0; i < listDetailPage.size(); i++) {
				DetailPage dp = listDetailPage.get(i);
				NearMallPage nmp = DataItemDao.findNearMallPage(listNearMallPages.getItems(), dp.getId());
				if (nmp == null) {
					continue;
				}
				dp.setDistance(nmp.getDistance());
				dp.setLonlat(nmp.getLonLat());
				if (listDetailPage2 != null) {
					// Copies the short intro of the child detail whose id equals the entry's first
					// child id. Example: parent 7 with first child 42 takes the short intro of
					// detail 42. If several child details share that id, the last one wins; if
					// none match, the parent keeps its own intro.
					for (DetailPage dp2 : listDetailPage2) {
						if (nmp.getFirstSonId().equals(dp2.getId())) {
							dp.setShortIntro(dp2.getShortIntro());
						}
					}
				}
			}
		}
		return listDetailPage;
	}

	/**
	 * 获取订阅项的详细信息
	 * 
	 * @param ctx
	 * @param listSubscribe
	 * @return
	 */
	public static List<DetailPage> DetailData(Context ctx,
			List<Subscribe> listSubscribe) {
		List<String> listMallId = new ArrayList<String>();// 商家 1
		List<String> listSubjectId = new ArrayList<String>();// 话题 10
		List<String> listActivityId = new ArrayList<String>();// 免费有好礼
																// 100

		if (listSubscribe != null) {
			// Subscriptions point at their targets through getTargetType and getTargetId, which
			// feed the same three type lists.
			for (Subscribe ios : listSubscribe) {
				String itemType = ios.getTargetType();
				String itemId = ios.getTargetId();
				if (itemType.trim().equals("100")) {
					listActivityId.add(itemId);
				} else if (itemType.trim().equals("10")) {
					listSubjectId.add(itemId);
				} else if (itemType.trim().equals("1")) {
					listMallId.add(itemId);
				}
			}
		}
		List<DetailPage> dpList = classDetailData(ctx, listMallId,
				listSubjectId, listActivityId);
		return dpList;
	}

	public static List<DetailPage> DetailFavoriteData(Context ctx,
			List<Favorite> listFavorite) {
		List<String> listMallId = new ArrayList<String>();// 商家 1
		List<String> listSubjectId = new ArrayList<String>();// 话题 10
		List<String> listActivityId = new ArrayList<String>();// 免费有好礼
																// 100

		if (listFavorite != null) {
			// Favorites are sorted the same way, by their target type and target id.
			for (Favorite ios : listFavorite) {
				String itemType = ios.getTargetType();
				String itemId = ios.getTargetId();
				if (itemType.trim().equals("100")) {
					listActivityId.add(itemId);
				} else if (itemType.trim().equals("10")) {
					listSubjectId.add(itemId);
				} else if (itemType.trim().equals("1")) {
					listMallId.add(itemId);
				}
			}
		}
		List<DetailPage> dpList = classDetailData(ctx, listMallId,
				listSubjectId, listActivityId);
		return dpList;

	}

	public static List<DetailPage> DetailSingLogData(Context ctx,
			List<SignLog> listSignLog) {
		List<String> listMallId = new ArrayList<String>();// 商家 1
		List<String> listSubjectId = new ArrayList<String>();// 话题 10
		List<String> listActivityId = new ArrayList<String>();// 免费有好礼
																// 100

		if (listSignLog != null) {
			for (SignLog ios : listSignLog) {
				String itemType = ios.getTargetType();
				String itemId = ios.getTargetId();
				if (itemType.trim().equals("100")) {
					listActivityId.add(itemId);
				} else if (itemType.trim().equals("10")) {
					listSubjectId.add(itemId);
				} else if (itemType.trim().equals("1")) {
					listMallId.add(itemId);
				}
			}
		}
		List<DetailPage> dpList = classDetailData(ctx, listMallId,
				listSubjectId, listActivityId);
		// dpList is never null, because classDetailData always returns a new list. Each detail is
		// matched back to its sign record by id so the sign value and time can be copied onto it;
		// details without a matching record are skipped.
		for (int i = 0; i < dpList.size(); i++) {
			DetailPage dp = dpList.get(i);
			SignLog log = DataItemDao.findSignLog(listSignLog, dp.getId());
			if (log == null) {
				continue;
			}
			String signvlaue = log.getSignValue();
			String signTime = log.getSignTime();
			dp.setSignValue(signvlaue);
			dp.setSignTime(signTime);
		}
		return dpList;

	}

	/**
	 * Linear search by id over the detail pages. An empty id or a null list returns false.
	 * classDetailData uses it to leave out ids already found locally when it builds a request
	 * body.
	 */
	private static boolean dataIsExist(String id, List<DetailPage> ListPages) {
		boolean flag = false;
		if (!TextUtils.isEmpty(id) && ListPages != null) {
			for (DetailPage ios : ListPages) {
				String tid = ios.getId();
				if (id.equals(tid)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * 从本地获取详细信息,并调用接口获取缺少的数据
	 * 
	 * @param ctx
	 * @param listMallId
	 *            商家
	 * @param listSubjectId
	 *            话题
	 * @param listActivityId
	 *            免费有好礼
	 * @return
	 */
	private static List<DetailPage> classDetailData(Context ctx,
			List<String> listMallId, List<String> listSubjectId,
			List<String> listActivityId) {

		// detailPageNewList collects the details fetched from the server, and detailPageList
		// collects those already in the local item table. The two are merged at the end.
		List<DetailPage> detailPageNewList = new ArrayList<DetailPage>();
		List<DetailPage> detailPageList = new ArrayList<DetailPage>();

		String uid = Utils.getSettingByString(ctx, "userid", "0");
		// One builder is reused for every request body and reset with setLength(0) before each
		// use.
		StringBuilder sb = new StringBuilder();

		String requestUrl = "";
		String result = "";

		List<DetailPage> localList;

		// 10 话题
		if (listSubjectId != null && listSubjectId.size() > 0) {
			// The local table is checked first, by ids and type code. A request is made only when
			// fewer rows came back than ids were asked for. Example: 5 subject ids with 3 found
			// locally leads to a POST carrying the other 2.
			localList = DataItemDao.getInstance(ctx).getItemList(
					listSubjectId, 10);
			detailPageList.addAll(localList);
			if (localList != null && localList.size() < listSubjectId.size()) {
				sb.setLength(0);
				requestUrl = "http://api.autoshop.example" +
								"/IBrowse/GetDetails/xml/10" + "?userid="
						+ uid;
				// The body is a BrowsePostModel whose Ids element holds one int per missing id.
				// Example: ids 12 and 15 give <Ids><int>12</int><int>15</int></Ids>.
				sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				sb.append("<BrowsePostModel><Ids>");
				for (String ios : listSubjectId) {
					// Only the subject branch also drops empty ids. The mall and activity loops
					// skip only the ids already found locally.
					if (dataIsExist(ios, localList) || TextUtils.isEmpty(ios)) {
						continue;
					} else {
						String str1 = "<int>" + ios + "</int>";
						sb.append(str1);
					}
				}
				sb.append("</Ids></BrowsePostModel>");
				// A non-empty reply is parsed into detail pages and added to the server-side list.
				// detailPageNewList is never null here, so the check below in effect guards only
				// ListItem.
				result = HttpTool.getPostXml(ctx,requestUrl, sb.toString());
				Utils.logd("classDetailData subject xml result:" + result);
				if (!TextUtils.isEmpty(result)) {
					List<DetailPage> ListItem = XmlParserFactory
							.getInstances(ctx).ParserXmlDetailPages(result);
					if (ListItem != null && detailPageNewList != null) {
						detailPageNewList.addAll(ListItem);
					}
				}

			}
		}

		// 1商家
		if (listMallId != null && listMallId.size() > 0) {
			// Mall branch, same pattern as subjects. The type code 1 selects both the local rows
			// and the GetDetails path segment.
			localList = DataItemDao.getInstance(ctx).getItemList(listMallId, 1);
			detailPageList.addAll(localList);
			if (localList != null && localList.size() < listMallId.size()) {
				sb.setLength(0);
				requestUrl = "http://api.autoshop.example" +
								"/IBrowse/GetDetails/xml/1" + "?userid=" + uid;
				sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				sb.append("<BrowsePostModel><Ids>");
				for (String ios : listMallId) {
					if (dataIsExist(ios, localList))
						continue;
					String str1 = "<int>" + ios + "</int>";
					sb.append(str1);
				}
				sb.append("</Ids></BrowsePostModel>");
				result = HttpTool.getPostXml(ctx,requestUrl, sb.toString());
				Utils.logd("classDetailData mall xml result:" + result);
				if (!TextUtils.isEmpty(result)) {
					List<DetailPage> ListItem = XmlParserFactory
							.getInstances(ctx).ParserXmlDetailPages(result);
					if (ListItem != null && detailPageNewList != null) {
						detailPageNewList.addAll(ListItem);
					}
				}
			}
		}

		// 100 免费有好礼
		if (listActivityId != null && listActivityId.size() > 0) {
			// Activity branch, same pattern, using type code 100 for the local lookup and the URL
			// path.
			localList = DataItemDao.getInstance(ctx).getItemList(
					listActivityId, 100);
			detailPageList.addAll(localList);
			if (localList != null && localList.size() < listActivityId.size()) {
				sb.setLength(0);
				requestUrl = "http://api.autoshop.example" + "/IBrowse/GetDetails/xml/100"
						+ "?userid=" + uid;
				sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				sb.append("<BrowsePostModel><Ids>");
				for (String ios : listActivityId) {
					if (dataIsExist(ios, localList))
						continue;
					String str1 = "<int>" + ios + "</int>";
					sb.append(str1);
				}
				sb.append("</Ids></BrowsePostModel>");
				result = HttpTool.getPostXml(ctx,requestUrl, sb.toString());

				Utils.logd("classDetailData result activity result:" + result);
				if (!TextUtils.isEmpty(result)) {
					List<DetailPage> ListItem = XmlParserFactory
							.getInstances(ctx).ParserXmlDetailPages(result);
					if(ListItem != null && detailPageNewList != null){							
						detailPageNewList.addAll(ListItem);
					}
				}
			}
		}

		// 保存到数据库中
		if (detailPageNewList != null && !detailPageNewList.isEmpty()) {
			DataItemDao.getInstance(ctx).addDataList(detailPageNewList);
		}
		// Local details are appended after the fetched ones, and then the whole list is reordered
		// with ComparatorActivity. The final order therefore comes from that comparator, not from
		// the input id order or from where each detail came from.
		detailPageNewList.addAll(detailPageList);
		// 排序
		ComparatorActivity c = new ComparatorActivity();
		Collections.sort(detailPageNewList, c);

		return detailPageNewList;
	}

	/**
	 * 获取附近商家列表
	 * 
	 * @param lonlat
	 * @param tid
	 * @return
	 */
	public static ListNearMallPages NearMallData(Context ctx, String lonlat,
			String tid) {
		ListNearMallPages listNearMallPages = null;
		String uid = Utils.getSettingByString(ctx, "userid", "0");
		// lonlat goes into the path exactly as given. tid is the page, and only page "1" with
		// items replaces the near-mall cache.
		String topUrl = "http://api.autoshop.example/IBrowse/GetNearMallList/xml/"
				+ lonlat + "/" + tid + "?userid=" + uid;
		String result = HttpTool.getString(ctx,topUrl);
		Utils.logd("NearMallData request url:" + topUrl);
		Utils.logd("NearMallData xml result:" + result);

		if (!TextUtils.isEmpty(result)) {
			listNearMallPages = XmlParserFactory.getInstances(ctx)
					.ParserXmlNearMall(result);
		}
		// 第一页时缓存到本地
		if (listNearMallPages != null
				&& listNearMallPages.getItems() != null
				&& !listNearMallPages.getItems().isEmpty()) {
			// Deleting before adding means the cache holds only the newest non-empty first page.
			if (tid.equals("1")) {
				DataListDao.getInstance(ctx).deleteNearMallAllData();
				DataListDao.getInstance(ctx).addNearMallList(
						listNearMallPages.getItems());
			}
		}
		return listNearMallPages;
	}

	/**
	 * 本地取附近商家
	 * 
	 * @param ctx
	 * @param pagenum
	 * @return
	 */
	public static List<DetailPage> LocalNearMallData(Context ctx, int pagenum) {
		List<DetailPage> detailPageList = new ArrayList<DetailPage>();
		// 本地获取简要列表
		List<NearMallPage> NearMallPage = DataListDao.getInstance(ctx)
				.getNearMallList(pagenum);
		// 本地获取详细列表
		detailPageList = DataItemDao.getInstance(ctx).getNearMallItemList(
				NearMallPage, pagenum);
		return detailPageList;
	}

	/**
	 * 获取附近活动列表
	 * 
	 * @param ctx
	 * @param lonlat
	 * @param tid
	 * @return
	 */
	public static ListNearMallPages NearActivityData(Context ctx,
			String lonlat, String tid) {
		ListNearMallPages listNearMallPages = null;
		String uid = Utils.getSettingByString(ctx, "userid", "0");
		// Same flow as NearMallData, but it calls GetNearItemList and uses the near-activity cache
		// tables. The reply is still parsed with the near-mall parser.
		String topUrl = "http://api.autoshop.example/IBrowse/GetNearItemList/xml/"
				+ lonlat + "/" + tid + "?userid=" + uid;
		String result = HttpTool.getString(ctx,topUrl);
		Utils.logd("NearActivityData request url:" + topUrl);
		Utils.logd("NearActivityData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			listNearMallPages = XmlParserFactory.getInstances(ctx)
					.ParserXmlNearMall(result);
		}
		// 第一页时缓存到本地
		if (listNearMallPages != null
				&& listNearMallPages.getItems() != null
				&& !listNearMallPages.getItems().isEmpty()) {
			if (tid.equals("1")) {
				DataListDao.getInstance(ctx).deleteNearActivityAllData();
				DataListDao.getInstance(ctx).addNearActivityList(
						listNearMallPages.getItems());
			}
		}
		return listNearMallPages;
	}

	/**
	 * 本地取附近活动
	 * 
	 * @param ctx
	 * @param pagenum
	 * @return
	 */
	public static List<DetailPage> LocalNearActivityData(Context ctx,
			int pagenum) {
		List<DetailPage> detailPageList = new ArrayList<DetailPage>();
		// 本地获取简要列表
		List<NearMallPage> NearMallPage = DataListDao.getInstance(ctx)
				.getNearActivityList(pagenum);
		// 本地获取详细列表
		detailPageList = DataItemDao.getInstance(ctx).getNearActivityItemList(
				NearMallPage, pagenum);
		return detailPageList;
	}

	/**
	 * 获取区域商家列表
	 * 
	 * @param ctx
	 * @param region
	 * @param tid
	 * @return
	 */
	public static ListNearMallPages RegionMallData(Context ctx, String region,
			String tid) {
		ListNearMallPages listNearMallPages = null;
		String uid = Utils.getSettingByString(ctx, "userid", "0");
		// Same flow as NearMallData, keyed by region instead of location and cached in the
		// region-mall tables.
		String topUrl = "http://api.autoshop.example/IBrowse/GetMallList/xml/" + region
				+ "/" + tid + "?userid=" + uid;
		String result = HttpTool.getString(ctx,topUrl);
		Utils.logd("RegionMallData request url:" + topUrl);
		Utils.logd("RegionMallData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			listNearMallPages = XmlParserFactory.getInstances(ctx)
					.ParserXmlNearMall(result);
		}
		// 第一页时缓存到本地
		if (listNearMallPages != null
				&& listNearMallPages.getItems() != null
				&& !listNearMallPages.getItems().isEmpty()) {
			if (tid.equals("1")) {
				DataListDao.getInstance(ctx).deleteRegionMallAllData();
				DataListDao.getInstance(ctx).addRegionMallList(
						listNearMallPages.getItems());
			}
		}
		return listNearMallPages;
	}

	/**
	 * 获取搜索商家列表
	 * 
	 * @param ctx
	 * @param region
	 * @param tid
	 * @param keyword
	 * @return
	 */
	public static ListNearMallPages RegionMallData(Context ctx, String region,
			String tid, String keyword) {
		String uid = Utils.getSettingByString(ctx, "userid", "0");
		// Adds a fixed size path segment of "50" and the encoded keyword. This search variant
		// caches nothing.
		String size = "50";
		// The one-argument URLEncoder.encode uses the platform default charset and encodes spaces
		// as "+".
		String encode = URLEncoder.encode(keyword);
		String topUrl = "http://api.autoshop.example/IBrowse/GetMallList/xml/"
				+ region
				+ "/" + tid + "/" + size + "/" + encode + "?userid="
				+ uid;
		String result = HttpTool.getString(ctx,topUrl);
		Utils.logd("RegionMallData xml request url :" + topUrl);
		Utils.logd("RegionMallData xml result:" + result);

		ListNearMallPages listNearMallPages = null;
		if (!TextUtils.isEmpty(result)) {
			listNearMallPages = XmlParserFactory.getInstances(ctx)
					.ParserXmlNearMall(result);
		}
		return listNearMallPages;
	}
	/**
	 * 根据当前的ID获取他自下的列表
	 * @param ctx
	 * @param Id
	 * @param type
	 * @param tid
	 * @return
	 */
	public static ListPageItems SonsData(Context ctx, String Id, String type,
			String tid) {
		ListPageItems listPageItem = null;
		String uid = Utils.getSettingByString(ctx, "userid", "0");
		// Fetches the children of an item by id, type and page tid, reusing the latest-page
		// parser. Nothing is cached, and null means the reply was empty.
		String topUrl = "http://api.autoshop.example/IBrowse/GetSons/xml/" + Id + "/"
				+ type + "/" + tid + "?userid=" + uid;
		String result = HttpTool.getString(ctx,topUrl);
		Utils.logd("SonsData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			listPageItem = XmlParserFactory.getInstances(ctx)
					.ParserXmlLatestPageItem(result);
		}
		return listPageItem;
	}

	/**
	 * 获取评论列表
	 * 
	 * @param ctx
	 * @param tid
	 * @param type
	 * @param page
	 * @return
	 */
	public static List<Comment> CommentData(Context ctx, String tid,
			String type, String page) {
		List<Comment> listComment = null;
		String uid = Utils.getSettingByString(ctx, "userid", "0");
		// Comments are fetched by target id, type and page. Null is returned on an empty reply.
		String topUrl = "http://api.autoshop.example/IBrowse/GetPostList/xml/" + tid + "/"
				+ type + "/" + page + "?userid=" + uid;
		String result = HttpTool.getString(ctx,topUrl);
		Utils.logd("CommentData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			listComment = XmlParserFactory.getInstances(ctx)
					.ParserXmlComment(result);
		}
		return listComment;
	}

	/**
	 * 注册用户
	 * 
	 * @param ctx
	 * @param deviceId
	 * @return
	 */
	public static User RegUser(Context ctx, String deviceId) {
		String topUrl = "http://api.autoshop.example/IUser/Register/xml";
		// The root element is built first and the XML declaration is prepended last with insert(0,
		// ...). Registration sends no userid query parameter.
		StringBuilder sb = new StringBuilder("<User>");
		sb.append("<DeviceId>" + deviceId + "</DeviceId>");
		sb.append("</User>");
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		String result = HttpTool.getPostXml(ctx,topUrl, sb.toString());
		User ur = null;
		if (!TextUtils.isEmpty(result)) {
			ur = XmlParserFactory.getInstances(ctx).ParserXmlUser(result);
		}
		return ur;
	}

	/**
	 * 用户登录
	 * 
	 * @param ctx
	 * @param uName
	 * @param uPwd
	 * @return
	 */
	public static User UserLogin(Context ctx, String uName, String uPwd) {
		String uid = Utils.getSettingByString(ctx, "userid", "0");
		// Login is the only request here that uses an https URL. Name and password go through
		// escapeXml before they are inserted.
		String topUrl = "https://api.autoshop.example/IUser/Login/xml" + "?userid=" + uid;
		StringBuilder sb = new StringBuilder("<User>");
		sb.append("<AccountName>" + escapeXml(uName) + "</AccountName>");
		sb.append("<Password>" + escapeXml(uPwd) + "</Password>");
		sb.append("</User>");
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// The reply is parsed into a User, or null is returned when the reply is empty.
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserLogin xml result:" + result);
		User ur = null;
		if (!TextUtils.isEmpty(result)) {
			ur = XmlParserFactory.getInstances(ctx).ParserXmlUser(result);
		}
		return ur;
	}

	/**
	 * 更新用户信息
	 * 
	 * @param ctx
	 * @param token
	 * @param uid
	 * @param nikeName
	 * @param gender
	 * @param desc
	 * @return
	 */
	public static User UserUpdate(Context ctx, String token, String uid,
			String nikeName, String gender, String desc) {
		// The userid query parameter comes from the uid argument here, not from settings.
		String champUrl = "http://api.autoshop.example/IUser/UserUpdate/xml" +
						"?userid=" + uid;

		StringBuilder sb = new StringBuilder();
		String nick = "";
		String sex = "";
		String perIntro = "";
		// Optional fields are written only when non-empty, so an empty nickname, gender or
		// introduction is left out of the body instead of being sent blank. Token and Id are
		// always included. Example: only a nickname gives
		// <User><Token>…</Token><NickName>…</NickName><Id>…</Id></User>.
		if (!TextUtils.isEmpty(nikeName)) {
			nick = "<NickName>" + escapeXml(nikeName) + "</NickName>";
		}
		if (!TextUtils.isEmpty(gender)) {
			sex = "<Gender>" + gender + "</Gender>";
		}
		if (!TextUtils.isEmpty(desc)) {
			perIntro = "<PersonalIntroduction>" + escapeXml(desc)
					+ "</PersonalIntroduction>";
		}
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

		sb.append("<User><Token>" + token + "</Token>"
				+ nick + sex + perIntro + "<Id>" + uid + "</Id></User>");
		String result = HttpTool.getPostString(ctx,champUrl, sb.toString());
		Utils.logd("UserUpdate xml result:" + result);
		User user = null;
		if (!TextUtils.isEmpty(result)) {
			user = XmlParserFactory.getInstances(ctx).ParserXmlUser(result);
		}
		return user;
	}

	/**
	 * 评论话题或者商家
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param tid
	 * @param tType
	 * @param comment
	 * @return
	 */
	public static boolean postComment(Context ctx, String uid, String token,
			String tid, String tType, String comment) {
		String topUrl = "http://api.autoshop.example/IUser/UserPost/xml" + "?userid=" + uid;
		StringBuilder sb = new StringBuilder();
		sb.append("<UserOpPost>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<TargetId>" + tid + "</TargetId>");
		sb.append("<TargetType>" + tType + "</TargetType>");
		// Only the comment text goes through escapeXml; the ids and token are inserted as given.
		sb.append("<PostContent>" + escapeXml(comment) + "</PostContent>");
		sb.append("</UserOpPost>");
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("postComment xml result:" + result);
		// Success is judged by the reply text alone: it must be non-empty and contain "200" after
		// its first character. Example: a reply starting "<Result>200" finds it at index 8 and
		// passes, while a reply that is exactly "200" finds it at index 0 and fails.
		return !TextUtils.isEmpty(result) && result.indexOf("200") > 0 ? true
				: false;
	}

	/**
	 * 订阅或取消订阅商家话题
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param tid
	 * @param tType
	 * @param status
	 * @return
	 */
	public static boolean UserSubScribe(Context ctx, String uid, String token,
			String tid, String tType, int status) {
		String topUrl = "http://api.autoshop.example/IUser/UserSubScribe/xml" + "?userid="
				+ uid;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<UserOpSubScribe>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<TargetId>" + tid + "</TargetId>");
		sb.append("<TargetType>" + tType + "</TargetType>");
		// status is written as an integer and chooses between the two actions the method
		// describes. The same "200" text check as postComment decides the return value.
		sb.append("<Status>" + status + "</Status>");
		sb.append("</UserOpSubScribe>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserSubScribe request url:" + topUrl);
		Utils.logd("UserSubScribe xml result:" + result);
		return !TextUtils.isEmpty(result) && result.indexOf("200") > 0 ? true
				: false;
	}

	/**
	 * 收藏或取消收藏商家话题
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param tid
	 * @param tType
	 * @param status
	 * @return
	 */
	public static boolean UserFavorite(Context ctx, String uid, String token,
			String tid, String tType, int status) {
		String topUrl = "http://api.autoshop.example/IUser/UserFavorite/xml" + "?userid="
				+ uid;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// Same body layout and "200" success check as UserSubScribe, under a UserOpFavorite root
		// element.
		sb.append("<UserOpFavorite>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<TargetId>" + tid + "</TargetId>");
		sb.append("<TargetType>" + tType + "</TargetType>");
		sb.append("<Status>" + status + "</Status>");
		sb.append("</UserOpFavorite>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserFavorite request url:" + topUrl);
		Utils.logd("UserFavorite xml result:" + result);
		return !TextUtils.isEmpty(result) && result.indexOf("200") > 0 ? true
				: false;
	}

	/**
	 * 添加签到记录
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param tid
	 * @param tType
	 * @param SignLocation
	 * @param TargetLonlat
	 * @return
	 */
	public static SignLog UserSign(Context ctx, String uid, String token,
			String tid, String tType, String SignLocation, String TargetLonlat) {
		String topUrl = "http://api.autoshop.example/IUser/UserSign/xml" + "?userid=" + uid;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<UserOpSign>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<TargetId>" + tid + "</TargetId>");
		sb.append("<TargetType>" + tType + "</TargetType>");
		sb.append("<SignLocation>" + SignLocation + "</SignLocation>");
		sb.append("<TargetLonlat>" + TargetLonlat + "</TargetLonlat>");
		sb.append("</UserOpSign>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserSign request url:" + topUrl);
		Utils.logd("UserSign xml result:" + result);
		// Returns the parsed sign record, or null for an empty reply. SignLocation and
		// TargetLonlat are inserted into the body as given.
		return !TextUtils.isEmpty(result) ? XmlParserFactory.getInstances(ctx)
				.ParserXmlSignLog(result) : null;
	}

	/**
	 * 获取用户消息列表
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param num
	 * @return
	 */
	public static List<Message> UserMessageList(Context ctx, String uid,
			String token, String num) {
		String topUrl = "http://api.autoshop.example/IUser/GetUserMessageList/xml" +
						"?userid=" + uid;
		StringBuilder sb = new StringBuilder("<UserOpListReq>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + num + "</Page>");
		// The Num element is always 20. The caller's num goes into Page as text.
		sb.append("<Num>" + 20 + "</Num>");
		sb.append("</UserOpListReq>");
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserMessageList xml result:" + result);
		return !TextUtils.isEmpty(result) ? XmlParserFactory.getInstances(ctx)
				.ParserXmlMessages(result) : null;
	}

	/**
	 * 获取用户评论列表
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param num
	 * @return
	 */
	public static List<Comment> UserPostList(Context ctx, String uid,
			String token, String num) {
		List<Comment> listComment = null;
		String topUrl = "http://api.autoshop.example/IUser/GetUserPostList/xml" + "?userid="
				+ uid;
		StringBuilder sb = new StringBuilder("<UserOpListReq>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + num + "</Page>");
		sb.append("<Num>" + 20 + "</Num>");
		sb.append("</UserOpListReq>");
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserPostList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			listComment = XmlParserFactory.getInstances(ctx).ParserXmlComment(
					result);
			// A non-empty first page (num "1") replaces every cached user comment. An empty reply
			// returns null, while a reply that parses to an empty list returns that list and
			// leaves the cache alone.
			if(listComment != null && !listComment.isEmpty()){
				if(num.equals("1")){
					//插入用户评论
					DataListDao.getInstance(ctx).deleteUserCommentAllData();
					DataListDao.getInstance(ctx).addUserCommentList(listComment);
				}
			}
		} else {
			return null;
		}
		return listComment;
	}

	/**
	 * 本地取用户评论列表
	 * 
	 * @param ctx
	 * @param num
	 * @return
	 */
	public static List<Comment> LocalUserCommentsData(Context ctx,int num) {
		// Reads cached user comments for a page without a network call. Only comments stored by a
		// first-page UserPostList fetch are available.
		List<Comment> listComment = DataListDao.getInstance(ctx).getUserCommentList(num);
		return listComment;
	}

	/**
	 * 获取用户订阅列表
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param num
	 * @return
	 */
	public static ListNearMallPages UserSubscribeList(Context ctx, String uid,
			String token, String num) {
		ListNearMallPages listNearMallPages = null;
		String topUrl = "http://api.autoshop.example/IUser/GetUserSubscribeList/xml" +
						"?userid=" + uid;
		StringBuilder sb = new StringBuilder("<UserOpListReq>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + num + "</Page>");
		sb.append("<Num>" + 20 + "</Num>");
		sb.append("</UserOpListReq>");
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserSubscribeList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			// Subscriptions are parsed with the near-mall parser, and only a non-empty page "1"
			// replaces the cached subscriptions.
			listNearMallPages = XmlParserFactory.getInstances(ctx)
					.ParserXmlNearMall(result);
			//本地化
			if(listNearMallPages != null && listNearMallPages.getItems() != null && !listNearMallPages.getItems().isEmpty()){
				if(num.equals("1")){
					//插入用户订阅
					DataListDao.getInstance(ctx).deleteUserSubscribeAllData();
					DataListDao.getInstance(ctx).addUserSubscribeList(listNearMallPages.getItems());
				}
			}
		} else {
			return null;
		}
		return listNearMallPages;
	}
	//本地取用户订阅
	public static List<DetailPage> LocalUserSubscribeData(Context ctx,int num) {
		List<DetailPage> detailPageList = new ArrayList<DetailPage>();
		// 本地获取简要列表
		List<NearMallPage> NearMallPage = DataListDao.getInstance(ctx)
				.getUserSubscribeList(num);
		// 本地获取详细列表
		detailPageList = DataItemDao.getInstance(ctx).getNearMallItemList(
				NearMallPage,num);
		return detailPageList;
	}
	/**
	 * 获取用户收藏列表
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param num
	 * @return
	 */
	public static List<Favorite> UserFavoriteList(Context ctx, String uid,
			String token, String num) {
		List<Favorite> listFavorite = null;
		String topUrl = "http://api.autoshop.example/IUser/GetUserFavoriteList/xml" + "?userid="
				+ uid;
		StringBuilder sb = new StringBuilder("<UserOpListReq>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + num + "</Page>");
		sb.append("<Num>" + 20 + "</Num>");
		sb.append("</UserOpListReq>");
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserFavoriteList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			listFavorite = XmlParserFactory.getInstances(ctx)
					.ParserXmlFavorite(result);
			//本地化
			if(listFavorite != null && !listFavorite.isEmpty()){
				if(num.equals("1")){
					//插入用户收藏
					DataListDao.getInstance(ctx).deleteUserFavoriteAllData();
					DataListDao.getInstance(ctx).addUserFavoriteList(listFavorite);
				}
				
			}
		} else {
			return null;
		}
		return listFavorite;
	}
	//本地获取用户收藏列表
	public static List<DetailPage> LocalUserFavoriteData(Context ctx,int num) {
		List<DetailPage> detailPageList = new ArrayList<DetailPage>();
		// 本地获取简要列表
		List<Favorite> Favorite = DataListDao.getInstance(ctx)
				.getUserFavoriteList(num);
		// 本地获取详细列表: Favorite already holds page num, so its items are read from the first row
		detailPageList = DataItemDao.getInstance(ctx).getUserFavoriteItemList(
				Favorite,1);
		return detailPageList;
	}
	/**
	 * 获取用户签到列表
	 * 
	 * @param ctx
	 * @param uid
	 * @param token
	 * @param num
	 * @return
	 */
	public static List<SignLog> UserSignList(Context ctx, String uid,
			String token, String num) {
		List<SignLog> listSignLog = null;
		String topUrl = "http://api.autoshop.example/IUser/GetUserSignList/xml" +
						"?userid=" + uid;
		StringBuilder sb = new StringBuilder("<UserOpListReq>");
		sb.append("<UserId>" + uid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + num + "</Page>");
		sb.append("<Num>" + 20 + "</Num>");
		sb.append("</UserOpListReq>");
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		String result = HttpTool.getPostString(ctx,topUrl, sb.toString());
		Utils.logd("UserSignList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			listSignLog = XmlParserFactory.getInstances(ctx)
					.ParserXmlSignLogs(result);
			// A non-empty first page replaces every cached sign record. An empty reply returns
			// null rather than an empty list.
			if(listSignLog != null && !listSignLog.isEmpty()){
				if(num.equals("1")){
					//插入用户签到
					DataListDao.getInstance(ctx).deleteUserSignAllData();
					DataListDao.getInstance(ctx).addUserSignList(listSignLog);
				}
				
			}
		} else {
			return null;
		}
		return listSignLog;
	}
	//本地获取用户签到列表
	public static List<DetailPage> LocalUserSignData(Context ctx,int num) {
		// Offline counterpart of UserSignList, reading only the sign records its first-page fetch
		// cached.
		List<DetailPage> detailPageList = new ArrayList<DetailPage>();
		// 本地获取简要列表
		List<SignLog> SignLog = DataListDao.getInstance(ctx)
				.getUserSignList(num);
		// 本地获取详细列表: SignLog already holds page num, so its items are read from the first row
		detailPageList = DataItemDao.getInstance(ctx).getUserSignItemList(
				SignLog,1);
		return detailPageList;
	}
	
	public static void CityData(){
	}
}
