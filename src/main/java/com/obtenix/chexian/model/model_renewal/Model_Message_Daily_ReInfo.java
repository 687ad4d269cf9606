/*
 * Pairs a licence number with an agent name as two strings, both null until their setters run,
 * with no validation or formatting.
 */
package com.obtenix.chexian.model.model_renewal;

public class Model_Message_Daily_ReInfo {

    String LicenseNo;
    String AdvAgentName;

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setAdvAgentName(String advAgentName) {
        AdvAgentName = advAgentName;
    }

    public String getAdvAgentName() {
        return AdvAgentName;
    }



}
