/*
 * Carries a card string and a name string, both set by the constructor and left public.
 */
package com.pelnora.ningbo110.entity.event;

public class IdCardEvent {
    public String card;
    public String name;

    public IdCardEvent(String card, String name) {
        this.card = card;
        this.name = name;
    }
}
