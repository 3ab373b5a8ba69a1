/*
 * Reads delivery documents from the database through entity managers obtained from RecipeMgr,
 * filters them by prescription type, and sends them as Fornitura records through CommunicationWrk,
 * recording each outcome on the MedicinaleDoc and in MedicinaleDocErr rows. sendDocs checks each
 * document's lots from the listMagpa query against its evaluated quantity, builds one Fornitura
 * per lot, and commits after every send so each result is stored on its own. getNsisData turns the
 * Movement rows into a nested Mitt, Dest, MOV, AIC tree, and closeDocs marks documents as sent
 * without transmitting them. Each public method opens and closes its own EntityManager.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.pelladex.common.utils.DateHelper;
import com.pelladex.ricettaelettronica.data.ISyncMgr;
import com.pelladex.ricettaelettronica.data.model.nsis.AIC;
import com.pelladex.ricettaelettronica.data.model.nsis.Dest;
import com.pelladex.ricettaelettronica.data.model.nsis.MOV;
import com.pelladex.ricettaelettronica.data.model.nsis.Mitt;
import com.pelladex.ricettaelettronica.data.model.nsis.ObjectFactory;
import com.pelladex.ricettaelettronica.model.Fornitura;
import com.pelladex.ricettaelettronica.model.FornituraResult;
import com.pelladex.ricettaelettronica.model.MedicinaleDoc;
import com.pelladex.ricettaelettronica.model.MedicinaleDocErr;
import com.pelladex.ricettaelettronica.model.Movement;
import com.pelladex.ricettaelettronica.model.ResultError;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.model.enums.TipoDocumento;
import com.pelladex.ricettaelettronica.model.enums.TipoPrescrizione;

import jakarta.persistence.EntityManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;

class DocWrk {

  private final RecipeMgr recipeMgr;

  /**
   * One lot row from the listMagpa query: column 0 is the lot code, column 2 a system-format
   * integer date converted by DateHelper, and column 3 a number cut to int by BigDecimal.intValue,
   * so 2.9 becomes 2; column 1 is not read.
   */
  private final class TmpLot {
    final String    lot;

    final LocalDate due;
    final int       qty;

    TmpLot(Object[] r) {
      lot = r[0].toString();
      due = DateHelper.fromSystemDateToLD(Integer.valueOf(r[2].toString()));

      qty = new BigDecimal(r[3].toString()).intValue();
    }

  }

  private final ILog logger = Platform.getLog(getClass());

  DocWrk(RecipeMgr r) {
    recipeMgr = r;
  }

  /**
   * Loads every listDocsToSend document and applies two independent filters: onlyStupe keeps only
   * the two APPSTUPEF types or drops them, and onlyPet keeps only PRESPET documents whose key
   * isParaPharma accepts or drops just those. With both flags true no document can pass both
   * filters, so the result is empty.
   */
  public List<MedicinaleDoc> getDocsToSend(boolean onlyStupe, boolean onlyPet) {
    logger.info("AS inizio reperimento documenti da aggiornare");
    EntityManager em = null;
    try {
      em = recipeMgr.getEM();
      List<MedicinaleDoc> docs = em.createNamedQuery("listDocsToSend", MedicinaleDoc.class).getResultList();
      if (!onlyStupe) {
        docs = docs.stream().filter(m -> m.getMedicinale().getRicetta().getPresTipoCodice() != TipoPrescrizione.APPSTUPEF_PROPRIA && m.getMedicinale().getRicetta().getPresTipoCodice() != TipoPrescrizione.APPSTUPEF_STRUTT).collect(Collectors.toList());
      } else {
        docs = docs.stream().filter(m -> m.getMedicinale().getRicetta().getPresTipoCodice() == TipoPrescrizione.APPSTUPEF_PROPRIA || m.getMedicinale().getRicetta().getPresTipoCodice() == TipoPrescrizione.APPSTUPEF_STRUTT).collect(Collectors.toList());
      }
      if (!onlyPet) {
        docs = docs.stream().filter(m -> m.getMedicinale().getRicetta().getPresTipoCodice() != TipoPrescrizione.PRESPET || !recipeMgr.getPreferences().isParaPharma(m.getKey().getType1(), m.getKey().getType2(), m.getKey().getDocType())).collect(Collectors.toList());
      } else {
        docs = docs.stream().filter(m -> m.getMedicinale().getRicetta().getPresTipoCodice() == TipoPrescrizione.PRESPET && recipeMgr.getPreferences().isParaPharma(m.getKey().getType1(), m.getKey().getType2(), m.getKey().getDocType())).collect(Collectors.toList());
      }
      return docs;
    } finally {
      logger.info("AS fine reperimento documenti da aggiornare");
      if (em != null) {
        em.close();
      }
    }
  }

  /**
   * Works in two phases under syncMgr's lock: one transaction validates every document and builds
   * its Fornitura records, then each Fornitura is sent alone and its outcome committed before the
   * next. Returns false if any document failed the lot check or any send was rejected; thrown
   * exceptions leave the finally block to roll back only uncommitted changes.
   */
  public boolean sendDocs(List<MedicinaleDoc> list,ISyncMgr syncMgr) throws IOException, URISyntaxException {
    EntityManager em = null;
    boolean ok = true;
    try {
      final CommunicationWrk commgr = CommunicationWrk.get(recipeMgr.getPreferences());
      em = recipeMgr.getEM();
      syncMgr.lock();
      em.getTransaction().begin();

      final Map<Fornitura, MedicinaleDoc> data = new HashMap<>();
      for (MedicinaleDoc md : list) {
        // refresh reloads persistent state from the database, so the caller's noauth value is
        // saved first and put back afterwards.
        boolean noauth = md.isNoauth();
        md = em.merge(md);
        em.refresh(md);
        md.setNoauth(noauth);
        // Documents already marked sent produce no Fornitura in this call.
        if (md.isInviato()) {
          continue;
        }
        // A previous error flag and its error row are cleared so this run's result replaces them.
        if (md.isErrore()) {
          md.setErrore(false);
          MedicinaleDocErr err = em.find(MedicinaleDocErr.class, md.getKey());
          if (err != null) {
            em.remove(err);
          }
        }
        final List<TmpLot> lots = repLots(em, md);
        int q;
        // Sums the lot quantities and compares them with getQtaEva: lots of 2 and 3 against 5
        // pass, against 4 they fail, so the document gets an error and no Fornitura. An empty lot
        // list sums to 0.
        if ((q = lots.stream().map(t-> t.qty).reduce(0, (a,b) -> a + b)) != md.getQtaEva()) {
          setErr(em, md, MessageFormat.format("La quantità dei lotti {0} non corrisponde a quella associata alla ricetta {1}", q, md.getQtaEva()));
          ok = false;
        } else {
          data.putAll(buildFornitura(md, lots));
        }
      }
      // Committing here stores cleared and new errors before any network call; a fresh transaction
      // then holds the first send's outcome.
      em.getTransaction().commit();
      em.getTransaction().begin();
      // ogni fornitura viene inviata e confermata singolarmente
      for (Fornitura forn : data.keySet()) {
        // A document with several lots maps from several keys, so it is visited once per lot.
        FornituraResult result = commgr.sendDocs(new Fornitura[] { forn });
        MedicinaleDoc md = data.get(forn);
        if (!result.isSuccess()) {
          ok = false;
          final var str = new StringBuilder();
          for (ResultError errors : result.getErrors()) {
            str.append("Campo ").append(errors.getField());
            str.append(" Messaggio ").append(errors.getMessage());
          }
          setErr(em, md, str.toString());
          // a document with a rejected lot stays to be sent
          md.setInviato(false);
        } else {
          // On success the id of the first returned data entry is added, and the document counts
          // as sent only if no lot of it has set the error flag, so one rejected lot among several
          // leaves it unsent in either order.
          md.addId(result.getData().get(0).getFornId());
          md.setInviato(!md.isErrore());
        }
        // Clearing lastUpdate and committing per Fornitura keeps each stored outcome even if a
        // later send throws.
        Ricetta ricetta = em.find(Ricetta.class, forn.getRicNumero());
        ricetta.setLastUpdate(null);
        em.getTransaction().commit();
        em.getTransaction().begin();
      }
      em.getTransaction().commit();
      syncMgr.unlock();
      return ok;
    } finally {
      if (em != null) {
        if (em.getTransaction().isActive()) {
          em.getTransaction().rollback();
        }
        em.close();
      }
      syncMgr.unlock();
    }
  }

  /**
   * Builds one Fornitura per lot, all mapped to the same document, copying prescription and key
   * fields and taking expiry, lot and quantity from the lot.
   */
  private Map<Fornitura, MedicinaleDoc> buildFornitura(MedicinaleDoc md, List<TmpLot> lots) {
    final Map<Fornitura, MedicinaleDoc> data = new HashMap<>();
    for (TmpLot l : lots) {
      Fornitura f = new Fornitura();
      switch (md.getMedicinale().getRicetta().getPresTipoCodice()) {
      case PRESPET:
        if (recipeMgr.getPreferences().isParaPharma(md.getKey().getType1(), md.getKey().getType2(),
            md.getKey().getDocType())) {
          f.setFarId(recipeMgr.getPreferences().getParaPharmaId());
          break;
        }
        // non parafarmacia: si usa l'id della farmacia
      case PRESSCORSTRUT:
      case PRESSCORTIMP:
      case PRESVETAUTO:
      case PRESVET:
      case PRESCORPROP:
      case APPSTUPEF_STRUTT:
      case APPSTUPEF_PROPRIA:
        f.setFarId(recipeMgr.getPreferences().getPharmaId());
        break;
      default:
        // Any other prescription type throws, which in sendDocs happens before the first commit,
        // so the whole validation transaction is rolled back.
        throw new RuntimeException("Trovata una tipologia di ricetta non prevista");
      }
      f.setFornDtScadenza(l.due);
      f.setFornFlTipoMedicinale(md.getMedicinale().getPresrigaFlTipoMedicinale());
      // The document number is type1, type2 and num joined as strings.
      f.setFornNumeroDocumento(md.getKey().getType1() + md.getKey().getType2() + md.getKey().getNum());
      f.setFornDtVendita(md.getKey().getDate());
      f.setRicNumero(md.getMedicinale().getRicetta().getRicNumero());
      f.setFornLotto(l.lot);
      f.setRicPin(md.getMedicinale().getRicetta().getRicPin());
      f.setFornFlSostNoAut(md.isNoauth());
      // When an original AIC is present it goes to ProdAic and the document's own AIC to
      // FornProdAic; otherwise only ProdAic is set.
      if ((md.getMedicinale().getProdAicOrig() != null) && !md.getMedicinale().getProdAicOrig().isEmpty()) {
        f.setProdAic(md.getMedicinale().getProdAicOrig());
        f.setFornProdAic(md.getMedicinale().getProdAic());
      } else {
        f.setProdAic(md.getMedicinale().getProdAic());
      }
      f.setFornQuantita(l.qty);
      // DOC_VENDITA maps to F, DDT to D, and RIMESSO and every other type to A.
      switch (md.getKey().getDocType()) {
      case DOC_VENDITA:
        f.setFornFlTipoDocumento(TipoDocumento.F);
        break;
      case DDT:
        f.setFornFlTipoDocumento(TipoDocumento.D);
        break;
      case RIMESSO:
        f.setFornFlTipoDocumento(TipoDocumento.A);
        break;
      default:
        f.setFornFlTipoDocumento(TipoDocumento.A);
        break;
      }
      data.put(f, md);
    }
    return data;
  }

  /**
   * Sets the document's error flag and creates or updates the MedicinaleDocErr row for its key,
   * with the current time and the message cut by StringUtils.abbreviate to at most 160 characters,
   * ellipsis included.
   */
  private void setErr(EntityManager em, MedicinaleDoc md, String err) {
    md.setErrore(true);
    MedicinaleDocErr mde = em.find(MedicinaleDocErr.class, md.getKey());
    if (mde == null) {
      mde = new MedicinaleDocErr();
      em.persist(mde);
    }
    mde.setKey(md.getKey());
    mde.setData(LocalDateTime.now());
    mde.setErrore(StringUtils.abbreviate(err, 160));
  }

  /**
   * Runs listMagpa with the document key fields, passing the date in system format and the
   * document type as the string of its raw code, and wraps each row array in a TmpLot.
   */
  @SuppressWarnings("unchecked")
  private List<TmpLot> repLots(EntityManager em, MedicinaleDoc md) {
    return (List<TmpLot>) em.createNamedQuery("listMagpa")
            .setParameter("dat", DateHelper.toSystemDate(md.getKey().getDate()))
            .setParameter("tipo1", md.getKey().getType1()).setParameter("tipo2", md.getKey().getType2())
            .setParameter("num", md.getKey().getNum()).setParameter("tipo3", Integer.toString(md.getKey().getDocType().toRaw()))
            .setParameter("prg", md.getKey().getPrg()).getResultStream().map(v -> new TmpLot((Object[]) v))
            .collect(Collectors.toList());
  }

  /**
   * Both bounds are passed unchanged to the listErrors named query, which decides how they are
   * compared.
   */
  public List<MedicinaleDocErr> getErrors(LocalDateTime from, LocalDateTime to) {
    EntityManager em = null;
    try {
      em = recipeMgr.getEM();
      return em.createNamedQuery("listErrors", MedicinaleDocErr.class).setParameter("from", from).setParameter("to", to)
              .getResultList();
    } finally {
      if (em != null) {
        em.close();
      }
    }
  }

  /**
   * Groups movements in a single pass, by consecutive rows only: a new Mitt starts when sender id
   * or type changes, a new Dest when recipient id or type changes or a new Mitt began, and a new
   * MOV when transaction type, movement type, DDT, document type or date changes or a new Dest
   * began. Equal keys merge only when adjacent in the nsisData order.
   */
  public List<Mitt> getNsisData() throws DatatypeConfigurationException {
    EntityManager em = null;
    final var data = new ArrayList<Mitt>();
    try {
      final var tf = DatatypeFactory.newInstance();
      final var factory = new ObjectFactory();
      em = recipeMgr.getEM();
      em.getTransaction().begin();
      final var movs = em.createNamedQuery("nsisData", Movement.class).getResultList();
      // These hold the keys of the previous movement; the first row always opens new groups
      // through the null checks on m, d and mv, whatever these start as.
      String mitt = "§§§§§§§§§§§§§§";
      String tipom = "§§§§§§§§§§§§§§";
      String dest = "§§§§§§§§§§§§§§";
      String tipod = "§§§§§§§§§§§§§§";
      String tipot = "§§§§§§§§§§§§§§";
      String tipomov = "§§§§§§§§§§§§§§";
      String ddt = "§§§§§§§§§§§§§§";
      String tdoc = "§§§§§§§§§§§§§§";
      LocalDate ddoc = null;
      Mitt m = null;
      Dest d = null;
      MOV mv = null;
      for (Movement mov : movs) {
        // The elab flag change is stored by the final commit; if any step throws, the rollback in
        // finally leaves every flag as it was.
        mov.setElab(false);
        if ((m == null) || !Objects.equals(mov.getMitt(), mitt) || !Objects.equals(mov.getTipom(), tipom)) {
          m = new Mitt();
          data.add(m);
          m.setIdMitt(mov.getMitt());
          m.setTipoM(mov.getTipom());
          mitt = mov.getMitt();
          tipom = mov.getTipom();
          d = null;
        }
        if ((d == null) || !Objects.equals(mov.getDest(), dest) || !Objects.equals(mov.getTipod(), tipod)) {
          d = new Dest();
          m.getDest().add(d);
          if ((mov.getDest() != null) && !mov.getDest().trim().isEmpty()) {
            d.setIdDest(factory.createDestIdDest(mov.getDest()));
          }
          d.setTipoD(mov.getTipod());
          dest = mov.getDest();
          tipod = mov.getTipod();
          mv = null;
        }
        if ((mv == null) || !Objects.equals(tipot, mov.getTipot()) || !Objects.equals(tipomov, mov.getTipomov()) || !Objects.equals(ddt, mov.getDDT())
                || !Objects.equals(tdoc, mov.getTdoc()) || ddoc.compareTo(mov.getDdoc()) != 0) {
          mv = new MOV();
          mv.setTipoTr(mov.getTipot());
          mv.setTipoMov(mov.getTipomov());
          // A blank DDT is left out of the MOV, while the raw value is kept as the grouping key.
          if ((mov.getDDT() != null) && !mov.getDDT().trim().isEmpty()) {
            mv.setDDT(mov.getDDT());
          } else {
            mv.setDDT(null);
          }
          mv.setTDoc(mov.getTdoc());
          mv.setDTr(
                  tf.newXMLGregorianCalendarDate(mov.getDdoc().getYear(), mov.getDdoc().getMonthValue(), mov.getDdoc().getDayOfMonth(), DatatypeConstants.FIELD_UNDEFINED));
          // Only MOVs of document type Z carry the time as well as the date.
          if ("Z".equals(mv.getTDoc())) {
            mv.setHTr(tf.newXMLGregorianCalendarTime(mov.getHdoc().getHour(), mov.getHdoc().getMinute(), mov.getHdoc().getSecond(), DatatypeConstants.FIELD_UNDEFINED));
          }
          d.getMOV().add(mv);
          tipot = mov.getTipot();
          tipomov = mov.getTipomov();
          ddt = mov.getDDT();
          tdoc = mov.getTdoc();
          ddoc = mov.getDdoc();
        }
        AIC a = new AIC();
        a.setCod(mov.getCod());
        a.setLot(mov.getLotto());
        a.setQta(mov.getQta());
        // Expiry dates with a year of 2000 or earlier are left out of DScad.
        if ((mov.getDatsca() != null) && mov.getDatsca().getYear() > 2000) {
          a.setDScad(tf.newXMLGregorianCalendarDate(mov.getDatsca().getYear(), mov.getDatsca().getMonthValue(), mov.getDatsca().getDayOfMonth(), DatatypeConstants.FIELD_UNDEFINED));
        }
        a.setTProd("9");
        // Rows with the same code and lot inside one MOV merge by adding quantities: two rows of
        // one code and lot with 3 and 2 become one entry of 5.
        boolean found = false;
        for (AIC t : mv.getAIC()) {
          if (t.getCod().equals(a.getCod()) && t.getLot().equals(a.getLot())) {
            found = true;
            t.setQta(t.getQta() + a.getQta());
          }
        }
        if (!found) {
          mv.getAIC().add(a);
        }
      }
      em.getTransaction().commit();
      return data;
    } finally {
      if (em != null) {
        if (em.getTransaction().isActive()) {
          em.getTransaction().rollback();
        }
        em.close();
      }
    }
  }

  /**
   * Marks each listed document as sent without transmitting anything, in one transaction. Unlike
   * sendDocs, the error flag and error row are cleared even for documents already sent. Returns
   * true or throws.
   */
  public boolean closeDocs(List<MedicinaleDoc> list) throws IOException {
    EntityManager em = null;
    try {
      em = recipeMgr.getEM();
      em.getTransaction().begin();

      for (MedicinaleDoc md : list) {
        md = em.merge(md);
        em.refresh(md);
        if (md.isErrore()) {
          md.setErrore(false);
          MedicinaleDocErr err = em.find(MedicinaleDocErr.class, md.getKey());
          if (err != null) {
            em.remove(err);
          }
        }
        if (md.isInviato()) {
          continue;
        }
        md.setInviato(true);
      }
      em.getTransaction().commit();
      return true;
    } finally {
      if (em != null) {
        if (em.getTransaction().isActive()) {
          em.getTransaction().rollback();
        }
        em.close();
      }
    }
  }

}
