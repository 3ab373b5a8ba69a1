/*
 * Holds one supply record as mutable fields, each with a getter and setter, and gives it value
 * equality over all twenty fields. osmId is transient, so Java serialization and Gson's default
 * settings both leave it out. equals, hashCode and toString still include osmId. The quantity is
 * stored as a primitive int but is exposed through a boxed getter and both an Integer setter and
 * an int setter. Expiry and sale dates are LocalDate values.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.model.enums.TipoDocumento;
import com.pelladex.ricettaelettronica.model.enums.TipoMedicinale;

import java.time.LocalDate;
import java.util.Objects;

public class Fornitura {

    private String fornProdGtin;

    private String farId;
    /**
     * Because the field is transient, it holds 0 after the object is deserialized, whatever value
     * was sent.
     */
    private transient long osmId;

    private String ricPin;

    private String ricNumero;

    private String prodAic;

    /**
     * Being primitive, it is never null and reads 0 until it is set.
     */
    private int fornQuantita;

    /**
     * equals compares this enum with ==, which works because enum constants are singletons.
     */
    private TipoMedicinale fornFlTipoMedicinale;

    private String fornLotto;

    private String fornNote;
    
    private LocalDate fornDtScadenza;

    private LocalDate fornDtVendita;

    private String fornProdAic;

    private TipoDocumento fornFlTipoDocumento;
    private String fornNumeroDocumento;

    private String fornCampo1;
    private String fornCampo2;
    private String fornCampo3;
    private String fornCampo4;

    private boolean fornFlSostNoAut;

    public String getRicNumero() {
        return ricNumero;
    }

    public void setRicNumero(String numero) {
        this.ricNumero = numero;
    }

    public String getRicPin() {
        return ricPin;
    }

    public void setRicPin(String pin) {
        this.ricPin = pin;
    }

    public String getProdAic() {
        return prodAic;
    }

    public void setProdAic(String prodAic) {
        this.prodAic = prodAic;
    }

    public TipoMedicinale getFornFlTipoMedicinale() {
        return fornFlTipoMedicinale;
    }

    public void setFornFlTipoMedicinale(TipoMedicinale flTipomedicinale) {
        this.fornFlTipoMedicinale = flTipomedicinale;
    }

    public String getFornProdAic() {
        return fornProdAic;
    }

    public void setFornProdAic(String fornProdAic) {
        this.fornProdAic = fornProdAic;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Integer getFornQuantita() {
        return fornQuantita;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; a call with a plain int
     * argument picks the int overload below instead, since Java chooses overloads without boxing
     * first.
     */
    public void setFornQuantita(Integer quantitaFornita) {
        this.fornQuantita = quantitaFornita;
    }

    public LocalDate getFornDtScadenza() {
        return fornDtScadenza;
    }

    public void setFornDtScadenza(LocalDate dtScadenza) {
        this.fornDtScadenza = dtScadenza;
    }

    public String getFornLotto() {
        return fornLotto;
    }

    public void setFornLotto(String numLotto) {
        this.fornLotto = numLotto;
    }

    public String getFornProdGtin() {
        return fornProdGtin;
    }

    public void setFornProdGtin(String gtinCodice) {
        this.fornProdGtin = gtinCodice;
    }

    public String getFornNumeroDocumento() {
        return fornNumeroDocumento;
    }

    public void setFornNumeroDocumento(String numDocumento) {
        this.fornNumeroDocumento = numDocumento;
    }

    public TipoDocumento getFornFlTipoDocumento() {
        return fornFlTipoDocumento;
    }

    public void setFornFlTipoDocumento(TipoDocumento tipodocumentoCodice) {
        this.fornFlTipoDocumento=tipodocumentoCodice;
    }

    public LocalDate getFornDtVendita() {
        return fornDtVendita;
    }

    public void setFornDtVendita(LocalDate dtFornitura) {
        this.fornDtVendita = dtFornitura;
    }

    public String getFarId() {
        return farId;
    }

    public void setFarId(String farId) {
        this.farId = farId;
    }

    /**
     * Reads 0 on any object rebuilt through Gson or Java serialization, unless the setter is
     * called afterwards.
     */
    public long getOsmId() {
        return osmId;
    }

    public void setOsmId(long osmId) {
        this.osmId = osmId;
    }

    public String getFornNote() {
        return fornNote;
    }

    public void setFornNote(String fornNote) {
        this.fornNote = fornNote;
    }

    public String getFornCampo1() {
        return fornCampo1;
    }

    public void setFornCampo1(String fornCampo1) {
        this.fornCampo1 = fornCampo1;
    }

    public String getFornCampo2() {
        return fornCampo2;
    }

    public void setFornCampo2(String fornCampo2) {
        this.fornCampo2 = fornCampo2;
    }

    public String getFornCampo3() {
        return fornCampo3;
    }

    public void setFornCampo3(String fornCampo3) {
        this.fornCampo3 = fornCampo3;
    }

    public String getFornCampo4() {
        return fornCampo4;
    }

    public void setFornCampo4(String fornCampo4) {
        this.fornCampo4 = fornCampo4;
    }

    public boolean isFornFlSostNoAut() {
        return fornFlSostNoAut;
    }

    public void setFornFlSostNoAut(boolean fornFlSostNoAut) {
        this.fornFlSostNoAut = fornFlSostNoAut;
    }

    /**
     * Primitive overload, chosen for int arguments; it cannot receive null.
     */
    public void setFornQuantita(int fornQuantita) {
        this.fornQuantita = fornQuantita;
    }

    /**
     * Hashes the same twenty fields that equals compares, so equal objects get equal hashes.
     * Changing any field while the object sits in a HashSet or is a HashMap key leaves it in the
     * wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(farId, fornCampo1, fornCampo2, fornCampo3, fornCampo4, fornDtScadenza, fornDtVendita,
                fornFlSostNoAut, fornFlTipoDocumento, fornFlTipoMedicinale, fornLotto, fornNote, fornNumeroDocumento,
                fornProdAic, fornProdGtin, fornQuantita, osmId, prodAic, ricNumero, ricPin);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class check means a FornituraRet never equals a Fornitura with identical
        // fields, which keeps equals symmetric across the two classes.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Fornitura other = (Fornitura) obj;
        // Objects.equals treats two nulls as equal; primitives and enums are compared with ==
        // instead.
        if (Objects.equals(farId, other.farId)
            && Objects.equals(fornCampo1, other.fornCampo1) && Objects.equals(fornCampo2, other.fornCampo2)
            && Objects.equals(fornCampo3, other.fornCampo3) && Objects.equals(fornCampo4, other.fornCampo4)
            && Objects.equals(fornDtScadenza, other.fornDtScadenza) && Objects.equals(fornDtVendita, other.fornDtVendita)
            && fornFlSostNoAut == other.fornFlSostNoAut && fornFlTipoDocumento == other.fornFlTipoDocumento
            && fornFlTipoMedicinale == other.fornFlTipoMedicinale && Objects.equals(fornLotto, other.fornLotto)
            && Objects.equals(fornNote, other.fornNote) && Objects.equals(fornNumeroDocumento, other.fornNumeroDocumento)
            && Objects.equals(fornProdAic, other.fornProdAic) && Objects.equals(fornProdGtin, other.fornProdGtin)
            && fornQuantita == other.fornQuantita && osmId == other.osmId && Objects.equals(prodAic, other.prodAic)
            && Objects.equals(ricNumero, other.ricNumero) && Objects.equals(ricPin, other.ricPin)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // LocalDate values print in ISO form, so an expiry on 14 November 2019 appears as
        // 2019-11-14, and null fields appear as "null".
        return "Fornitura [fornProdGtin=" + fornProdGtin + ", farId=" + farId + ", osmId=" + osmId + ", ricPin=" + ricPin + ", ricNumero="
                + ricNumero + ", prodAic=" + prodAic + ", fornQuantita=" + fornQuantita + ", fornFlTipoMedicinale=" + fornFlTipoMedicinale
                + ", fornLotto=" + fornLotto + ", fornNote=" + fornNote + ", fornDtScadenza=" + fornDtScadenza + ", fornDtVendita="
                + fornDtVendita + ", fornProdAic=" + fornProdAic + ", fornFlTipoDocumento=" + fornFlTipoDocumento + ", fornNumeroDocumento="
                + fornNumeroDocumento + ", fornCampo1=" + fornCampo1 + ", fornCampo2=" + fornCampo2 + ", fornCampo3=" + fornCampo3
                + ", fornCampo4=" + fornCampo4 + ", fornFlSostNoAut=" + fornFlSostNoAut + "]";
    }

    
}
