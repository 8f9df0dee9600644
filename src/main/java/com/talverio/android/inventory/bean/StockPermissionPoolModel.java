/*
 * Groups three lists of StockPermissionModel entries (inventory, management and realia). Each is
 * set and returned by reference without copying and is null until its setter runs.
 */
package com.talverio.android.inventory.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class StockPermissionPoolModel extends Base {
    private ArrayList<StockPermissionModel> inventoryList;
    @Keep
    private ArrayList<StockPermissionModel> managementList;
    private ArrayList<StockPermissionModel> realiaList;

    public ArrayList<StockPermissionModel> getInventoryList() {
        return inventoryList;
    }

    public ArrayList<StockPermissionModel> getManagementList() {
        return managementList;
    }

    public ArrayList<StockPermissionModel> getRealiaList() {
        return realiaList;
    }

    public void setInventoryList(ArrayList<StockPermissionModel> inventoryList) {
        this.inventoryList = inventoryList;
    }

    public void setManagementList(ArrayList<StockPermissionModel> managementList) {
        this.managementList = managementList;
    }

    public void setRealiaList(ArrayList<StockPermissionModel> realiaList) {
        this.realiaList = realiaList;
    }
}
