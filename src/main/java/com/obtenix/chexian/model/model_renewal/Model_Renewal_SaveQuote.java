/*
 * Holds the coverage choices of a saved quote as strings and turns each one into a three-entry
 * display map with the keys name, content and id. Name is a fixed label, id a fixed code string,
 * and content is derived from the stored value. Several main coverages combine their own field
 * with a matching BuJiMian flag, so one getter's content depends on two fields that are set
 * separately. Some getters also overwrite their field with the toubao text, so a read changes
 * state that later reads see. Every getter builds a new HashMap on each call.
 */
package com.obtenix.chexian.model.model_renewal;

import com.obtenix.chexian.util.UtilString;

import java.util.HashMap;

public class Model_Renewal_SaveQuote {
    /**
     * Source is stored and returned as given and takes no part in building any coverage map.
     */
    public String Source = "";

    public void setSource(String source) {
        Source = source;
    }

    public String getSource() {
        return Source;
    }

    /**
     * Fixed text placed in content when a presence-style coverage is chosen; several getters also
     * write it back into their own field.
     */
    String toubao = "投保";
    /**
     * 险种详细信息
     **/
    String CheSun = "";
    String SanZhe = "";
    String DaoQiang = "";
    String SiJi = "";
    String ChengKe = "";

    String BoLi = "";
    String HuaHen = "";

    /**
     * The BuJiMian fields are read as flags: only the exact string "1" counts as set, and any
     * other value, including "", leaves the paired coverage's content without the "(不计免赔)" suffix.
     * Their own getters return the raw value, except getBuJiMianRenYuan and getBuJiMianFuJia.
     */
    String BuJiMianCheSun = "";
    String BuJiMianSanZhe = "";
    String BuJiMianDaoQiang = "";
    String BuJiMianRenYuan = "";
    String BuJiMianSiJi = "";
    String BuJiMianChengKe = "";

    String BuJiMianFuJia = "";

    String BuJiMianZiRan = "";
    String BuJiMianSheShui = "";
    String BuJiMianHuaHen = "";

    /**
     * Content becomes toubao when CheSun is non-empty and not "0", then the suffix is appended if
     * BuJiMianCheSun is "1". Example: CheSun "1" with flag "1" gives "投保(不计免赔)". CheSun "0" with
     * flag "1" gives just "(不计免赔)", because the two checks are independent. The field itself is
     * not modified, and a null stored through the setter would make isEmpty throw.
     */
    public HashMap<String, String> getCheSun() {
        String content = "";
        if (!CheSun.isEmpty() && !CheSun.equals("0")) {
            content = toubao;
        }
        if (BuJiMianCheSun.equals("1")) {
            content += "(不计免赔)";
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "机动车损失保险");
        temp.put("content", content);
        temp.put("id", "2");
        return temp;
    }

    public void setCheSun(String cheSun) {
        CheSun = cheSun;
    }

    /**
     * Amount-style coverage: the stored value is passed through UtilString.addComma, and the
     * suffix is added when BuJiMianSanZhe is "1". Unlike getCheSun there is no "0" or empty check,
     * so whatever addComma returns for those values is shown. getSiJi, getChengKe, getHuaHen and
     * getJingShenSunShi follow the same rule with their own flags.
     */
    public HashMap<String, String> getSanZhe() {
        String content = "";
        if (BuJiMianSanZhe.equals("1")) {
            content = (UtilString.addComma(SanZhe) + "(不计免赔)");
        } else {
            content = UtilString.addComma(SanZhe);
        }

        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "第三者责任保险");
        temp.put("content", content);
        temp.put("id", "3");
        return temp;
    }

    public void setSanZhe(String sanZhe) {
        SanZhe = sanZhe;
    }

    public HashMap<String, String> getDaoQiang() {
        String content = "";
        if (!DaoQiang.isEmpty() && !DaoQiang.equals("0")) {
            content = toubao;
        }
        if (BuJiMianDaoQiang.equals("1")) {
            content += "(不计免赔)";
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "全车盗抢保险");
        temp.put("content", content);
        temp.put("id", "6");
        return temp;
    }

    public void setDaoQiang(String daoQiang) {
        DaoQiang = daoQiang;
    }

    public HashMap<String, String> getSiJi() {
        String content = "";
        if (BuJiMianSiJi.equals("1")) {
            content = (UtilString.addComma(SiJi) + "(不计免赔)");
        } else {
            content = UtilString.addComma(SiJi);
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "司机座位责任险");
        temp.put("content", content);
        temp.put("id", "4");
        return temp;
    }

    public void setSiJi(String siJi) {
        SiJi = siJi;
    }

    public HashMap<String, String> getChengKe() {
        String content = "";
        if (BuJiMianChengKe.equals("1")) {
            content = (UtilString.addComma(ChengKe) + "(不计免赔)");
        } else {
            content = UtilString.addComma(ChengKe);
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "乘客座位责任险");
        temp.put("content", content);
        temp.put("id", "5");
        return temp;
    }

    public void setChengKe(String chengKe) {
        ChengKe = chengKe;
    }

    /**
     * Glass coverage is a code rather than a flag: "1" and "2" map to the two fixed labels, and
     * any other value, including "0" or "", yields empty content.
     */
    public HashMap<String, String> getBoLi() {
        String content = "";
        if (BoLi.equals("1")) {
            content = "国产玻璃";
        } else if (BoLi.equals("2")) {
            content = "进口玻璃";
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "玻璃单独破碎险");
        temp.put("content", content);
        temp.put("id", "7");
        return temp;
    }

    public void setBoLi(String boLi) {
        BoLi = boLi;
    }


    public HashMap<String, String> getHuaHen() {
        String content = "";
        if (BuJiMianHuaHen.equals("1")) {
            content = (UtilString.addComma(HuaHen) + "(不计免赔)");
        } else {
            content = UtilString.addComma(HuaHen);
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "车身划痕损失险");
        temp.put("content", content);
        temp.put("id", "9");
        return temp;
    }

    public void setHuaHen(String huaHen) {
        HuaHen = huaHen;
    }

    /**
     * Returns the raw flag text, so content here is "1" or whatever was set, not the toubao
     * wording used by the main coverage getters.
     */
    public HashMap<String, String> getBuJiMianCheSun() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔险(车损)");
        temp.put("content", BuJiMianCheSun);
        temp.put("id", "9");
        return temp;
    }

    public void setBuJiMianCheSun(String buJiMianCheSun) {
        BuJiMianCheSun = buJiMianCheSun;
    }

    public HashMap<String, String> getBuJiMianSanZhe() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔险(三者)");
        temp.put("content", BuJiMianSanZhe);
        temp.put("id", "10");
        return temp;
    }

    public void setBuJiMianSanZhe(String buJiMianSanZhe) {
        BuJiMianSanZhe = buJiMianSanZhe;
    }

    public HashMap<String, String> getBuJiMianDaoQiang() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔险(盗抢)");
        temp.put("content", BuJiMianDaoQiang);
        temp.put("id", "11");
        return temp;
    }

    public void setBuJiMianDaoQiang(String buJiMianDaoQiang) {
        BuJiMianDaoQiang = buJiMianDaoQiang;
    }

    /**
     * Rewrites the stored flag from "1" to "投保" before building the map, so the field keeps the
     * display text afterwards. Repeated calls return the same content because the "1" check no
     * longer matches. getBuJiMianFuJia does the same to its own field.
     */
    public HashMap<String, String> getBuJiMianRenYuan() {
        if (BuJiMianRenYuan.equals("1")) {
            BuJiMianRenYuan = "投保";
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔险(车上人员)");
        temp.put("content", BuJiMianRenYuan);
        temp.put("id", "12");
        return temp;
    }

    public void setBuJiMianRenYuan(String buJiMianRenYuan) {
        BuJiMianRenYuan = buJiMianRenYuan;
    }

    public HashMap<String, String> getBuJiMianSiJi() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔司机险");
        temp.put("content", BuJiMianSiJi);
        temp.put("id", "13");
        return temp;
    }

    public void setBuJiMianSiJi(String buJiMianSiJi) {
        BuJiMianSiJi = buJiMianSiJi;
    }

    public HashMap<String, String> getBuJiMianChengKe() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔乘客险");
        temp.put("content", BuJiMianChengKe);
        temp.put("id", "14");
        return temp;
    }

    public void setBuJiMianChengKe(String buJiMianChengKe) {
        BuJiMianChengKe = buJiMianChengKe;
    }

    public HashMap<String, String> getBuJiMianFuJia() {

        if (BuJiMianFuJia.equals("1")) {
            BuJiMianFuJia = "投保";
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔险(附加险)");
        temp.put("content", BuJiMianFuJia);
        temp.put("id", "15");
        return temp;
    }

    public void setBuJiMianFuJia(String buJiMianFuJia) {
        BuJiMianFuJia = buJiMianFuJia;
    }

    public HashMap<String, String> getBuJiMianZiRan() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔自燃险");
        temp.put("content", BuJiMianZiRan);
        temp.put("id", "16");
        return temp;
    }

    public void setBuJiMianZiRan(String buJiMianZiRan) {
        BuJiMianZiRan = buJiMianZiRan;
    }

    public HashMap<String, String> getBuJiMianSheShui() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔涉水险");
        temp.put("content", BuJiMianSheShui);
        temp.put("id", "17");
        return temp;
    }

    public void setBuJiMianSheShui(String buJiMianSheShui) {
        BuJiMianSheShui = buJiMianSheShui;
    }

    public HashMap<String, String> getBuJiMianHuaHen() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔划痕险");
        temp.put("content", BuJiMianHuaHen);
        temp.put("id", "18");
        return temp;
    }

    public void setBuJiMianHuaHen(String buJiMianHuaHen) {
        BuJiMianHuaHen = buJiMianHuaHen;
    }

    String TeYue = "";

    /**
     * Any non-empty value other than "0" is replaced in the field itself by toubao. "0" and "" are
     * returned unchanged, so content can be "0" here, whereas getCheSun shows "" for "0".
     * getXiuLiChang, getSheBeiSunShi and getSanFangTeYue apply the same in-place rule.
     */
    public HashMap<String, String> getTeYue() {
        if (!TeYue.isEmpty() && !TeYue.equals("0")) {
            TeYue = toubao;
        }

        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "指定专修厂特约险");
        temp.put("content", TeYue);
        temp.put("id", "19");
        return temp;
    }

    public void setTeYue(String teYue) {
        TeYue = teYue;
    }

    String SheShui = "";

    /**
     * Two steps, in order: SheShui "1" is first rewritten in the field to "投保", then the suffix is
     * appended when BuJiMianSheShui is "1". Example: "1" and "1" give "投保(不计免赔)" and leave SheShui
     * as "投保". Values other than "1", such as "0", are shown unchanged, with the suffix logic
     * still applied.
     */
    public HashMap<String, String> getSheShui() {
        if (SheShui.equals("1")) {
            SheShui = "投保";
        }
        String content = "";
        if (BuJiMianSheShui.equals("1")) {
            content = SheShui + "(不计免赔)";
        } else {
            content = SheShui;
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "涉水行驶损失险");
        temp.put("content", content);
        temp.put("id", "10");
        return temp;
    }

    public void setSheShui(String sheShui) {
        SheShui = sheShui;
    }

    String CheDeng = "";

    /**
     * Returned verbatim: no presence check or deductible flag applies to this coverage, and the
     * same holds for getFeiYongBuChang.
     */
    public HashMap<String, String> getCheDeng() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "倒车镜、车灯单独损坏险");
        temp.put("content", CheDeng);
        temp.put("id", "21");
        return temp;
    }

    public void setCheDeng(String cheDeng) {
        CheDeng = cheDeng;
    }

    String ZiRan = "";

    /**
     * Same presence rule as getCheSun, with BuJiMianZiRan as the paired flag; ZiRan itself is not
     * modified.
     */
    public HashMap<String, String> getZiRan() {
        String content = "";
        if (!ZiRan.isEmpty() && !ZiRan.equals("0")) {
            content = toubao;
        }
        if (BuJiMianZiRan.equals("1")) {
            content += "(不计免赔)";
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "自燃损失险");
        temp.put("content", content);
        temp.put("id", "8");
        return temp;
    }

    public void setZiRan(String ziRan) {
        ZiRan = ziRan;
    }

    String FeiYongBuChang = "";

    public HashMap<String, String> getFeiYongBuChang() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "修理期间费用补偿险");
        temp.put("content", FeiYongBuChang);
        temp.put("id", "14");
        return temp;
    }

    public void setFeiYongBuChang(String feiYongBuChang) {
        FeiYongBuChang = feiYongBuChang;
    }

    String FeiYongBuChangConfigvarchar = "";

    /**
     * Returns the configuration text for FeiYongBuChang verbatim, independent of whether
     * FeiYongBuChang itself is chosen. The XiuLiChang and SheBeiSunShi config getters work the
     * same way.
     */
    public HashMap<String, String> getFeiYongBuChangConfigvarchar() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "修理期间费用补偿险险种配置");
        temp.put("content", FeiYongBuChangConfigvarchar);
        temp.put("id", "22");
        return temp;
    }

    public void setFeiYongBuChangConfigvarchar(String feiYongBuChangConfigvarchar) {
        this.FeiYongBuChangConfigvarchar = feiYongBuChangConfigvarchar;
    }

    String XiuLiChang = "";

    public HashMap<String, String> getXiuLiChang() {
        if (!XiuLiChang.isEmpty() && !XiuLiChang.equals("0")) {
            XiuLiChang = toubao;
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "指定修理厂");
        temp.put("content", XiuLiChang);
        temp.put("id", "15");
        return temp;
    }

    public void setXiuLiChang(String xiuLiChang) {
        XiuLiChang = xiuLiChang;
    }

    String XiuLiChangConfigvarchar = "";

    public HashMap<String, String> getXiuLiChangConfigvarchar() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "指定修理厂险种配置");
        temp.put("content", XiuLiChangConfigvarchar);
        temp.put("id", "24");
        return temp;
    }

    public void setXiuLiChangConfigvarchar(String xiuLiChangConfigvarchar) {
        this.XiuLiChangConfigvarchar = xiuLiChangConfigvarchar;
    }

    String SheBeiSunShi = "";

    public HashMap<String, String> getSheBeiSunShi() {
        if (!SheBeiSunShi.isEmpty() && !SheBeiSunShi.equals("0")) {
            SheBeiSunShi = toubao;
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "新增设备损失");
        temp.put("content", SheBeiSunShi);
        temp.put("id", "11");
        return temp;
    }

    public void setSheBeiSunShi(String sheBeiSunShi) {
        SheBeiSunShi = sheBeiSunShi;
    }

    String SheBeiSunShiConfigvarchar = "";

    public HashMap<String, String> getSheBeiSunShiConfigvarchar() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "新增设备损失险种配置");
        temp.put("content", SheBeiSunShiConfigvarchar);
        temp.put("id", "26");
        return temp;
    }

    public void setSheBeiSunShiConfigvarchar(String sheBeiSunShiConfigvarchar) {
        this.SheBeiSunShiConfigvarchar = sheBeiSunShiConfigvarchar;
    }

    String HuoWuZeRen = "";

    /**
     * The amount is passed through UtilString.addComma with no suffix, since no BuJiMian field is
     * paired with this coverage.
     */
    public HashMap<String, String> getHuoWuZeRen() {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "车上货物责任险");
        temp.put("content", UtilString.addComma(HuoWuZeRen));
        temp.put("id", "12");
        return temp;
    }

    public void setHuoWuZeRen(String huoWuZeRen) {
        HuoWuZeRen = huoWuZeRen;
    }

    String SanFangTeYue = "";

    public HashMap<String, String> getSanFangTeYue() {
        if (!SanFangTeYue.isEmpty() && !SanFangTeYue.equals("0")) {
            SanFangTeYue = toubao;
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "机动车无法找到三方特约");
        temp.put("content", SanFangTeYue);
        temp.put("id", "16");
        return temp;
    }

    public void setSanFangTeYue(String sanFangTeYue) {
        SanFangTeYue = sanFangTeYue;
    }

    String JingShenSunShi = "";

    /**
     * Reads BuJiMianJingShenSunShi, which is declared further down. Declaration order does not
     * matter here, because both instance fields are initialised to "" before any method can run.
     */
    public HashMap<String, String> getJingShenSunShi() {
        String content = "";
        if (BuJiMianJingShenSunShi.equals("1")) {
            content = (UtilString.addComma(JingShenSunShi) + "(不计免赔)");
        } else {
            content = UtilString.addComma(JingShenSunShi);
        }
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "精神损失险");
        temp.put("content", content);
        temp.put("id", "13");
        return temp;
    }

    public void setJingShenSunShi(String jingShenSunShi) {
        JingShenSunShi = jingShenSunShi;
    }

    /**
     * The default "" means getJingShenSunShi adds no suffix until a setter stores "1".
     */
    String BuJiMianJingShenSunShi = "";

    public HashMap<String, String> getBuJiMianJingShenSunShi() {

        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("name", "不计免赔精神损失险");
        temp.put("content", BuJiMianJingShenSunShi);
        temp.put("id", "30");
        return temp;
    }

    public void setBuJiMianJingShenSunShi(String buJiMianJingShenSunShi) {
        BuJiMianJingShenSunShi = buJiMianJingShenSunShi;
    }
}
