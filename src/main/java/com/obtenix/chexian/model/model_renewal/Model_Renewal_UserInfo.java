/*
 * Holds one vehicle's renewal record as a flat, serializable set of 34 text fields covering the
 * car, its registration and cover dates, the insured party, the policy holder and four rate
 * factors. Every field starts as an empty string, so a fresh instance returns "" rather than null
 * from every getter. No method reads or checks any field but its own, so there is no shared state
 * beyond the instance and no required call order. Even fields named for dates, price and seat
 * count are plain strings, so any parsing or validation is left to the code that reads them.
 */
package com.obtenix.chexian.model.model_renewal;

import java.io.Serializable;

/**
 * Standard Java serialization writes out every field, and each one must be serializable; all are
 * String, so this holds only while new fields keep to serializable types.
 */
public class Model_Renewal_UserInfo implements Serializable {
    /**
     * The fields have no access modifier, so code in the same package can read or overwrite them
     * directly and bypass the setters.
     */
    String CarUsedType = "";
    String LicenseNo = "";
    String LicenseOwner = "";
    String InsuredName = "";
    String PostedName = "";
    /**
     * IdType and CredentislasNum are kept apart from the insured and holder identity fields
     * further down; nothing here copies a value from one set to another.
     */
    String IdType = "";
    String CredentislasNum = "";
    String CityCode = "";
    String EngineNo = "";
    String ModleName = "";
    String CarVin = "";
    /**
     * RegisterDate and the expiry and start dates below have no enforced format, so comparing them
     * as strings gives date order only if every writer uses one fixed layout.
     */
    String RegisterDate = "";
    String ForceExpireDate = "";
    String BusinessExpireDate = "";
    String NextForceStartDate = "";
    String NextBusinessStartDate = "";
    /**
     * A caller that needs PurchasePrice or SeatCount as numbers must parse them itself and handle
     * both the empty default and non-numeric text.
     */
    String PurchasePrice = "";
    String SeatCount = "";
    String FuelType = "";
    String ProofType = "";
    String LicenseColor = "";
    String ClauseType = "";
    String RunRegion = "";
    /**
     * Insured and holder each get their own identity number, identity type and mobile; the two
     * sets are independent even when both describe the same person.
     */
    String InsuredIdCard = "";
    String InsuredIdType = "";
    String InsuredMobile = "";
    String HolderIdCard = "";
    String HolderIdType = "";
    String HolderMobile = "";
    /**
     * Each rate factor has its own getter and setter, and no method combines them or checks their
     * values.
     */
    String RateFactor1 = "";
    String RateFactor2 = "";
    String RateFactor3 = "";
    String RateFactor4 = "";
    /**
     * IsPublic is text rather than a boolean, so any flag value, including the empty default,
     * passes through unchanged.
     */
    String IsPublic = "";

    /**
     * String is immutable, so handing out the stored reference does not let a caller change the
     * field.
     */
    public String getCarUsedType() {
        return CarUsedType;
    }

    /**
     * Setters store whatever they are given, null included, so passing null replaces the ""
     * default and the matching getter then returns null.
     */
    public void setCarUsedType(String mCarUsedType) {
        this.CarUsedType = mCarUsedType;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    public String getLicenseOwner() {
        return LicenseOwner;
    }

    public void setLicenseOwner(String licenseOwner) {
        LicenseOwner = licenseOwner;
    }

    public String getInsuredName() {
        return InsuredName;
    }

    public void setInsuredName(String insuredName) {
        InsuredName = insuredName;
    }

    public String getPostedName() {
        return PostedName;
    }

    public void setPostedName(String postedName) {
        PostedName = postedName;
    }

    public String getIdType() {
        return IdType;
    }

    public void setIdType(String idType) {
        IdType = idType;
    }

    public String getCredentislasNum() {
        return CredentislasNum;
    }

    public void setCredentislasNum(String credentislasNum) {
        CredentislasNum = credentislasNum;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public String getModleName() {
        return ModleName;
    }

    public void setModleName(String modleName) {
        ModleName = modleName;
    }

    public String getCarVin() {
        return CarVin;
    }

    public void setCarVin(String carVin) {
        CarVin = carVin;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    public String getForceExpireDate() {
        return ForceExpireDate;
    }

    public void setForceExpireDate(String forceExpireDate) {
        ForceExpireDate = forceExpireDate;
    }

    public String getBusinessExpireDate() {
        return BusinessExpireDate;
    }

    public void setBusinessExpireDate(String businessExpireDate) {
        BusinessExpireDate = businessExpireDate;
    }

    public String getNextForceStartDate() {
        return NextForceStartDate;
    }

    public void setNextForceStartDate(String nextForceStartDate) {
        NextForceStartDate = nextForceStartDate;
    }

    public String getNextBusinessStartDate() {
        return NextBusinessStartDate;
    }

    public void setNextBusinessStartDate(String nextBusinessStartDate) {
        NextBusinessStartDate = nextBusinessStartDate;
    }

    public String getPurchasePrice() {
        return PurchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        PurchasePrice = purchasePrice;
    }

    public String getSeatCount() {
        return SeatCount;
    }

    public void setSeatCount(String seatCount) {
        SeatCount = seatCount;
    }

    public String getFuelType() {
        return FuelType;
    }

    public void setFuelType(String fuelType) {
        FuelType = fuelType;
    }

    public String getProofType() {
        return ProofType;
    }

    public void setProofType(String proofType) {
        ProofType = proofType;
    }

    public String getLicenseColor() {
        return LicenseColor;
    }

    public void setLicenseColor(String licenseColor) {
        LicenseColor = licenseColor;
    }

    public String getClauseType() {
        return ClauseType;
    }

    public void setClauseType(String clauseType) {
        ClauseType = clauseType;
    }

    public String getRunRegion() {
        return RunRegion;
    }

    public void setRunRegion(String runRegion) {
        RunRegion = runRegion;
    }

    public String getInsuredIdCard() {
        return InsuredIdCard;
    }

    public void setInsuredIdCard(String insuredIdCard) {
        InsuredIdCard = insuredIdCard;
    }

    public String getInsuredIdType() {
        return InsuredIdType;
    }

    public void setInsuredIdType(String insuredIdType) {
        InsuredIdType = insuredIdType;
    }

    public String getInsuredMobile() {
        return InsuredMobile;
    }

    public void setInsuredMobile(String insuredMobile) {
        InsuredMobile = insuredMobile;
    }

    public String getHolderIdCard() {
        return HolderIdCard;
    }

    public void setHolderIdCard(String holderIdCard) {
        HolderIdCard = holderIdCard;
    }

    public String getHolderIdType() {
        return HolderIdType;
    }

    public void setHolderIdType(String holderIdType) {
        HolderIdType = holderIdType;
    }

    public String getHolderMobile() {
        return HolderMobile;
    }

    public void setHolderMobile(String holderMobile) {
        HolderMobile = holderMobile;
    }

    public String getRateFactor1() {
        return RateFactor1;
    }

    public void setRateFactor1(String rateFactor1) {
        RateFactor1 = rateFactor1;
    }

    public String getRateFactor2() {
        return RateFactor2;
    }

    public void setRateFactor2(String rateFactor2) {
        RateFactor2 = rateFactor2;
    }

    public String getRateFactor3() {
        return RateFactor3;
    }

    public void setRateFactor3(String rateFactor3) {
        RateFactor3 = rateFactor3;
    }

    public String getRateFactor4() {
        return RateFactor4;
    }

    public void setRateFactor4(String mRateFactor4) {
        this.RateFactor4 = mRateFactor4;
    }

    public String getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(String mIsPublic) {
        this.IsPublic = mIsPublic;
    }
}
