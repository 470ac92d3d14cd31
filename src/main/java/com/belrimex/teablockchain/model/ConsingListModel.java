/*
 * Groups a ConsingModel, a list of ConsingItemModel entries and a ConsingUnderInfo into one object
 * with no logic of its own, and unlike several sibling models it does not implement Serializable.
 */
package com.belrimex.teablockchain.model;

import java.util.ArrayList;

public class ConsingListModel {

    private ConsingModel consingModel;
    private ArrayList<ConsingItemModel> consingItemModels;
    private ConsingUnderInfo consingUnderInfo;

    public ConsingModel getConsingModel() {
        return consingModel;
    }

    public void setConsingModel(ConsingModel consingModel) {
        this.consingModel = consingModel;
    }

    public ArrayList<ConsingItemModel> getConsingItemModels() {
        return consingItemModels;
    }

    public void setConsingItemModels(ArrayList<ConsingItemModel> consingItemModels) {
        // Stores the caller's list itself, so later changes the caller makes to that list show
        // through the getter.
        this.consingItemModels = consingItemModels;
    }

    public ConsingUnderInfo getConsingUnderInfo() {
        return consingUnderInfo;
    }

    public void setConsingUnderInfo(ConsingUnderInfo consingUnderInfo) {
        this.consingUnderInfo = consingUnderInfo;
    }
}
