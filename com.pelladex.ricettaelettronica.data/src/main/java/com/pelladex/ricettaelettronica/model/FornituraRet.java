/*
 * Adds a long fornId to the supply fields; equality and hashing still cover only the inherited
 * fields.
 */
package com.pelladex.ricettaelettronica.model;

public class FornituraRet extends Fornitura {

    private long fornId;

    public long getFornId() {
        return fornId;
    }

    public void setFornId(long fornId) {
        this.fornId = fornId;
    }

}
