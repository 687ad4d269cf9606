/*
 * Records the result of creating a work order: the new order id, a status code, a message and the
 * receiving agent's id. Until it is filled in it reports id 0, status 0 and a failure message, so
 * an untouched object reads as a failed creation.
 */
package com.obtenix.chexian.model.model_renewal;

public class Model_WorkOrder_Response {

    int WorkOrderId = 0;
    int BusinessStatus = 0;
    String StatusMessage = "创建失败";
    public int AdvAgentId;

    public int getWorkOrderId() {
        return WorkOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        // Non-numeric input leaves the current id unchanged
        try {
            // Integer.parseInt also throws NumberFormatException for null, so null keeps the old
            // id as well; "42" becomes 42, while "42a" or a value outside the int range is
            // ignored.
            WorkOrderId = Integer.parseInt(workOrderId);
        } catch (NumberFormatException e) {
        }
    }

    public int getBusinessStatus() {
        return BusinessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        BusinessStatus = businessStatus;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }
    //接单员工的id

    public int getAdvAgentId() {
        return AdvAgentId;
    }

    public void setAdvAgentId(int advAgentId) {
        AdvAgentId = advAgentId;
    }

}
