/*
 * Serves as the OSGi recipe-manager service, a facade that hands each request to one of five
 * worker objects, each built with a back-reference to this manager. The workers share the injected
 * DB2 database service, the sync service and a single preferences instance. The main path is
 * getRecipe, which fetches a prescription from the remote service, rejects cancelled or already
 * supplied ones, resolves the veterinarian and the customer account, and initialises it through
 * the recipe worker. Results that change recipes or orders pass through notify, which fires a
 * property change event to registered listeners.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.pelladex.common.db.IDBManager;
import com.pelladex.common.db.ProgramDefinition;
import com.pelladex.common.utils.IMessagesBroadcast;
import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.data.ISyncMgr;
import com.pelladex.ricettaelettronica.data.model.nsis.Mitt;
import com.pelladex.ricettaelettronica.data.pub.RecipeMgrPreferences;
import com.pelladex.ricettaelettronica.model.Account;
import com.pelladex.ricettaelettronica.model.Item;
import com.pelladex.ricettaelettronica.model.Medicinale;
import com.pelladex.ricettaelettronica.model.MedicinaleDoc;
import com.pelladex.ricettaelettronica.model.MedicinaleDocErr;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.OrderPk;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.model.Suspension;
import com.pelladex.ricettaelettronica.model.enums.StatoRicetta;

import jakarta.persistence.EntityManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.security.auth.login.AccountNotFoundException;
import javax.xml.datatype.DatatypeConfigurationException;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;

/**
 * The osgi.command properties publish this service with command scope and function properties
 * alongside the IRecipeMgr registration.
 */
@Component(service = IRecipeMgr.class, property = { "osgi.command.scope=test", "osgi.command.function=invoicesServiceMgr" })
public class RecipeMgr implements IRecipeMgr {

	private final ILog logger = Platform.getLog(getClass());

	private final RecipeMgrPreferences preferences = new RecipeMgrPreferences();

	// The workers receive this during field initialisation, before declarative services injects
	// dbService and syncMgr, so those references are only usable after construction completes.
	private final AccountWrk accountWrk = new AccountWrk(this);
	private final ServerWrk serverWrk = new ServerWrk(this);
	private final OrderWrk orderWrk = new OrderWrk(this);
	private final DocWrk docWrk = new DocWrk(this);
	private final RecipeWrk recipeWrk = new RecipeWrk(this);
	// Uses this manager as the event source; events are fired only through notify.
	private final PropertyChangeSupport observable = new PropertyChangeSupport(this);

	// Injected by declarative services; getEM and executeCmd both target the DB2 database type
	// through it.
	@Reference
	IDBManager dbService;

	// Passed on to docWrk.sendDocs and recipeWrk.refreshRecipes rather than being used directly
	// here.
	@Reference
	ISyncMgr syncMgr;

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		observable.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		observable.removePropertyChangeListener(listener);
	}

	// Activation obtains (and closes) an EntityManager first, then starts the server only when the
	// preferences mark this as a server application.
	@Activate
	protected void activateService() {
		getEM().close();
		bindServer();
	}

	private void bindServer() {
		if (preferences.isServerApplication()) {
			serverWrk.startServer();
		}
	}

	@Deactivate
	protected void deactivateService() {
	}

	// Callers own the returned EntityManager and must close it, as activateService and find do.
	EntityManager getEM() {
		return dbService.getEntityManager(IDBManager.DBType.DB2, getClass().getClassLoader());
	}

	// Runs the program definition against DB2 and returns the boolean that dbService reports.
	protected boolean executeCmd(ProgramDefinition pd) {
		return dbService.call(IDBManager.DBType.DB2, pd);
	}
	@Override
	public List<Order> getOrdersList(Account cust, String indCode, Account vet) {
		return orderWrk.getOrdersList(cust, indCode, vet);
	}
	@Override
	public List<Account> searchAccount(String value){
		return accountWrk.searchAccount(value);
	}
	@Override
	public Order loadOrder(OrderPk key) {
		return orderWrk.loadOrder(key);
	}
	@Override
	public RecipeMgrPreferences getPreferences() {
		return preferences;
	}
	// Each shorter overload funnels into the five-argument version, defaulting customer to null
	// and both fallback and forceAIC to false.
	@Override
	public Ricetta getRecipe(String recipeNumber, String pin) throws Exception {
		return getRecipe(recipeNumber, pin, null, false, false);
	}
	@Override
	public Ricetta getRecipe(String recipeNumber, String pin, boolean forceAIC) throws IOException, AccountNotFoundException, URISyntaxException {
		return getRecipe(recipeNumber, pin, null, false, forceAIC);
	}
	@Override
	public Ricetta getRecipe(String recipeNumber, String pin, Account customer) throws IOException, AccountNotFoundException, URISyntaxException {
		return getRecipe(recipeNumber, pin, customer, false, false);
	}
	@Override
	public Ricetta getRecipe(String recipeNumber, String pin, Account customer, boolean fallback) throws IOException, AccountNotFoundException, URISyntaxException {
		return getRecipe(recipeNumber, pin, customer, fallback, false);
	}
	// The communication worker is obtained from the current preferences on every call.
	protected CommunicationWrk getComm() {
		return CommunicationWrk.get(preferences);
	}
	@Override
	public Ricetta getRecipe(String recipeNumber, String pin, Account customer, boolean fallback, boolean forceAIC)
			throws IOException, AccountNotFoundException, URISyntaxException {
		logger.info("Sito Avvio connessione con servizio veterinario " + recipeNumber);
		CommunicationWrk commgr = getComm();
		
		logger.info("Sito Avvio ricerca ricetta " + recipeNumber);
		Ricetta ric = commgr.getRecipe(recipeNumber, pin);
		logger.info("Sito Fine ricerca ricetta " + recipeNumber);
		// A null from the remote service returns null with no event fired; a cancelled (ANNULLATO)
		// or already supplied (FORNITA) prescription throws instead of being imported.
		if (ric == null)
			return null;
		else if (ric.getRicTipoCodice() == StatoRicetta.ANNULLATO)
			throw new RuntimeException(MessageFormat.format("La ricetta {0} risulta annullata, impossibile importarla",recipeNumber));
		else if (ric.getRicTipoCodice() == StatoRicetta.FORNITA)
			throw new RuntimeException(MessageFormat.format("La ricetta {0} risulta già fornita, impossibile importarla",recipeNumber));
		
		//recupero il veterinario
		AccountAdr c;
		logger.info("AS Avvio ricerca veterinario " + recipeNumber);
		// A missing veterinarian always aborts the import, whatever customer or fallback was
		// passed. This lookup passes false as the third argument, while every customer lookup
		// below passes true.
		c = accountWrk.findAccount(ric.getVetIdFiscale(), AccountWrk.SearchType.FISCAL_ID, false);
		if (c == null)
			throw new RuntimeException(MessageFormat.format("Non è stato possibile reperire il veterinario {0} con id fiscale {1}, verificare a sistema e se necessario codificarlo", ric.getVetDenominazione(),
					ric.getVetIdFiscale()));
		ric.setVeterinario(c.getAccount());
		// indCode starts empty; each switch branch that finds a customer replaces it with that
		// account's code, while an explicitly passed customer leaves it empty.
		ric.setIndCode("");
		ric.setNewFormat(1);
		
		logger.info("AS Fine ricerca veterinario " + recipeNumber);
		// An explicit customer skips the type-based lookup entirely.
		if (customer != null) {
			ric.setCliente(customer);
		}
		else {
			logger.info("AS Avvio ricerca cliente " + recipeNumber);
			// The identifier used depends on the prescription type: structure code with an ID
			// search, company code with SEC_ID, or a fiscal id. A type with no case here leaves
			// the customer unset and raises no error.
			switch (ric.getPresTipoCodice()) {
			case PRESPET:
				// Without fallback, a pet prescription throws the checked AccountNotFoundException
				// rather than a RuntimeException, so callers can tell this case apart from the
				// other lookup failures.
				if (fallback) {
					c = accountWrk.findAccount(ric.getPropIdFiscale(), AccountWrk.SearchType.FISCAL_ID, true);
					if (c == null)
						throw new RuntimeException(MessageFormat.format("Non è stato possibile reperire il cliente {0} con id fiscale {1}, verificare a sistema e se necessario codificarlo",
								ric.getPropDenominazione(), ric.getPropIdFiscale()));
					ric.setCliente(c.getAccount());
					ric.setIndCode(c.getIndCode());
				}
				else {
					throw new AccountNotFoundException(MessageFormat.format("Non è stato possibile reperire il cliente {0} con id fiscale {1}, verificare a sistema e se necessario codificarlo",
							ric.getPropDenominazione(), ric.getPropIdFiscale()));
				}
				break;
			case PRESSCORSTRUT:
			case APPSTUPEF_STRUTT:
				c = accountWrk.findAccount(ric.getStrCodice(), AccountWrk.SearchType.ID, true);
				if (c == null)
					throw new RuntimeException(
							MessageFormat.format("Non è stato possibile reperire il cliente {0} con codice struttura {1}, verificare a sistema e se necessario codificarlo", ric.getStrDenominazione(), ric.getStrCodice()));
				ric.setCliente(c.getAccount());
				ric.setIndCode(c.getIndCode());
				break;
			case PRESSCORTIMP:
			case PRESVET:
				c = accountWrk.findAccount(ric.getAziCodice(), AccountWrk.SearchType.SEC_ID, true);
				if (c == null)
					throw new RuntimeException(MessageFormat.format("Non è stato possibile reperire il cliente {0} con codice azienda {1}, verificare a sistema e se necessario codificarlo", ric.getPropDenominazione(),
							ric.getAziCodice()));
				ric.setCliente(c.getAccount());
				ric.setIndCode(c.getIndCode());
				break;
			case PRESVETAUTO:
				c = accountWrk.findAccount(ric.getPropIdFiscale(), AccountWrk.SearchType.FISCAL_ID, true);
				if (c == null)
					throw new RuntimeException(MessageFormat.format("Non è stato possibile reperire il cliente {0} con id fiscale {1}, verificare a sistema e se necessario codificarlo",
							ric.getPropDenominazione(), ric.getPropIdFiscale()));
				ric.setCliente(c.getAccount());
				ric.setIndCode(c.getIndCode());
				break;
			case PRESCORPROP:
			case APPSTUPEF_PROPRIA:
				// Self-use prescriptions bill the prescribing veterinarian, so the vet's own
				// fiscal id is searched as the customer.
				c = accountWrk.findAccount(ric.getVetIdFiscale(), AccountWrk.SearchType.FISCAL_ID, true);
				if (c == null)
					throw new RuntimeException(MessageFormat.format("Non è stato possibile reperire il cliente {0} con id fiscale {1}, verificare a sistema e se necessario codificarlo",
							ric.getVetDenominazione(), ric.getVetIdFiscale()));
				ric.setCliente(c.getAccount());
				ric.setIndCode(c.getIndCode());
				break;
			}
			logger.info("AS Fine ricerca cliente " + recipeNumber);
		}
		// The initialised recipe, not the raw remote one, is what gets broadcast and returned.
		return notify(recipeWrk.initRecipe(ric,true, forceAIC));
	}
	@Override
	public Ricetta storeRecipe(Ricetta selRicetta, Order visiteSelezionate) {
		// The selected order is reloaded by key so the recipe is attached to its stored state; a
		// null selection stays null.
		visiteSelezionate = visiteSelezionate!=null ? orderWrk.loadOrder(visiteSelezionate.getKey()) : null;
		Ricetta r = recipeWrk.storeRecipe(selRicetta);
		// By this point recipeWrk has already stored the recipe, so a false here returns null and
		// fires no event even though the recipe was saved.
		if (!orderWrk.buildRecipeOrder(r, visiteSelezionate)) {
			return null;
		}
		// Reloading by recipe number gives the caller and listeners the persisted state rather
		// than the object that was passed in.
		return notify(recipeWrk.loadRecipe(r.getRicNumero()));
	}
	// Generic so that orders can be broadcast too. Because the old value is always null,
	// PropertyChangeSupport fires on every call, even when the new value is also null.
	private <R> R notify(R recipe) {
		observable.fireIndexedPropertyChange("recipe", 0, null, recipe);
		return recipe;
	}
	@Override
	public Ricetta joinRecipe(Ricetta selRicetta, Order... orders) {
		// Each passed order is reloaded by its key before joining; calling with no orders gives an
		// empty list.
		List<Order> ords = Arrays.stream(orders).map(Order::getKey).map(orderWrk::loadOrder).collect(Collectors.toList());
		return notify(recipeWrk.joinRecipe(selRicetta, ords));
	}
	@Override
	public List<Suspension> getSuspensionsList(){
		// Returns the suspensions map values sorted by description in ascending natural string
		// order, for example "Alfa" before "beta" but "Zeta" before "alfa".
		return orderWrk.getSuspensions().values().stream().sorted((a,b)->a.getDescription().compareTo(b.getDescription())).collect(Collectors.toList());
	}
	@Override
	public List<Mitt> getNsisData() throws DatatypeConfigurationException {
		return docWrk.getNsisData();
	}
	@Override
	public Order storeOrderSuspensions(Order order) {
		return notify(orderWrk.storeOrderSuspensions(order));
	}
	@Override
	public List<MedicinaleDoc> getDocsToSend(boolean onlyStupe, boolean onlyPet) {
		return docWrk.getDocsToSend(onlyStupe, onlyPet);
	}
	@Override
	public boolean sendDocs(List<MedicinaleDoc> docs)
			throws IOException, URISyntaxException {
		// Delegates sending to the document worker together with the injected sync service.
		return docWrk.sendDocs(docs, syncMgr);
	}
	@Override
	public boolean closeDocs(List<MedicinaleDoc> docs) throws IOException {
		return docWrk.closeDocs(docs);
	}
	@Override
	public List<MedicinaleDocErr> getErrors(LocalDateTime from, LocalDateTime until) {
		return docWrk.getErrors(from, until);
	}
	@Override
	public boolean refreshRecipes(IMessagesBroadcast monitor) {
		return recipeWrk.refreshRecipes(monitor,syncMgr);
	}

	@Override
	public <A> A find(Class<A> entityType, Object primaryKey) {
		EntityManager em = null;
		try {
			em = getEM();
			A entity = em.find(entityType, primaryKey);
			// Only Item entities get their excluded stock filled, from the itemExclAvail named
			// query bound at position 1 to the item code. A failing query is printed and ignored,
			// so the item is still returned.
			if (entity instanceof Item) {
				Item it=(Item) entity;
				try {
					it.setExcludedStock( (BigDecimal) em.createNamedQuery("itemExclAvail").setParameter(1, it.getCode()).getSingleResult() );
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The second find on the same EntityManager returns the instance already managed in
			// this persistence context, so the excluded stock set above is kept.
			return em.find(entityType, primaryKey);
		}	finally {
			// The EntityManager is closed even when find or the query throws; the null check
			// covers a failing getEM.
			if (em!=null)
				em.close();
		}
	}
	@Override
	public void sendMail(Ricetta ric, boolean lock) {
		// Only the recipe number and PIN are handed on, together with the lock flag.
		orderWrk.sendMail(ric.getRicNumero(), ric.getRicPin(), lock);
	}
	@Override
	public void fixVet(Ricetta r, Account newAcc) {
		orderWrk.fixVet(r, newAcc);
	}

	@Override
	public GiftRow checkGift(Medicinale farmaco) {
		return recipeWrk.checkGift(farmaco);
	}

	@Override
	public Account initAccount(Account acc) {
		return accountWrk.initAccount(acc);
	}
}
