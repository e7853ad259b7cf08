package com.sylalin.epos.pojo;

/**
 * Pages of the customer-side template service (ABCPProvider.startTemplatePos sends name()).
 */
public enum TemplatePosPage {
    sku,
    payResult,
    toast,
    serviceBox
}
