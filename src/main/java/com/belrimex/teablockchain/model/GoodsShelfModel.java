package com.belrimex.teablockchain.model;

/** A row of the warehouse shelf: the same getStockGoodShelvesList row as the cart's, plus the consignment price typed for it. */
public class GoodsShelfModel extends ShoppingCartModel {

    // Set on the client when the user types a consignment price; the server does not send it.
    private String newPrice;

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }
}
