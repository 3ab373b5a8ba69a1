/*
 * Handles Ricetta records through JPA: importing or reloading them, checking each Medicinale
 * against its Item and offering a substitute code, linking Medicinale lines to free order-detail
 * quantities, and refreshing active records from the remote service. Each public method takes its
 * own EntityManager from recipeMgr, and if a transaction is still active in finally it is rolled
 * back before the manager is closed. fillRecipe is the shared step that attaches Items and runs
 * the substitution dialog. It is called by initRecipe, loadRecipe, joinRecipe and updateRecipe.
 * refreshRecipes holds the ISyncMgr lock for each batch and releases it between batches.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.pelladex.common.db.IDBManager;
import com.pelladex.common.db.ProgramDefinition;
import com.pelladex.common.utils.DateHelper;
import com.pelladex.common.utils.IMessagesBroadcast;
import com.pelladex.ricettaelettronica.data.IRecipeMgr.GiftRow;
import com.pelladex.ricettaelettronica.data.ISyncMgr;
import com.pelladex.ricettaelettronica.data.inner.dialogs.AicRequestDialog;
import com.pelladex.ricettaelettronica.model.Item;
import com.pelladex.ricettaelettronica.model.Medicinale;
import com.pelladex.ricettaelettronica.model.MedicinaleDoc;
import com.pelladex.ricettaelettronica.model.MedicinaleOrder;
import com.pelladex.ricettaelettronica.model.MedicinaleOrderPk;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.OrderDetail;
import com.pelladex.ricettaelettronica.model.OrderUpdate;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.model.enums.ObsoletedItem;
import com.pelladex.ricettaelettronica.model.enums.StatoRicetta;

import jakarta.persistence.EntityManager;
import jakarta.persistence.NoResultException;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

class RecipeWrk {

	private final RecipeMgr recipeMgr;
	/**
	 * Holds a working copy of one free order detail, with its own qty that joinRecipe lowers as it
	 * allocates. Sorting puts earlier due dates first, and a detail of the prioritary type gets an
	 * edge over other types.
	 */
	private class TmpDtl implements Comparable<TmpDtl>{

		private final String aic;
		private int qty;
		private final OrderDetail od;
		private final LocalDate due;
		private final String type;
		/**
		 * The value is read from the system property when each instance is created. With the empty
		 * default, only details whose type is the empty string count as prioritary.
		 */
		private final String prioritaryType = System.getProperty("com.pelladex.prioorder", "");
		
		TmpDtl (OrderDetail od){
			this.od = od;
			this.aic = od.getItemCode();
			this.qty = od.getFreeQty();
			this.due = od.getDueDate();
			this.type = od.getKey().getType();
		}

		@Override
		public int compareTo(TmpDtl o) {
			// A null due date counts as 0, so it sorts ahead of every dated detail.
			long v1 = due == null ? 0 : due.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
			long v2 = o.due == null ? 0 : o.due.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
			// For a type that is not prioritary, the millis are multiplied by 100. For example, a
			// non-prioritary date of 1e12 ms becomes 1e14 and sorts after a prioritary date of
			// 1.7e12 ms.
			if(!type.equals(prioritaryType)) {
				v1 = v1 * 100;
			}
			if(!o.type.equals(prioritaryType)) {
				v2 = v2 * 100;
			}
			// Only the sign of the difference is returned: -1, 0 or 1.
			return v1 - v2 < 0l ? -1 : v1 - v2 == 0l ? 0 : 1;
		}
				
		
	}
	private final ILog logger = Platform.getLog(getClass());
	
	RecipeWrk(RecipeMgr recipeMgr) {
		this.recipeMgr = recipeMgr;
	}

	/**
	 * Must run on the SWT UI thread, because the dialogs use Display.getCurrent(). If a record
	 * with the same number exists and the user answers yes, the stored one is deleted. If the user
	 * answers no, the stored one replaces the argument. Either way fillRecipe then checks the
	 * medicines and the transaction commits. The argument itself is not persisted here.
	 */
	public Ricetta initRecipe(Ricetta ricetta, boolean askForAic, boolean alwaysAIC) {
		EntityManager em = null;
		logger.info("AS Avvio verifica ricetta a sistema " + ricetta.getRicNumero());
		try {
			em = recipeMgr.getEM();
			em.getTransaction().begin();
			
			Ricetta rs = em.find(Ricetta.class, ricetta.getRicNumero());
			if (rs != null) {
		
				if(MessageDialog.openQuestion(
						Display.getCurrent().getActiveShell(),
						"Ricetta già presente a sistema", 
						MessageFormat.format("La ricetta con numero {0} è già presente a sistema, si desidera reimportarla?\nSe si la ricetta attuale verrà annullata",
								ricetta.getRicNumero()))) {
					em.refresh(rs);
					// ORs the flags of every MedicinaleOrder, so a single one with qtaEva > 0
					// blocks the reimport. No orders at all yields false.
					if(rs.getMedicinali().stream()
							.flatMap(m ->
								m.getMedicinaleOrd().stream()
									.map(mo -> mo.getQtaEva() > 0)
									).reduce(false, (a,b)-> a | b)) {
						// Throwing here leaves the transaction active, so the finally block rolls
						// it back and nothing is removed.
						throw new RuntimeException(MessageFormat.format("La ricetta {0} è presente a sistema in documenti in attesa di essere inviati al ministero, impossibile annullarla",
								ricetta.getRicNumero()));
					}
					em.remove(rs);
				} else {
					ricetta = rs;
				}
			} 
			fillRecipe(em, ricetta, askForAic, alwaysAIC);
			em.getTransaction().commit();
		} finally {
			logger.info("AS Fine verifica ricetta a sistema " + ricetta.getRicNumero());
			if(em != null && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			if(em != null) {
				em.close();
			}
		}
		return ricetta;
	}

	/**
	 * Persists only when no row has this number. An existing row is left untouched and the
	 * argument is returned as given.
	 */
	public Ricetta storeRecipe(Ricetta ricetta) {
		EntityManager em = null;
		try {
			em = recipeMgr.getEM();
			em.getTransaction().begin();
			if(em.find(Ricetta.class, ricetta.getRicNumero()) == null) {
				em.persist(ricetta);
			} 
			em.getTransaction().commit();
		} finally {
			if(em != null && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			if(em != null) {
				em.close();
			}
		}
		return ricetta;
	}

	/**
	 * Runs without a transaction. The number must exist, because fillRecipe dereferences the found
	 * record.
	 */
	public Ricetta loadRecipe(String numero) {
		EntityManager em = null;
		try {
			em = recipeMgr.getEM();
			Ricetta rs = em.find(Ricetta.class, numero);
			fillRecipe(em, rs, false, false);
			return rs;
		} finally {
			if(em != null) {
				em.close();
			}
		}
	}

	/**
	 * For each Medicinale, sets its back-reference and looks up the Item by its code. It then
	 * loads the excluded stock from the itemExclAvail query and, when askForAic is set, may loop
	 * through AicRequestDialog until the item is acceptable or the user cancels.
	 */
	private void fillRecipe(EntityManager em, Ricetta ricetta, boolean askForAic, boolean alwaysAIC) {
		logger.info("AS Avvio verifiche su medicinali " + ricetta.getRicNumero());
		ricetta.getMedicinali().forEach(m-> {
			boolean force = alwaysAIC;
			m.setRicetta(ricetta);
			// The result may be null. The setExcludedStock call below then throws a
			// NullPointerException, which the catch absorbs.
			Item i = em.find(Item.class, m.getProdAic());
			try {

				i.setExcludedStock(
						(BigDecimal)em.createNamedQuery("itemExclAvail")
						.setParameter(1, i.getCode())
						.getSingleResult());
			} catch(NoResultException e) {
			} catch(NullPointerException npe) {
			}catch(Exception e) {
				e.printStackTrace();
			}

			// The trailing && askForAic applies to the whole condition, so without it no dialog
			// ever opens. For example, with quantity 5 and stock 3, compareTo gives -1 and the
			// dialog opens with the low-stock flag set. alwaysAIC forces only the first pass.
			while(force || (m.getPresrigaQuantitativo() > 0 &&	(
					i == null ||
					i.getObsoleted() == ObsoletedItem.S ||
					i.getStock().compareTo(new BigDecimal(m.getPresrigaQuantitativo())) < 0)) && askForAic) {
				force = false;
				logger.info("AS avvio richiesta medicinale sostitutivo " + ricetta.getRicNumero());
				AicRequestDialog aicr = new AicRequestDialog(
						Display.getCurrent().getActiveShell(), 
						m,
						i == null,
						i != null && i.getObsoleted() == ObsoletedItem.S,
						i != null && i.getStock().compareTo(new BigDecimal(m.getPresrigaQuantitativo())) < 0);
				if(aicr.open() != Window.OK) {
					logger.info("AS fine richiesta medicinale sostitutivo " + ricetta.getRicNumero());
					break;
				}
				logger.info("AS fine richiesta medicinale sostitutivo " + ricetta.getRicNumero());
				// An unknown code sets i to null. With a positive quantity the loop then reopens
				// the dialog with the missing-item flag set.
				if((i = em.find(Item.class, aicr.getAic())) != null) {
					// The original code is kept only on the first substitution, so repeated
					// substitutions still remember the prescribed one.
					if(m.getProdAicOrig() == null || m.getProdAicOrig().isEmpty()) {
						m.setProdAicOrig(m.getProdAic());							
					}
					m.setProdAic(aicr.getAic());
					m.setPresrigaQuantitativo(aicr.getQty());
				}
			}

			// An Item is attached only when its status is 0. Otherwise the Medicinale keeps
			// whatever item it had.
			if( i != null && i.getStatus() == 0) {
				m.setItem(i);
			}
		});
		logger.info("AS fine verifiche su medicinali " + ricetta.getRicNumero());		
	}

	/**
	 * Groups free, unlinked order details by item code. A new record is persisted; an existing one
	 * is refreshed and refilled. Each still-valid Medicinale's free quantity is then spread over
	 * its details in TmpDtl order. For example, free 5 with details of 3 and 4 creates orders of 3
	 * and 2.
	 */
	public Ricetta joinRecipe(Ricetta ricetta, List<Order> ords) {
		EntityManager em = null;
		try {
			em = recipeMgr.getEM();
			em.getTransaction().begin();
			final Map<String, List<TmpDtl>> data = new HashMap<>();
			// One list is kept per code and shared by every Medicinale with that code, so details
			// used by an earlier line show qty 0 and are skipped later.
			ords.stream().flatMap(this::buildTmpDtl)
				.forEach(d-> data.computeIfAbsent(d.aic, v -> new ArrayList<>()).add(d));

			Ricetta wrkR = em.find(Ricetta.class, ricetta.getRicNumero());
			if(wrkR == null) {
				// ricetta non esistente, la creo e ci assegno le quantità
				wrkR = ricetta;
				em.persist(ricetta);
			} else {
				em.refresh(wrkR);
				fillRecipe(em, wrkR, false, false);
			}
			LocalDate today = LocalDate.now();
			for (Medicinale m : wrkR.getMedicinali()) {
				// A line whose validity date is before today receives no allocation.
				if(m.getPresrigaFornDtValidita().compareTo(today) < 0) {
					continue;
				}
				int q = m.getFreeQty();
				List<TmpDtl> l = data.get(m.getProdAic());
				if(l == null) continue;
				Collections.sort(l);	
				int i = 0;
				while(q> 0 && i<l.size()) {
					TmpDtl tmp = l.get(i++);
					if(tmp.qty <= 0) continue;
					
					MedicinaleOrderPk mopk = new MedicinaleOrderPk();
					mopk.setType(tmp.od.getKey().getType());
					mopk.setYear(tmp.od.getKey().getYear());
					mopk.setNum(tmp.od.getKey().getNum());
					mopk.setPrg(tmp.od.getKey().getPrg());

					MedicinaleOrder mo = new MedicinaleOrder();
					mo.setKey(mopk);
					mo.setMedicinale(m);
					mo.setQtaRic(tmp.qty > q ? q : tmp.qty );
					
					em.persist(mo);

					q -= mo.getQtaRic();
					m.getMedicinaleOrd().add(mo);
					// The detail is spent even when only part of it was taken, so it serves at
					// most one line per call.
					tmp.qty = 0;
				}
			}
			
			
			em.getTransaction().commit();
			return wrkR;
		} finally {
			if(em != null && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			if(em != null) {
				em.close();
			}
		}
	}

	private Stream<TmpDtl> buildTmpDtl(Order order) {
		return order.getDetail().stream()
				.filter(od-> od.getFreeQty() > 0 && od.getMedicinale() == null)
				.map(detail-> new TmpDtl(detail));
	}

	/**
	 * Works in batches. Each batch locks syncMgr, begins a transaction, and updates up to 11
	 * active records whose lastUpdate is not today. It then commits, unlocks, posts the messages
	 * and waits one second. Batches repeat until one finds nothing to update, after which the
	 * OC491 program definition runs in its own transaction. It returns false on cancellation or on
	 * any exception.
	 */
	public boolean refreshRecipes(IMessagesBroadcast msgb, final ISyncMgr syncMgr) {
		EntityManager em = null;
		boolean ok = true;
		try {
			final CommunicationWrk commgr = CommunicationWrk.get(recipeMgr.getPreferences());
			em = recipeMgr.getEM();
	
			int i;
			do {
				syncMgr.lock();
				em.getTransaction().begin();
				// -1 means no record was processed in this batch, which ends the do-while loop.
				i=-1;
				StringBuilder sb = null;
				List<String> warnings = new ArrayList<>();
				List<String> errors = new ArrayList<>();
				List<Ricetta> ricette = em.createNamedQuery("activeRecipe", Ricetta.class).getResultList();
				for(Ricetta ricetta : ricette) {
					if(msgb.getSubMonitor() != null && msgb.getSubMonitor().isCanceled()) {
						return false;
					}
					// updateRecipe sets lastUpdate to today, so processed records drop out of the
					// next batch's selection. This is what lets the loop terminate.
					if(ricetta.getLastUpdate() == null || ricetta.getLastUpdate().compareTo(LocalDate.now()) != 0) {
						i++;
						if(sb==null)
							sb = new StringBuilder("Elaborazione lotto di ricette per aggiornamento:\n");
						sb.append("Elaborazione ricetta " + ricetta.getRicNumero() + " PIN " + ricetta.getRicPin() + " " + i + "\n");

						logger.info("Avvio reperimento ricetta da sito " + ricetta.getRicNumero());
						Ricetta newRicetta = null;
						try {
							newRicetta = commgr.getRecipe(ricetta.getRicNumero(), ricetta.getRicPin());
						} catch(SocketTimeoutException e) {
							logger.error ("Timeout reperimento ricetta da sito " + ricetta.getRicNumero(), e );
							errors.add("Timeout reperimento ricetta da sito " + ricetta.getRicNumero());
							i--; // non aggiornata: da sola non fa ripetere il lotto
							continue;
						}
						logger.info("Avvio aggiornamento ricetta a sistema " + ricetta.getRicNumero());
						
						// A null answer from the remote service is recorded as ANNULLATO, with no
						// medicines.
						if(newRicetta == null) {
							updateRecipe(em, ricetta,StatoRicetta.ANNULLATO, Collections.emptyList(), warnings );
						} else {
						updateRecipe(em, ricetta,newRicetta.getRicTipoCodice(),newRicetta.getMedicinali(), warnings);
						}
						em.flush();
						// i starts at -1 and reaches 0 on the first record, so breaking at 10 caps
						// a batch at 11 records.
						if(i>=10)
							break;
					}
				}
				em.getTransaction().commit();
				syncMgr.unlock();
				msgb.postInfo(sb != null ? sb.toString() : "");
				warnings.forEach(s->msgb.postWarning(s));
				errors.forEach(s-> msgb.postError(s));
				// The lock is fair and already released here, so during this pause a waiting
				// thread can take it before the next batch.
				Thread.sleep(1000l);
			} while(i !=-1);
			
			em.getTransaction().begin();
			recipeMgr.
					dbService.
						call(IDBManager.DBType.DB2, 
								new ProgramDefinition("OC491", 
										em));
				
			try {
				em.getTransaction().commit();
			} catch(Exception lazy) {
			}

		} catch (Exception e) {
			ok = false;
			e.printStackTrace();
			msgb.postError(e.getMessage() != null ? e.getMessage(): e.toString());
		} finally {
			if(em != null && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			if(em != null) {
				em.close();
			}
			// SyncMgr.unlock releases only when the current thread holds the lock, so this call
			// does nothing when the loop has already unlocked.
			syncMgr.unlock();
		}
		return ok;
	}

	/**
	 * Sets the state and stamps today, then reconciles each stored Medicinale with the matching
	 * remote row by row number. When the free quantity turns negative, the excess is released from
	 * linked orders and each change is logged as an OrderUpdate. Remote rows left unmatched become
	 * warnings. Any remote list that can reach the removal below must be mutable.
	 */
	private void updateRecipe(EntityManager em, Ricetta ricetta, StatoRicetta stato, List<Medicinale> list, List<String> warnings) {
		ricetta.setRicTipoCodice(stato);
		ricetta.setLastUpdate(LocalDate.now());
		if(stato == StatoRicetta.ANNULLATO || stato == StatoRicetta.FORNITA) {
			list = Collections.emptyList();
		}
		logger.info("Avvio prelelaborazione su medicinali a sistema "  + ricetta.getRicNumero());
		for(Medicinale med : ricetta.getMedicinali()) {
			Iterator<MedicinaleOrder> it = med.getMedicinaleOrd().iterator();
			while(it.hasNext()) {
				MedicinaleOrder mo = it.next();
				int waitingQty = initWaitingQty(em, mo);
				// Subtracts the quantity already sent beyond what is still waiting. For example,
				// qtaRic 5, qtaEva 3 and waiting 1 give qtaRic 3 and qtaEva 1. An order left at 0
				// or below is deleted.
				mo.setQtaRic(mo.getQtaRic() - (mo.getQtaEva() -  waitingQty));
				mo.setQtaEva(waitingQty);
				if(mo.getQtaRic() <= 0) {
					it.remove();
					em.remove(mo);
				}
			}
			Optional<Medicinale> newMed = list.stream().filter(m-> m.getPresrigaNumero() == med.getPresrigaNumero()).findFirst();
			if(newMed.isPresent()) {
				Medicinale newM = newMed.get();
				if(med.getProdAicOrig() == null || med.getProdAicOrig().trim().isEmpty()) {
					// se l'AIC è stato sostituito la quantità non viene aggiornata
					med.setPresrigaQuantitativo(newM.getPresrigaQuantitativo());
				}
				list.remove(newM);
			} else {
				// A stored row missing from the remote data is zeroed. An expired row is then set
				// to -1 below.
				med.setPresrigaQuantitativo(0);
			}
			if(med.getPresrigaFornDtValidita().compareTo(LocalDate.now()) < 0) {
				med.setPresrigaQuantitativo(-1);
			}
			int i;
			// The magnitude of a negative free quantity is taken from the orders in iteration
			// order. For example, -4 against orders of 3 and 5 removes the first (crpQty 0) and
			// cuts the second to 4 (crpQty 4). sysQty records the quantity before the change.
			if((i = med.getFreeQty()) < 0) {
				i *= -1;
				Iterator<MedicinaleOrder> it1 = med.getMedicinaleOrd().iterator();
				while(it1.hasNext()) {
					MedicinaleOrder mo = it1.next();
					OrderUpdate ou = new OrderUpdate();
					ou.setActive(true);
					ou.setRecipeId(ricetta.getRicNumero());
					ou.setRecipeRowId(med.getPresrigaNumero());
					ou.setSysQty(mo.getQtaRic());
					
					ou.setNum(mo.getKey().getNum());
					ou.setPrg(mo.getKey().getPrg());
					ou.setType(mo.getKey().getType());
					ou.setYear(mo.getKey().getYear());
					ou.setElabTime(LocalDateTime.now());
					
					em.persist(ou);
					
					if(mo.getQtaRic() > i) {
						mo.setQtaRic(mo.getQtaRic() - i);
						ou.setCrpQty(mo.getQtaRic());
						break;
					}
					ou.setCrpQty(0);
					i -= mo.getQtaRic() ;
					it1.remove();
					em.remove(mo);
				}
			}
		}
		logger.info("Fine prelelaborazione su medicinali a sistema "  + ricetta.getRicNumero());		
		for(Medicinale m : list) {
			warnings.add("Ricetta " + ricetta.getRicNumero() + " Medicinale non presente " + m);
		}
		fillRecipe(em, ricetta, false, false);
		// The max starts from 0, so an empty list or all quantities at or below 0 set newFormat to
		// 0.
		if(	ricetta.getMedicinali().stream()
			.map(m-> m.getPresrigaQuantitativo())
			.reduce(0, (a,b)-> Math.max(a, b)) <=0){
			ricetta.setNewFormat(0);
		}
		
	}

	/**
	 * Sums qtaEva over the waiting MedicinaleDoc rows for this medicine and order key. With no
	 * rows it returns 0.
	 */
	private int initWaitingQty(EntityManager em, MedicinaleOrder mo) {
		return em.createNamedQuery("listWaitingDocs", MedicinaleDoc.class)
		.setParameter("medicinale", mo.getMedicinale())
		.setParameter("type", mo.getKey().getType())
		.setParameter("year", mo.getKey().getYear())
		.setParameter("num", mo.getKey().getNum())
		.setParameter("prg", mo.getKey().getPrg())
		.getResultStream()
		.map(md-> md.getQtaEva())
		.reduce(0, (a,b) -> a + b);
	}

	/**
	 * Asks checkOrderGift for each linked order. An answer of "S" counts as NO and any other
	 * answer as YES, and a mix of the two gives PARTIAL. For example, "S" followed by "N" gives NO
	 * and then PARTIAL. Orders whose query throws are skipped, and if none answered the result is
	 * NO.
	 */
	public GiftRow checkGift(Medicinale med) {
		if(med.getMedicinaleOrd() != null && !med.getMedicinaleOrd().isEmpty()) {
			EntityManager em = null;
			GiftRow gr = null;
			try {
				em = recipeMgr.getEM();
				for(MedicinaleOrder mo: med.getMedicinaleOrd()) {
					try {
						// The year is passed through DateHelper.toSystemYear here, whereas
						// initWaitingQty passes the key year unchanged.
						String result = (String) em.createNamedQuery("checkOrderGift")
						.setParameter("type", mo.getKey().getType())
						.setParameter("year", DateHelper.toSystemYear(mo.getKey().getYear()))
						.setParameter("num", mo.getKey().getNum())
						.setParameter("prg", mo.getKey().getPrg())
						.getSingleResult();
						
						if("S".equals(result)) {
							if(gr == null) {
								gr = GiftRow.NO; 
							} else if(gr == GiftRow.YES) {
								gr = GiftRow.PARTIAL; 
							}
						} else {
							if(gr == null) {
								gr = GiftRow.YES;
							} else if (gr == GiftRow.NO) {
								gr = GiftRow.PARTIAL;
							}
						}
					} catch(Exception lazy ) {
					}
				}
				return gr != null ? gr : GiftRow.NO;
			} finally {
				if(em != null) {
					em.close();
				}
			}
		}
		return GiftRow.NO;
	}
}
