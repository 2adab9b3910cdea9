/*
 * Declares an empty class with no fields and no methods.
 */
package com.ixdetor.xmfforb.bean.cbean;

public class CSalaryBean {
}
