/*
 * Describes one news column: id, column id and name, a count, creation date, order number and two
 * selection flags. It implements Serializable with a fixed serialVersionUID. No field has a
 * default, so each Integer stays null until it is set.
 */
package com.vellafen.xinhuanews.bean;

import java.io.Serializable;

/**
 * 栏目实体类
 */
public class SubscribBean implements Serializable {
    private Integer id;
    private String ncmId;
    private String ncmName;
    private Integer ncmCount;
    private String ncmCreateDate;
    private Integer ncmOrderNumber;
    /**
     * Separate from ncmIsUserSelected; ColumnsGridAdapter reads the user flag, not this one.
     */
    private Integer ncmIsSelected;
    /**
     * A fixed version id keeps serialized copies readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 12134l;
    /**
     * ColumnsGridAdapter unboxes this and treats exactly 1 as user-selected, so it must be set
     * before the bean reaches that adapter.
     */
    private Integer ncmIsUserSelected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNcmId() {
        return ncmId;
    }

    public void setNcmId(String ncmId) {
        this.ncmId = ncmId;
    }

    public String getNcmName() {
        return ncmName;
    }

    public void setNcmName(String ncmName) {
        this.ncmName = ncmName;
    }

    public Integer getNcmCount() {
        return ncmCount;
    }

    public void setNcmCount(Integer ncmCount) {
        this.ncmCount = ncmCount;
    }

    public String getNcmCreateDate() {
        return ncmCreateDate;
    }

    public void setNcmCreateDate(String ncmCreateDate) {
        this.ncmCreateDate = ncmCreateDate;
    }

    public Integer getNcmOrderNumber() {
        return ncmOrderNumber;
    }

    public void setNcmOrderNumber(Integer ncmOrderNumber) {
        this.ncmOrderNumber = ncmOrderNumber;
    }

    public Integer getNcmIsSelected() {
        return ncmIsSelected;
    }

    public void setNcmIsSelected(Integer ncmIsSelected) {
        this.ncmIsSelected = ncmIsSelected;
    }

    public Integer getNcmIsUserSelected() {
        return ncmIsUserSelected;
    }

    public void setNcmIsUserSelected(Integer ncmIsUserSelected) {
        this.ncmIsUserSelected = ncmIsUserSelected;
    }
}
