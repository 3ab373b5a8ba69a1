package com.pelladex.ricettaelettronica.data;

import com.pelladex.common.utils.IMessagesBroadcast;
import com.pelladex.ricettaelettronica.data.model.nsis.Mitt;
import com.pelladex.ricettaelettronica.data.pub.RecipeMgrPreferences;
import com.pelladex.ricettaelettronica.model.Account;
import com.pelladex.ricettaelettronica.model.Medicinale;
import com.pelladex.ricettaelettronica.model.MedicinaleDoc;
import com.pelladex.ricettaelettronica.model.MedicinaleDocErr;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.OrderPk;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.model.Suspension;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.time.LocalDateTime;
import java.util.List;

import javax.security.auth.login.AccountNotFoundException;
import javax.xml.datatype.DatatypeConfigurationException;

/**
 * Manager delle ricette
 */
@SuppressWarnings("exports")
public interface IRecipeMgr {

	/**
	 * Result of checkGift: no gift, a gift, or a partial gift.
	 */
	public enum GiftRow {
		NO, YES, PARTIAL
	}

	/**
	 * Torna la lista degli ordini da processare, se clientAccount &egrave; null,
	 * sono tutti i clienti del veterinario veterinaryAccount popolati con il
	 * &ldquo;VetGift e gli giorni di giacenza
	 *
	 * @param clientAccount
	 * @param indCode
	 * @param veterinaryAccount
	 */
	public List<Order> getOrdersList(Account clientAccount, String indCode, Account veterinaryAccount);

	/**
	 * Ritorna l'entity dato il tipo di entity e la chiave
	 *
	 * @param <A>
	 * @param entityType
	 * @param primaryKey
	 */
	public <A> A find(Class<A> entityType, Object primaryKey);

	/**
	 * Ricerca clienti per identificativo (solo se numerico), identificativo aux o
	 * per parte del cognome/ragione sociale
	 *
	 * @param searchStr
	 */
	public List<Account> searchAccount(String searchStr);

	/**
	 * Torna le preferenze del mgr corrente
	 */
	public RecipeMgrPreferences getPreferences();

	/**
	 * Ritorna la ricetta dato l&rsquo;id della ricetta, il cliente che vuole
	 * verificare la ricetta e il tipo di ricetta. &Egrave; sempre possibile
	 * visualizzare le ricette appartenenti ad un clienti dile suo veterinario
	 * 
	 * @param id             arricetario
	 * @param code           ricetta
	 * @param requestAccount può essere null (non verifica fattibilità operazione)
	 * @throws IOException
	 * @throws AccountNotFoundException
	 * @throws URISyntaxException
	 */
	public Ricetta getRecipe(String id, String code, Account requestAccount)
			throws IOException, AccountNotFoundException, URISyntaxException;

	/**
	 * Ritorna la ricetta dato l&rsquo;id della ricetta, il cliente che vuole
	 * verificare la ricetta e il tipo di ricetta. &Egrave; sempre possibile
	 * visualizzare le ricette appartenenti ad un clienti dile suo veterinario
	 * 
	 * @param id             arricetario
	 * @param code           ricetta
	 * @param requestAccount può essere null (non verifica fattibilità operazione)
	 * @throws IOException
	 * @throws AccountNotFoundException
	 * @throws URISyntaxException
	 */
	public Ricetta getRecipe(String id, String code, Account requestAccount, boolean checkOnline)
			throws IOException, AccountNotFoundException, URISyntaxException;

	/**
	 * Ritorna la ricetta dato l&rsquo;id della ricetta, il cliente che vuole
	 * verificare la ricetta e il tipo di ricetta. Recupera sempre da servizio
	 * online
	 *
	 * @param id   arricetario
	 * @param code ricetta
	 * @throws Exception
	 */
	public Ricetta getRecipe(String id, String code) throws Exception;

	/**
	 * Ritorna la ricetta dato l&rsquo;id della ricetta, il cliente che vuole
	 * verificare la ricetta e il tipo di ricetta
	 *
	 * @param id          arricetario
	 * @param code        ricetta
	 * @throws Exception
	 */
	public Ricetta getRecipe(String id, String code, boolean forceAIC) throws Exception;

	/**
	 * Salva la ricetta a fine evasione
	 *
	 * @param ricetta
	 * @param order
	 */
	public Ricetta storeRecipe(Ricetta ricetta, Order order);

	/**
	 * Unisce gli ordini alla ricetta
	 */
	public Ricetta joinRecipe(Ricetta ricetta, Order... orders);

	/**
	 * Aggiunge listener per aggiornamento porgressivi
	 *
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Rimuove listener per aggiornamento porgressivi
	 *
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Carica l&rsquo;entit&agrave; dato l&rsquo;oggetto chiave
	 * 
	 * @param order
	 */
	public Order loadOrder(OrderPk order);

	/**
	 * Recupera l&rsquo;elenco delle sospensioni che possono o essere eliminate (pre
	 * con id nullo) o quella con id specifico (pre con id non nullo)
	 */
	public List<Suspension> getSuspensionsList();

	/**
	 * Salva le sospensioni dell'ordine
	 */
	public Order storeOrderSuspensions(Order order);

	/**
	 * Ritorna la lista dei documenti da inviare (di default anche gli errori!)
	 * 
	 * @param onlyStupe considera solo le ricette di stupefacenti, altrimenti le
	 *                  esclude
	 * @param onlyPet   considera solo i documenti di parafarmacia delle ricette
	 *                  PET, altrimenti li esclude
	 */
	public List<MedicinaleDoc> getDocsToSend(boolean onlyStupe, boolean onlyPet);

	/**
	 * Invia al SIVA gli ordini evasi
	 * 
	 * @param medicinaleDoc
	 */
	public boolean sendDocs(List<MedicinaleDoc> medicinaleDoc) throws IOException, URISyntaxException;

	/**
	 * Ritorna gli errori prima di una certa data e dopo una certa data (eventuali)
	 * 
	 * @param from
	 * @param to
	 * @return {@link List} di {@link MedicinaleDocErr} con i potenziali errori
	 */
	public List<MedicinaleDocErr> getErrors(LocalDateTime from, LocalDateTime to);

	/**
	 * Ottiene dati remoti NSIS
	 *
	 * @return dati di tipo {@link Mitt}
	 * @throws DatatypeConfigurationException
	 */
	public List<Mitt> getNsisData() throws DatatypeConfigurationException;

	/**
	 * Aggiorna lo status delle ricette in caso sia già stato venduto sulla stessa
	 * ricetta da altro soggetto
	 * 
	 * @param statusBroadcast
	 */
	public boolean refreshRecipes(IMessagesBroadcast statusBroadcast);

	/**
	 * Invia mail di notifica alla farmacia quando viene riservata una ricetta
	 *
	 * @param ricetta
	 */
	public void sendMail(Ricetta ricetta, boolean fromNotice);

	/**
	 * Sistema il veterinario attribuito ad una ricetta
	 *
	 * @param ricetta
	 * @param defaultVet
	 */
	public void fixVet(Ricetta ricetta, Account defaultVet);

	/**
	 * Informazioni sul dono, ritona un oggetto {@link GiftRow} con le enum
	 * disponibili
	 * 
	 * @param medicinale
	 */
	public GiftRow checkGift(Medicinale medicinale);

	/**
	 * Inizializza account (non fa altro che impostare alt address)
	 *
	 * @param account
	 * @return se i dati non esistono ritorna senza fare inizializzazione
	 */
	public Account initAccount(Account account);

	/**
	 * Chiude i documenti indicati
	 */
	public boolean closeDocs(List<MedicinaleDoc> docs) throws IOException;

	/**
	 * Crea o aggiorna la ricetta e torna l'entity con tutti gli oggetti
	 * direttamente legati, indipendentemente che sia eliminato o no
	 * 
	 * @param id
	 * @param code
	 * @param requestAccount potrebbe essere null
	 * @param checkOnline   lascia sempre a falso
	 * @param createOnly     crea sola in caso di archiviazione
	 * @throws Exception
	 */
	public Ricetta getRecipe(String id, String code, Account requestAccount, boolean createOnly, boolean checkOnline)
			throws Exception;
}
