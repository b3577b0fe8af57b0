package kd.hr.ham.common.dispatch.bean;

import kd.hr.ham.common.dispatch.enums.DispatchStatusEnum;

/**
 * Which dispatch page is open (its form id), the bill's dispatch status and its out/in order.
 */
public class DispatchStatusBean {
    private final String billName;
    private final DispatchStatusEnum dispatchStatus;
    private final String outInOrder;

    public DispatchStatusBean(String billName, DispatchStatusEnum dispatchStatus, String outInOrder) {
        this.billName = billName;
        this.dispatchStatus = dispatchStatus;
        this.outInOrder = outInOrder;
    }

    public String getBillName() {
        return billName;
    }

    public DispatchStatusEnum getDispatchStatus() {
        return dispatchStatus;
    }

    public String getOutInOrder() {
        return outInOrder;
    }
}
