/*
 * Groups text fields and two agent ids with their matching names for one record. All fields are
 * public, so the getters and setters are one of two equivalent ways to reach them.
 */
package com.obtenix.chexian.model.model_renewal;

public class Model_Message_Issue_Info {
    public String MoldName;
    public String SourceName;
    public String ReviewContent;
    /**
     * Each agent id has its own name field beside it: SaAgent with SaAgentName, and AdvAgent with
     * AdvAgentName. Nothing keeps a pair in step, so a caller that changes an id must set the name
     * too.
     */
    public int SaAgent;
    public String SaAgentName;
    public int AdvAgent;
    public String AdvAgentName;
    public String LicenseNo;

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setMoldName(String moldName) {
        MoldName = moldName;
    }

    public String getMoldName() {
        return MoldName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setReviewContent(String reviewContent) {
        ReviewContent = reviewContent;
    }

    public String getReviewContent() {
        return ReviewContent;
    }

    public void setSaAgent(int saAgent) {
        SaAgent = saAgent;
    }

    public int getSaAgent() {
        return SaAgent;
    }

    public void setSaAgentName(String saAgentName) {
        SaAgentName = saAgentName;
    }

    public String getSaAgentName() {
        return SaAgentName;
    }


    public void setAdvAgent(int advAgent) {
        AdvAgent = advAgent;
    }

    public int getAdvAgent() {
        return AdvAgent;
    }

    public void setAdvAgentName(String advAgentName) {
        AdvAgentName = advAgentName;
    }

    public String getAdvAgentName() {
        return AdvAgentName;
    }
}
