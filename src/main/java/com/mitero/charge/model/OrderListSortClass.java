/*
 * Orders M_OrderInfo objects by the natural ordering of their getTimeStart values, ascending; any
 * other element type throws ClassCastException.
 */
package com.mitero.charge.model;

import java.util.Comparator;

public class OrderListSortClass implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {// 实现接口中的方法
        M_OrderInfo p1 = (M_OrderInfo) object1; // 强制转换
        M_OrderInfo p2 = (M_OrderInfo) object2;
        return p1.getTimeStart().compareTo(p2.getTimeStart());
    }

}
