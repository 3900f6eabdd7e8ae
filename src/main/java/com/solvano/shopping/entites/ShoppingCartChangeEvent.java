/*
 * Event object that carries a message and a count for a shopping cart change. The empty
 * constructor leaves both at their defaults.
 */
package com.solvano.shopping.entites;

public class ShoppingCartChangeEvent {
    public String message;
    public int    count;

    public ShoppingCartChangeEvent(String message,int count){
        this.message = message;
        this.count = count;
    }

    public ShoppingCartChangeEvent(){}
}
