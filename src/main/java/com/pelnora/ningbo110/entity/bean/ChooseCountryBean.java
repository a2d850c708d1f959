/*
 * A selectable country entry. name and letter are fixed at construction, while selected is a
 * public flag that callers change freely.
 */
package com.pelnora.ningbo110.entity.bean;

public class ChooseCountryBean {
    private String name;
    private String letter;
    public boolean selected;

    /**
     * The sortLetters argument is stored as letter and read back through getLetter.
     */
    public ChooseCountryBean(String name, String sortLetters) {
        this.name = name;
        this.letter = sortLetters;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }

    @Override
    public String toString() {
        return "ChooseCountryBean{" +
                "name='" + name + '\'' +
                ", letter='" + letter + '\'' +
                ", selected=" + selected +
                '}';
    }
}
