package com.belrimex.teablockchain.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A fixed picker entry built on the client: name is shown, id is the code the screen uses.
 */
public class PickerModel implements IPickerViewData {

    private String name;
    private int id;

    public PickerModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * The text the picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
