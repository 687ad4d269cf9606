/*
 * Carries the details of one renewal work order for display, pairing the customer's contact data
 * with the ids of the agent who created it and the agent who took it. The fields are public and
 * declared after their accessors, so code may use either route to the same value. No method does
 * more than read or write one field.
 */
package com.obtenix.chexian.model.model_renewal;

/**
 * 显示工单详情
 */
public class Model_Renewal_WorkOrder {

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }



    public String getAdvAgentName() {
        return AdvAgentName;
    }

    public void setAdvAgentName(String advAgentName) {
        AdvAgentName = advAgentName;
    }
    public int getIntention_View() {
        return Intention_View;
    }

    public void setIntention_View(int intention_View) {
        Intention_View = intention_View;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getSa_Agent_Id() {
        return Sa_Agent_Id;
    }

    public void setSa_Agent_Id(int sa_Agent_Id) {
        Sa_Agent_Id = sa_Agent_Id;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public int getAdv_Agent_Id() {
        return Adv_Agent_Id;
    }

    public void setAdv_Agent_Id(int adv_Agent_Id) {
        Adv_Agent_Id = adv_Agent_Id;
    }

    public int getBuid() {
        return Buid;
    }

    public void setBuid(int buid) {
        Buid = buid;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
    public int getIsDistrib() {
        return IsDistrib;
    }

    public void setIsDistrib(int isDistrib) {
        IsDistrib = isDistrib;
    }
    /**
     * Id and IsDistrib have no initializer and start at 0, while AdvAgentName starts as null
     * rather than "" like the other text fields, so code reading it before it is set must handle
     * null.
     */
    public int Id ;//报价单自起的唯一标识
    public int Intention_View = 0;//意向等级
    public String Customer_Name = "";//客户姓名
    public String Phone = "";//客户手机
    public int Sa_Agent_Id = 0;//创建者id
    public String Create_Time = "";//创建时间
    public int Adv_Agent_Id = 0;//接单者id
    public String AdvAgentName;//接单者的名字
    public int Buid = 0;//报价单id
    public String Remark = "";//备注
    public int IsDistrib;//是否完成续保=0代表未完成 =1 代表完成
}
