/*
 * Holds a single long line number, which reads 0 until setPresrigaNumero is called.
 */
package com.pelladex.ricettaelettronica.model;

public class MedicinaleAddData {

    private long presrigaNumero;

    public long getPresrigaNumero() {
        return presrigaNumero;
    }

    public void setPresrigaNumero(long presrigaNumero) {
        this.presrigaNumero = presrigaNumero;
    }

}
