/*
 * A kind entry for the picker library, where getPickerViewText shows name. cateId can be set but
 * has no getter, so only serialization or reflection reads it.
 */
package com.belrimex.teablockchain.model;

import com.contrarywind.interfaces.IPickerViewData;

public class GoodsKindModel implements IPickerViewData {

    private String id;
    private String name;
    private String cateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    /**
     * The text the picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
