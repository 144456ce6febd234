/*
 * Holds a person's name and telephone number as two mutable string fields with plain getters and
 * setters, and gives a readable text form through toString.
 */
package com.syvetor.business.bean;

import com.syvetor.vipgift.StringDecoder;

public class PhoneDto {
    private String name;
    private String telPhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }


    @Override
    public String toString() {
        // Each field sits between a decoded label and a closing quote, and a brace ends the text;
        // a null field prints as "null" under string concatenation.
        return StringDecoder.decode(new byte[]{96,38,127,58,50,105,126,37,63},new byte[]{109,88,32,95,71,3,29}) + name + '\'' +
                StringDecoder.decode(new byte[]{63,35,96,58,50,106,36,40,39,115},new byte[]{83,77,87,90,87,2,79,89}) + telPhone + '\'' +
                '}';
    }
}
