/*
 * Provides one shared entry point for turning response text into domain lists and entities. Most
 * methods create a fresh parser for each call, run parserJson, and read its result, so nothing
 * carries over between calls. JsonParserHotTopic instead maps the text directly with Gson.
 * getInstances creates the instance once, and it keeps the first context it is given.
 */
package com.obtenix.chexian.jsonparser;

import android.content.Context;

import com.obtenix.chexian.domain.App;
import com.obtenix.chexian.domain.Goods;
import com.obtenix.chexian.domain.Menu;
import com.obtenix.chexian.domain.entity.HotTopicEntity;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.ListShopGoodsInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonParserFactory {
	private static JsonParserFactory instances = null;
	private Context mCtx;

	public static JsonParserFactory getInstances(Context ctx) {
		if (instances == null) {
			instances = new JsonParserFactory(ctx);
		}
		return instances;
	}

	private JsonParserFactory(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * JsonParserApps catches JSONException itself, so bad JSON usually gives an empty or partial
	 * list rather than null; null comes back only if some other exception escapes.
	 */
	public List<App> ParserJsonAppsItem(String json) {
		List<App> app = null;
		try {
			JsonParserApps jp = new JsonParserApps();
			jp.parserJson(json);
			app = jp.getItem();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return app;
	}

    public ListMenuInfo ParserJsonMenuItems(String json) {
        ListMenuInfo listMenuInfo = null;
        try {
            JsonParserMenuItem jp = new JsonParserMenuItem();
            jp.parserJson(json);
            // JsonParserMenuItem creates its ListMenuInfo up front, so this is non-null unless an
            // exception escapes the parser.
            listMenuInfo = jp.getListMenuInfo();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return listMenuInfo;
    }

	public ArrayList<Goods> ParserPostMoreShopGoods(String json) {
		ArrayList<Goods> goodsList = null;
		try {
			JsonParserMoreShopGoods jp = new JsonParserMoreShopGoods();
			jp.parserJson(json);
			goodsList = jp.getListGoods();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return goodsList;
	}




    public ArrayList<Menu> JsonParserMainMenu(String json) {
        ArrayList<Menu> menuList = null;
        try {
            JsonParserMainMenu jp = new JsonParserMainMenu();
            jp.parserJson(json);
            menuList = jp.getMenuList();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return menuList;
    }

    public ListShopGoodsInfo JsonParserShopGoods(String json) {
        ListShopGoodsInfo listShopGoodsInfo = null;
        try {
            JsonParserShopGoods jp = new JsonParserShopGoods();
            jp.parserJson(json);
            listShopGoodsInfo = jp.getListShopGoodsInfo();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return listShopGoodsInfo;
    }
	/**
	 * Same pattern over the "GoodsList" array, which JsonParserGoods reads; a JSONException there
	 * gives an empty or partial list.
	 */
	public List<Goods> JsonParserGoods(String json) {
		List<Goods> goodsList = null;
		try {
			JsonParserGoods jp = new JsonParserGoods();
			jp.parserJson(json);
			goodsList = jp.getGoodsList();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return goodsList;
	}
    /**
     * Unlike the other methods there is no catch here, so a Gson parse exception reaches the
     * caller.
     */
    public HotTopicEntity JsonParserHotTopic(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<HotTopicEntity>(){}.getType();
        HotTopicEntity k = gson.fromJson(json, type);
        return k;
    }

}
