/*
 * Shows the renewal policy summary for one vehicle. loadDatas switches between a no-data panel and
 * the info panel, and fills the countdown timer, the end-date labels and the source label. It also
 * builds the datas list of table rows from the coverage maps of a Model_Renewal_SaveQuote, picking
 * each map by matching the class's declared field names. refreshViews must run after loadDatas has
 * built that list, because it sorts datas and hands it to layTable through Adapter_Policy_Table,
 * and datas stays null until then.
 */
package com.obtenix.chexian.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.Adapter_Policy_Table;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Insurance;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_SaveQuote;
import com.obtenix.chexian.view.View_CountDown_Timer;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UI_Renewal_LYInsure_Info extends LinearLayout {
    private UI_Renewal_TableBorder layTable = null;
    private View_CountDown_Timer view_timer = null;
    private LayoutInflater inflater = null;
    Context mcontext;

    private UI_Renewal_LYInsure_Info(Context context) {
        super(context);
    }

    private TextView tv_bus_endtime=null;
    private TextView tv_force_endtime=null;
    private TextView tv_source_content=null;
    public LinearLayout ll_nodata=null;
    public LinearLayout ll_lyinsure=null;
    private ArrayList<Model_Renewal_Insurance> datas = null;
    List<Map<String, String>> map_data = new ArrayList<>();
    private List<Map<String, Object>> dataList;

    /**
     * Constructor used when the view is inflated from XML. It keeps the context in mcontext and
     * inflates the layout at once, whereas the private one-argument constructor skips Init and
     * leaves every child view field null.
     */
    public UI_Renewal_LYInsure_Info(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        Init();
    }

    /**
     * Inflates the layout into this view and caches its children. Every other method reads these
     * fields, so this must run before loadDatas or refreshViews.
     */
    public void Init() {
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_renewal_lyinsure_info, this);
        view_timer=(View_CountDown_Timer)findViewById(R.id.view_countdown_timer);
        layTable = (UI_Renewal_TableBorder) findViewById(R.id.layTable);
        tv_bus_endtime=(TextView)findViewById(R.id.tv_buniness_endtime);
        tv_force_endtime=(TextView)findViewById(R.id.tv_force_endtime);
        tv_source_content=(TextView)findViewById(R.id.tv_ly_source_content);
        ll_nodata=(LinearLayout)findViewById(R.id.ll_no_policy_info);
        ll_lyinsure=(LinearLayout)findViewById(R.id.ll_ly_info);
    }

    /**
     * Neither time string may be null, since both are tested with isEmpty. A null saveQuote leaves
     * the view untouched.
     */
    public void loadDatas(Model_Renewal_SaveQuote saveQuote, String forcetime, String busnisstime) {

        try {
            if(saveQuote!=null)
            {
                // Both dates empty means there is no policy to show, so only the no-data panel is
                // visible and no rows are built; datas keeps its previous value.
                if(forcetime.isEmpty()&&busnisstime.isEmpty())
                {
                    ll_nodata.setVisibility(View.VISIBLE);
                    ll_lyinsure.setVisibility(View.GONE);
                }
                else
                {
                    ll_nodata.setVisibility(View.GONE);
                    ll_lyinsure.setVisibility(View.VISIBLE);
                    // The timer gets the business date first and the compulsory date second, which
                    // is the reverse of this method's parameter order.
                    view_timer.setDateTime(busnisstime,forcetime);
                    tv_bus_endtime.setText(busnisstime);
                    tv_force_endtime.setText(forcetime);
                    // Source holds a numeric code; codes 0 to 3 each pick a fixed label, and any
                    // other number leaves the label's previous text.
                    switch (Integer.parseInt(saveQuote.Source))
                    {
                        case 0:
                            tv_source_content.setText("平安车险");
                            break;
                        case 1:
                            tv_source_content.setText("太平洋车险");
                            break;
                        case 2:
                            tv_source_content.setText("人保车险");
                            break;
                        case 3:
                            tv_source_content.setText("中国人寿车险");
                            break;

                    }
                    Model_Renewal_SaveQuote tempSaveQuote = new Model_Renewal_SaveQuote();
                    // A fresh list is made on each call, so rows never pile up across reloads; the
                    // header row goes in first with id 0.
                    datas=new ArrayList<>();
                    HashMap<String, String> hashMap_table;
                    Model_Renewal_Insurance titleInsurance=new Model_Renewal_Insurance(0,"险种","保额/责任限额");
                    datas.add(titleInsurance);
                    // The compulsory-insurance row, with id 1, is added only when its end date is
                    // known.
                    if(!forcetime.isEmpty())
                    {
                        Model_Renewal_Insurance jiaoqiang=new Model_Renewal_Insurance(1,"交强险/车船税","投保");
                        datas.add(jiaoqiang);
                    }
                    // A blank instance is used only to list the class's declared fields; values
                    // are always read from saveQuote through its getters. Java gives no fixed
                    // order for getDeclaredFields, so the order of datas here means nothing until
                    // refreshViews sorts it.
                    Class temp = tempSaveQuote.getClass();
                    // 获取对象的所有成员变量
                    Field[] fa = temp.getDeclaredFields();
                    for (int j = 0; j < fa.length; j++) {
                        Class cl = fa[j].getType();
                        System.out.println("fa:"+cl+"____"+fa[j].getName());
                        // Each pass starts with either the CheSun map or null, and the later
                        // checks replace it when the field name matches. A field whose name
                        // matches none of the checks ends the pass with null and adds no row.
                        if(fa[j].getName().equals("CheSun"))
                        {
                            hashMap_table=saveQuote.getCheSun();
                        }
                        else
                        {
                            hashMap_table=null;
                        }
                        if(fa[j].getName().equals("SanZhe"))
                        {
                            hashMap_table=saveQuote.getSanZhe();
                        }

                        if(fa[j].getName().equals("DaoQiang"))
                        {
                            hashMap_table=saveQuote.getDaoQiang();
                        }
                        if(fa[j].getName().equals("SiJi"))
                        {
                            hashMap_table=saveQuote.getSiJi();
                        }
                        if(fa[j].getName().equals("ChengKe"))
                        {
                            hashMap_table=saveQuote.getChengKe();
                        }
                        if(fa[j].getName().equals("BoLi"))
                        {
                            hashMap_table=saveQuote.getBoLi();
                        }
                        if(fa[j].getName().equals("HuaHen"))
                        {
                            hashMap_table=saveQuote.getHuaHen();
                        }
                        if(fa[j].getName().equals("BuJiMianRenYuan"))
                        {
                            hashMap_table=saveQuote.getBuJiMianRenYuan();
                        }
                        if(fa[j].getName().equals("BuJiMianFuJia"))
                        {
                            hashMap_table=saveQuote.getBuJiMianFuJia();
                        }
                        if(fa[j].getName().equals("TeYue"))
                        {
                            hashMap_table=saveQuote.getTeYue();
                        }
                        if(fa[j].getName().equals("SheShui"))
                        {
                            hashMap_table=saveQuote.getSheShui();
                        }
                        if(fa[j].getName().equals("CheDeng"))
                        {
                            hashMap_table=saveQuote.getCheDeng();
                        }
                        if(fa[j].getName().equals("ZiRan"))
                        {
                            hashMap_table=saveQuote.getZiRan();
                        }
                        if(fa[j].getName().equals("FeiYongBuChang"))
                        {
                            hashMap_table=saveQuote.getFeiYongBuChang();
                        }
                        if(fa[j].getName().equals("FeiYongBuChangConfigvarchar"))
                        {
                            hashMap_table=saveQuote.getFeiYongBuChangConfigvarchar();
                        }
                        if(fa[j].getName().equals("XiuLiChang"))
                        {
                            hashMap_table=saveQuote.getXiuLiChang();
                        }
                        if(fa[j].getName().equals("XiuLiChangConfigvarchar"))
                        {
                            hashMap_table=saveQuote.getXiuLiChangConfigvarchar();
                        }
                        if(fa[j].getName().equals("SheBeiSunShi"))
                        {
                            hashMap_table=saveQuote.getSheBeiSunShi();
                        }
                        if(fa[j].getName().equals("SheBeiSunShiConfigvarchar"))
                        {
                            hashMap_table=saveQuote.getSheBeiSunShiConfigvarchar();
                        }
                        if(fa[j].getName().equals("HuoWuZeRen"))
                        {
                            hashMap_table=saveQuote.getHuoWuZeRen();
                        }

                        if(fa[j].getName().equals("SanFangTeYue"))
                        {
                            hashMap_table=saveQuote.getSanFangTeYue();
                        }
                        if(fa[j].getName().equals("JingShenSunShi"))
                        {
                            hashMap_table=saveQuote.getJingShenSunShi();
                        }

                        // A coverage becomes a row only when its map exists and its content is
                        // neither empty nor 0. For example, a map with content 0 is skipped, while
                        // content 50000 adds a row built from its id, name and content. The map
                        // must hold id, name and content keys, and id must parse as an integer.
                        if(hashMap_table!=null&&!hashMap_table.get("content").equals("")&&!hashMap_table.get("content").equals("0"))
                        {
                            Model_Renewal_Insurance insurance=new Model_Renewal_Insurance(Integer.parseInt(hashMap_table.get("id")),hashMap_table.get("name"),hashMap_table.get("content"));
                            datas.add(insurance);
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sorts datas by the Comparable order of Model_Renewal_Insurance, then rebuilds the table
     * through layTable's one-argument setAdapter, which passes a column count of 2.
     */
    public void refreshViews()
    {
        Collections.sort(datas);
        layTable.setAdapter(new Adapter_Policy_Table(mcontext, datas));
    }
}
